/*
 * Maps an acttype string to a concrete ChatMessage subclass. One method does this for an incoming
 * Smack Message and the other creates an empty instance from a type name. Both first turn the name
 * into an index from 0 to 4 and then pick the class from that index.
 */
package com.rallavan.chat.model;

import com.rallavan.chat.smack.MsgExtension;

import org.jivesoftware.smack.packet.Message;

public class ChatMessageFactory {
    public static ChatMessage createChatMessageByMessage(Message message) {
        MsgExtension msgExtension =
                (MsgExtension) message.getExtension("properties", "com:rallavan:social:msg");
        // The msg extension is read without a null check, so the message must carry it.
        String actType = msgExtension.getActtype();
        int messageType = -1;
        switch (actType) {
            case "words":
                messageType = 0;
                break;
            case "pic":
                messageType = 1;
                break;
            case "voice":
                messageType = 2;
                break;
            case "notice":
                messageType = 3;
                break;
            case "meeting":
                messageType = 4;
                break;
        }

        switch (messageType) {
            case 0:
                return new ChatMessageText(message);
            case 1:
                return new ChatMessagePicture(message);
            case 2:
                return new ChatMessageVoice(message);
            case 3:
                return new ChatMessageNotice(message);
            case 4:
                return new ChatMessageMeeting(message);
            // An unknown acttype, such as "file", leaves messageType at -1 and falls back to a
            // text message.
            default:
                return new ChatMessageText(message);
        }
    }

    public static ChatMessage createChatMessageByType(String actType) {
        // -1 marks no match and leads only to the default branch below.
        int messageType = -1;
        switch (actType) {
            case "words":
                messageType = 0;
                break;
            case "pic":
                messageType = 1;
                break;
            case "voice":
                messageType = 2;
                break;
            case "notice":
                messageType = 3;
                break;
            case "meeting":
                messageType = 4;
                break;
        }

        switch (messageType) {
            case 0:
                return new ChatMessageText();
            case 1:
                return new ChatMessagePicture();
            case 2:
                return new ChatMessageVoice();
            case 3:
                return new ChatMessageNotice();
            case 4:
                return new ChatMessageMeeting();
            // Unlike the Message variant, an unknown name here yields null, so callers must check
            // the result.
            default:
                return null;
        }
    }
}

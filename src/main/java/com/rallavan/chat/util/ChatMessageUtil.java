package com.rallavan.chat.util;

import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatMessageFactory;
import com.rallavan.chat.model.ChatMessageListener;
import com.rallavan.chat.smack.MsgExtension;
import com.rallavan.chat.smack.ReadReceiptRequest;
import com.rallavan.chat.smack.SenderInfoExtension;
import com.rallavan.chat.smack.SmackImpl;

import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.EntityBareJid;

/**
 * Builds outgoing XMPP messages from the app's message fields, stores them and sends them.
 *
 * <p>A message carries its content type and detail in the "properties" extension (MsgExtension
 * acttype/img) and the sender's account, nickname, avatar and send time in the "ex" extension
 * (SenderInfoExtension). Receivers read both back in ChatMessage(Message), and they answer the
 * read request with a read receipt once the message is shown.
 */
public class ChatMessageUtil {

    /**
     * Progress of one outgoing message. addToDB comes right after the message is stored, with
     * status SENDING; then exactly one of sendSuccess or sendFailure. The calls may come from any
     * thread (file uploads finish on their own thread).
     */
    public interface SendMessageListener {
        void addToDB(ChatMessage chatMessage);

        void sendSuccess(ChatMessage chatMessage);

        void sendFailure(ChatMessage chatMessage);
    }

    /**
     * Stores a new outgoing message and sends it.
     *
     * @param type         ChatConstant.CHAT_TYPE_CHAT or CHAT_TYPE_GROUPCHAT
     * @param otherJidName account name of the other user, or the room name
     * @param contentType  "words", "pic", "voice", ...
     * @param content      the body: the text, or the picture/voice JSON
     * @param detail       the local file of a picture or voice message, "" for text
     * @param listener     may be null
     */
    public static void addToDBAndsendMessage(String type, String otherJidName, String contentType, String content,
                                             String detail, SendMessageListener listener) {
        long time = System.currentTimeMillis();
        Message message = createMessage(type, otherJidName, contentType, content, detail, time);
        ChatMessage chatMessage = ChatMessageFactory.createChatMessageByType(contentType);
        if (message == null || chatMessage == null) {
            return;
        }
        ChatSPUtil sp = ChatSPUtil.getInstance();
        chatMessage.setStanzaId(message.getStanzaId());
        chatMessage.setType(type);
        chatMessage.setOtherJidName(otherJidName);
        chatMessage.setContentType(contentType);
        chatMessage.setContent(content);
        chatMessage.setDetail(detail);
        chatMessage.setDirection(ChatConstant.SEND);
        chatMessage.setStatus(ChatConstant.Message.SENDING);
        chatMessage.setReceiveTime(time);
        chatMessage.setSendTime(time);
        chatMessage.setSenderJidName(sp.getString(ChatConstant.LOGIN_JIDNAME));
        chatMessage.setSenderNickName(sp.getString(ChatConstant.LOGIN_NICKNAME));
        chatMessage.setSenderImageUrl(sp.getString(ChatConstant.LOGIN_AVATAR));
        chatMessage.addSendMsgToDB();
        if (listener != null) {
            listener.addToDB(chatMessage);
        }
        sendChatMessage(ChatConstant.CHAT_TYPE_GROUPCHAT.equals(type), chatMessage, otherJidName, message, listener);
    }

    /**
     * New outgoing stanza from the logged-in account, with a fresh stanza id, both extensions and
     * a read request, addressed to the user or room. Null for a type other than chat/groupchat or
     * a name that is no valid address.
     *
     * @param time send time written into the sender extension, in milliseconds
     */
    public static Message createMessage(String type, String otherJidName, String contentType, String content,
                                        String detail, long time) {
        Message.Type messageType = messageType(type);
        if (messageType == null) {
            return null;
        }
        EntityBareJid to = otherJid(messageType, otherJidName);
        if (to == null) {
            return null;
        }
        ChatSPUtil sp = ChatSPUtil.getInstance();
        Message message = new Message(to, messageType);
        message.setBody(content);
        message.addExtension(msgExtension(contentType, detail));
        message.addExtension(new SenderInfoExtension(sp.getString(ChatConstant.LOGIN_JIDNAME),
                sp.getString(ChatConstant.LOGIN_NICKNAME), sp.getString(ChatConstant.LOGIN_AVATAR), time));
        ReadReceiptRequest.addTo(message);
        return message;
    }

    /**
     * The stanza a stored message stands for, with its original stanza id: a received message
     * comes from the other user (or room), a sent one goes to them. Null when the type or the
     * name cannot make a stanza.
     */
    public static Message chatMessage2Message(ChatMessage chatMessage) {
        Message.Type messageType = messageType(chatMessage.getType());
        if (messageType == null) {
            return null;
        }
        EntityBareJid other = otherJid(messageType, chatMessage.getOtherJidName());
        if (other == null) {
            return null;
        }
        Message message = new Message();
        message.setType(messageType);
        message.setStanzaId(chatMessage.getStanzaId());
        if (chatMessage.getDirection() == ChatConstant.RECEIVE) {
            message.setFrom(other);
        } else {
            message.setTo(other);
        }
        message.setBody(chatMessage.getContent());
        message.addExtension(msgExtension(chatMessage.getContentType(), chatMessage.getDetail()));
        message.addExtension(new SenderInfoExtension(chatMessage.getSenderJidName(), chatMessage.getSenderNickName(),
                chatMessage.getSenderImageUrl(), chatMessage.getSendTime()));
        return message;
    }

    /**
     * Sends a stored message. The message first finishes its content (a picture or voice file is
     * uploaded and its URL written into the body); then the stanza goes out through SmackImpl.
     * The listener (may be null) hears sendSuccess once the stanza was handed to the connection,
     * sendFailure when the upload or the sending fails.
     */
    public static void sendChatMessage(boolean isGroupChat, ChatMessage chatMessage, final String jidName,
                                       final Message message, final SendMessageListener listener) {
        chatMessage.setChatMessageListener(new ChatMessageListener() {
            @Override
            public void sendSuccess(final ChatMessage backMessage) {
                SmackImpl.getInstance().sendChatMessage(jidName, message, new SmackImpl.SendListener() {
                    @Override
                    public void sendSuccess() {
                        if (listener != null) {
                            listener.sendSuccess(backMessage);
                        }
                    }

                    @Override
                    public void sendFailure() {
                        if (listener != null) {
                            listener.sendFailure(backMessage);
                        }
                    }
                });
            }

            @Override
            public void sendFailure(ChatMessage backMessage) {
                if (listener != null) {
                    listener.sendFailure(backMessage);
                }
            }
        });
        chatMessage.sendMessage(isGroupChat, jidName, chatMessage, message);
    }

    private static Message.Type messageType(String type) {
        if (ChatConstant.CHAT_TYPE_CHAT.equals(type)) {
            return Message.Type.chat;
        } else if (ChatConstant.CHAT_TYPE_GROUPCHAT.equals(type)) {
            return Message.Type.groupchat;
        }
        return null;
    }

    /**
     * The user's address for a chat, the room's address for a group chat.
     */
    private static EntityBareJid otherJid(Message.Type type, String otherJidName) {
        return type == Message.Type.groupchat
                ? SmackUtil.getGroupJidByRoomName(otherJidName)
                : SmackUtil.getJid(otherJidName);
    }

    private static MsgExtension msgExtension(String contentType, String detail) {
        MsgExtension msgExtension = new MsgExtension();
        msgExtension.setActtype(contentType);
        msgExtension.setImg(detail);
        return msgExtension;
    }
}

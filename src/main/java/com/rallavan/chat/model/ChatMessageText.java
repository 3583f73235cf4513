/*
 * Models a plain text chat message. The message's direction picks its list item type. A long press
 * opens a dialog whose copy, delete, forward and "more" entries each close the dialog before
 * acting. Sending reports success straight away, because no upload is needed.
 */
package com.rallavan.chat.model;

import com.rallavan.chat.ChatConstant;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rallavan.chat.R;
import com.rallavan.chat.listener.IChatItemListener;

import org.jivesoftware.smack.packet.Message;

/**
 * Function:文字消息
 */

public class ChatMessageText extends ChatMessage {

    public ChatMessageText() {

    }

    public ChatMessageText(Message mucMessage) {
        super(mucMessage);
    }


    /**
     * Unknown directions give -1, which matches none of the text item types.
     */
    @Override
    public int getItemType() {
        switch (getDirection()) {
            case ChatConstant.SEND:
                return ChatConstant.SEND_TEXT;
            case ChatConstant.RECEIVE:
                return ChatConstant.RECEIVE_TEXT;
            default:
                return -1;
        }
    }

    /**
     * Builds the dialog from the shared long-press layout. The copy entry is made visible
     * explicitly, and each entry holds a final reference to the dialog so it can dismiss it. The
     * listener may be null; then delete, forward and more only close the dialog.
     */
    @Override
    public void onLongClick(final Activity activity, final IChatItemListener listener) {
        View view = getLongClickView(activity);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).show();
        alertDialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.tv_message_copy).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_message_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Uses the android.content ClipboardManager and puts the raw message content on
                // the clipboard as plain text.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(getContent());
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.tv_message_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (listener != null) {
                    listener.onDelete(ChatMessageText.this);
                }
            }
        });
        view.findViewById(R.id.tv_message_transmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (listener != null) {
                    listener.onTransmitMessage(ChatMessageText.this);
                }
            }
        });
        view.findViewById(R.id.tv_message_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (listener != null) {
                    listener.onMessageMore(ChatMessageText.this);
                }
            }
        });
    }

    @Override
    public void onCheckClick(View view) {
        // The view must be a CheckBox, or the cast throws. The selection flag simply mirrors its
        // checked state after the click.
        CheckBox checkBox = (CheckBox) view;
        isChose = checkBox.isChecked();
    }

    /**
     * Text has nothing to upload, so the result goes straight to the listener. The arguments are
     * not used here.
     */
    @Override
    public void sendMessage(boolean isGroupChat, String chatJid, ChatMessage chatMessage, Message detail) {
        if (chatMessageListener != null) {
            chatMessageListener.sendSuccess(chatMessage);
        }
    }

}

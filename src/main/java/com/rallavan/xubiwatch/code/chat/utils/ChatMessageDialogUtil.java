/*
 * Builds the long-press bottom menu for one message and carries out the label the user picks. Copy
 * puts the text on the clipboard. Delete hands the message to the fragment. Retract goes through
 * the conversation JMessageManager currently holds, not one taken from the message, and on success
 * swaps the list row for the notice and then calls the fragment's withdraw.
 */
package com.rallavan.xubiwatch.code.chat.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.kongzue.dialog.v3.BottomMenu;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.chat.NewChatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-press menu of a chat message: copy (text only), retract (own messages, within
 * RETRACT_TIME of sending) and delete.
 */
public class ChatMessageDialogUtil {

    /**
     * These labels are both the menu text and the switch keys, so changing one changes both what
     * is shown and what is matched.
     */
    private static final String COPY = "复制";
    private static final String RETRACT = "撤回";
    private static final String DELETE = "删除";
    /**
     * The IM service takes a message back only within 3 minutes of sending.
     */
    private static final long RETRACT_TIME = 3 * 60 * 1000;

    public void onTextLongClick(AppCompatActivity activity, Message msg, NewChatFragment fragment) {
        List<CharSequence> items = new ArrayList<>();
        if (msg.getContentType() == ContentType.text) {
            items.add(COPY);
        }
        // The age check runs only when the menu opens, so a menu left open past three minutes
        // still offers retract, and a rejected retract then ends in the failure toast.
        if (msg.getDirect() == MessageDirect.send && System.currentTimeMillis() - msg.getCreateTime() < RETRACT_TIME) {
            items.add(RETRACT);
        }
        items.add(DELETE);
        BottomMenu.build(activity)
                .setMenuTextList(items)
                .setOnMenuItemClickListener((text, index) -> {
                    // A switch on a String compares with equals, so the label passed back by the
                    // menu must match a constant's text exactly, or nothing happens.
                    switch (text) {
                        case COPY:
                            copy(activity, ((TextContent) msg.getContent()).getText());
                            break;
                        case RETRACT:
                            retract(msg, fragment);
                            break;
                        case DELETE:
                            fragment.deleteMessage(msg);
                            break;
                    }
                })
                .show();
    }

    private void copy(AppCompatActivity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        new Toastor().showToast("已复制");
    }

    /**
     * On success the message is already a retract notice; the list is redrawn and the screen told.
     */
    private void retract(Message msg, NewChatFragment fragment) {
        JMessageManager.getInstance().getConv().retractMessage(msg, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Only response code 0 counts as success; any other code shows a toast and leaves
                // the list and the fragment untouched.
                if (responseCode == 0) {
                    // A null adapter skips only the row swap; withdraw is still called.
                    if (fragment.chatAdapter != null) {
                        fragment.chatAdapter.delMsgRetract(msg);
                    }
                    fragment.withdraw(msg);
                } else {
                    new Toastor().showToast("撤回失败");
                }
            }
        });
    }
}

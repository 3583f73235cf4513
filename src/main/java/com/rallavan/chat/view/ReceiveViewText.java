/*
 * Holder for received text messages. After the shared time, name and avatar binding, it may send a
 * read receipt, turns [0x…] code tokens in the content into characters, and centers short texts.
 * The read-receipt step follows the picture holder: read status changes in memory and in the
 * database only after the listener confirms sending.
 */
package com.rallavan.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavan.chat.R;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * des：文字消息布局
 */
public class ReceiveViewText extends ReceiveView {


    private TextView tv_chat;


    public ReceiveViewText(Context context, ViewGroup parent, ISendMessage sendMessage, IChatItemListener chatItemListener) {
        super(context, parent, R.layout.item_chat_message_left_text, sendMessage, chatItemListener);
    }

    @Override
    public void setData(ChatMessage chatMessage, IChatItemListener listener) {
        super.setData(chatMessage, listener);

        // super.setData has already bound time, name and avatar. On empty content tv_chat is
        // cleared after the read callback.
        if (chatMessage == null || tv_chat == null) {
            return;
        }


        //是否需要发送阅读回调
        if (chatMessage.getIsReadRequest() == 1) {
            if (chatMessage.getIsRead() == 0
                    && listener != null
                    && listener.sendRead(chatMessage)) {
                //描述：发送阅读回调
                chatMessage.setIsRead(1);

                ChatMessageDao.changeMessageReadStatus(chatMessage.getStanzaId(), 1);
            }
        }

        if (TextUtils.isEmpty(chatMessage.getContent())) {
            tv_chat.setText(chatMessage.getContent());
            return;
        }


        // Each [0xHEX] token becomes its character: codes containing 1f go through
        // Emojicon.newString, and others are cast to a single char. For example, [0x1f600] becomes
        // code point 0x1F600 and [0x263a] becomes char 0x263A. Each replaceAll rewrites every copy
        // of that token, and a token that is not valid hex throws NumberFormatException, which
        // shows the raw content instead.
        if (chatMessage.getContent().contains("[0x") && chatMessage.getContent().contains("]")) {
            try {
                String emoji = chatMessage.getContent();

                Matcher m = Pattern.compile("\\[0x(.*?)]").matcher(emoji);
                while (m.find()) {
                    if (m.group(1).contains("1f")) {
                        emoji = emoji.replaceAll("\\[0x" + m.group(1) + "(.*?)]", Emojicon.newString(Integer.decode("0x" + m.group(1))));
                    } else {
                        int code = Integer.decode("0x" + m.group(1));
                        emoji = emoji.replaceAll("\\[0x" + m.group(1) + "(.*?)]", Matcher.quoteReplacement(Character.toString((char) code)));
                    }
                }
                tv_chat.setText(emoji);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                tv_chat.setText(chatMessage.getContent());
            }
        } else {
            tv_chat.setText(chatMessage.getContent());
        }
        // The length is measured on the raw content, not on the converted text. A lone [0x1f600]
        // token is 9 characters, so it still gets left gravity.
        if (chatMessage.getContent().length() <= 5) {
            tv_chat.setGravity(Gravity.CENTER);
        } else {
            tv_chat.setGravity(Gravity.LEFT);
        }

        tv_chat.setTag(chatMessage);
        tv_chat.setOnLongClickListener(this.mOnLongClickListener);

    }

    @Override
    public void findView(View itemView) {
        super.findView(itemView);
        tv_chat = (TextView) itemView.findViewById(R.id.tv_chat);
    }
}

/*
 * Shows an outgoing text message, turning tokens of the form [0x<hex>] in the stored content into
 * characters before setting the text, and centering short messages. SendView's status, avatar and
 * listener binding runs before any of this class's own checks.
 */
package com.rallavan.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavan.chat.R;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendViewText extends SendView {
    private TextView tv_chat;

    public SendViewText(Context context, ViewGroup root, ISendMessage mSendMessage, IChatItemListener mOnClickListener) {
        super(context, root, R.layout.item_chat_message_right_text, mSendMessage, mOnClickListener);
    }

    @Override
    public void setData(ChatMessage message, IChatItemListener mOnClickListener) {
        super.setData(message, mOnClickListener);
        // Returning here for empty content leaves tv_chat's earlier text, gravity and tag in
        // place.
        if (message == null || TextUtils.isEmpty(message.getContent()) || tv_chat == null) return;
        if (message.getContent().contains("[0x") && message.getContent().contains("]")) {
            try {
                String content = message.getContent();
                Pattern p = Pattern.compile("\\[0x(.*?)]");
                Matcher matcher = p.matcher(content);
                // The matcher scans the original string while content is rewritten; each
                // replaceAll swaps every copy of a token at once, so a repeated token's later
                // matches change nothing.
                while (matcher.find()) {
                    // A hex part containing "1f" goes through Emojicon.newString, which can build
                    // characters beyond 16 bits; any other value is cast to a single char, keeping
                    // only its low 16 bits.
                    if (matcher.group(1).contains("1f")) {
                        int emojiUni = Integer.decode("0x" + matcher.group(1));
                        content = content.replaceAll("\\[0x" + matcher.group(1) + "(.*?)]", Emojicon.newString(emojiUni));
                    } else {
                        int emojiUni = Integer.decode("0x" + matcher.group(1));
                        content = content.replaceAll("\\[0x" + matcher.group(1) + "(.*?)]", Matcher.quoteReplacement(Character.toString((char) emojiUni)));
                    }
                }
                tv_chat.setText(content);
            }catch (NumberFormatException e) {
                e.printStackTrace();
                tv_chat.setText(message.getContent());
            }
        }
        else {
            tv_chat.setText(message.getContent());
        }
        // The length is taken from the raw content, so "[0x1f600]" counts as 9 characters and is
        // left-aligned even though it displays as one symbol.
        if(message.getContent().length()<= 5) {
            tv_chat.setGravity(Gravity.CENTER);
        } else {
            tv_chat.setGravity(Gravity.LEFT);
        }
        tv_chat.setTag(message);
        tv_chat.setOnLongClickListener(mOnLongClickListener);
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
    }
}

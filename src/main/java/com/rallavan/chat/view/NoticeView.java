/*
 * Holder for system notice rows: shows the notice content in a rounded text view and an optional
 * timestamp, and marks unread notices as read in the database while binding.
 */
package com.rallavan.chat.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.chat.R;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.util.TimeUtil;

/**
 * des：聊天系统消息布局
 */
public class NoticeView extends ChatViewHolder<ChatMessage> {


    private RoundTextView tv_notice;
    private TextView datetime;


    public NoticeView(Context context, ViewGroup parent, ISendMessage sendMessage,
                      IChatItemListener chatItemListener) {
        super(context, parent, R.layout.item_chat_message_notice, sendMessage, chatItemListener);
    }


    @Override
    public void setData(ChatMessage item, IChatItemListener listener) {
        tv_notice.setText(item.getContent());
        // The item's own status is not changed here, so every rebind of a message with status 0
        // calls markAsRead again with the other party's jid name.
        if (item.getStatus() == 0) {
            ChatMessageDao.markAsRead(item.getOtherJidName());
        }
        datetime.setText(TimeUtil.getChatTime(item.getReceiveTime()));
        // Same rule as ChatBaseView: only 1 shows the time line, and any other value hides it.
        if (item.getIsShowTime() == 1) {
            datetime.setVisibility(View.VISIBLE);
        } else {
            datetime.setVisibility(View.GONE);
        }
    }

    @Override
    public void findView(View itemView) {
        tv_notice = (RoundTextView) itemView.findViewById(R.id.tv_notice);
        datetime = (TextView) itemView.findViewById(R.id.datetime);
    }


}

/*
 * Binds the timestamp line and the multi-select check box that received message rows share.
 * ChatViewHolder's constructor calls findView before any setData call, so subclasses that override
 * findView must call this one first to set datetime and checkBox.
 */
package com.rallavan.chat.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallavan.chat.R;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.util.TimeUtil;

/**
 * des：聊天消息的基类
 */
public class ChatBaseView extends ChatViewHolder<ChatMessage> {


    private TextView datetime;
    protected CheckBox checkBox;


    public ChatBaseView(Context context, ViewGroup parent, int layoutRes, ISendMessage sendMessage,
                        IChatItemListener chatItemListener) {
        super(context, parent, layoutRes, sendMessage, chatItemListener);
    }


    @Override
    public void setData(ChatMessage item, IChatItemListener listener) {
        // The time text is always set. isShowTime equal to 1 only decides whether the line shows,
        // and any other value hides it.
        datetime.setText(TimeUtil.getChatTime(item.getReceiveTime()));
        if (item.getIsShowTime() == 1) {
            datetime.setVisibility(View.VISIBLE);
        } else {
            datetime.setVisibility(View.GONE);
        }

        if (item.isShow) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // The checked state is applied even while the box is hidden, so a recycled row takes this
        // message's selection and not the previous one.
        checkBox.setChecked(item.isChose);
    }

    @Override
    public void findView(View itemView) {
        datetime = (TextView) itemView.findViewById(R.id.datetime);
        checkBox = (CheckBox) itemView.findViewById(R.id.check_item_more);
    }

}

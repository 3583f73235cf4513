/*
 * Generic RecyclerView holder for chat rows that inflates its own item layout and binds one item
 * of type T through setData. The inflating constructor casts the context to Activity and calls the
 * subclass's findView before the listener fields are assigned, so findView should only look up
 * views. Click and long-click listeners stored through the setters are read by subclasses when
 * setData attaches them to views, so they must be set before binding to take effect.
 */
package com.rallavan.chat.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;

public abstract class ChatViewHolder<T> extends RecyclerView.ViewHolder {

    protected Activity mContext;
    protected IChatItemListener mItemListener;
    protected ISendMessage mSendMessage;

    protected View.OnClickListener mOnClickListener;
    protected View.OnLongClickListener mOnLongClickListener;

    public ChatViewHolder(View itemView) {
        super(itemView);
    }

    public ChatViewHolder(Context context, ViewGroup parent, int layoutRes, ISendMessage sendMessage,
                          IChatItemListener chatItemListener) {
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        // The cast throws ClassCastException when the context is not an Activity.
        mContext = (Activity) context;
        findView(itemView);
        this.mItemListener = chatItemListener;
        this.mSendMessage = sendMessage;
    }

    public abstract void setData(T item, IChatItemListener iChatItemListener);

    public abstract void findView(View itemView);

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;

    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }
}

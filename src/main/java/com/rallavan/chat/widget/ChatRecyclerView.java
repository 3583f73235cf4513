package com.rallavan.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Message list that reports every touch reaching it before handling it as usual, so the chat
 * screen can close the keyboard and bottom panels when the list is touched.
 */
public class ChatRecyclerView extends RecyclerView {

    private OnDispatchTouchListener mOnDispatchTouchListener;

    public interface OnDispatchTouchListener {
        void dispatchTouch(MotionEvent event);
    }

    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchListener(OnDispatchTouchListener listener) {
        mOnDispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDispatchTouchListener != null) {
            mOnDispatchTouchListener.dispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}

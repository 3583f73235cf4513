package com.rallavan.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pridevex.base.widget.TitleBar;

/**
 * Title bar of the chat screens. It is the app's TitleBar, so a layout shared with a screen that
 * casts title_bar to TitleBar works for both.
 */
public class ChatTitleBar extends TitleBar {

    public ChatTitleBar(Context context) {
        super(context);
    }

    public ChatTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

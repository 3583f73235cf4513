/*
 * Shows an outgoing voice message whose bubble width grows with the recording length. The
 * constructor reads the screen width once to fix the narrowest and widest bubble, and setData
 * parses DBVoiceModel from the content JSON to set the seconds label and width, then shows that
 * label only for status 1.
 */
package com.rallavan.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavan.chat.R;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.DBVoiceModel;
import com.google.gson.Gson;

public class SendViewVoice extends SendView {
    private int mMaxItemWith;
    private int mMinItemWith;
    private TextView tv_voice_time;
    private LinearLayout fl_chat_voice;
    private View iv_chat_voice;

    public SendViewVoice(Context context, ViewGroup root, ISendMessage mSendMessage, IChatItemListener mOnClickListener) {
        super(context, root, R.layout.item_chat_message_right_voice, mSendMessage, mOnClickListener);
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(dm);
        // The bounds are 60% and 12% of the screen width in pixels: on a 1080 px screen, 648 and
        // 129 (129.6 truncated).
        mMaxItemWith = (int) (dm.widthPixels * 0.6f);
        mMinItemWith = (int) (dm.widthPixels * 0.12f);
    }

    @Override
    public void setData(ChatMessage message, IChatItemListener listener) {
        super.setData(message, listener);
        Gson gson = new Gson();
        DBVoiceModel voiceModel = gson.fromJson(message.getContent(), DBVoiceModel.class);
        // A missing model or empty size skips both label and width, leaving the bubble at the size
        // from its last bind.
        if(voiceModel!=null&&!TextUtils.isEmpty(voiceModel.getSize())) {
            tv_voice_time.setText(voiceModel.getSize() + "\"");
            ViewGroup.LayoutParams lp = fl_chat_voice.getLayoutParams();
            // Width grows linearly from the minimum and reaches the maximum at 60 seconds: with
            // bounds 129 and 648, size "30" gives 129 + 519 / 60 * 30 = 388.5, truncated to 388
            // px.
            lp.width = (int) (mMinItemWith + (mMaxItemWith - mMinItemWith) / 60f * Float.parseFloat(voiceModel.getSize()));
            fl_chat_voice.setLayoutParams(lp);
        }

        int status = message.getStatus();
        // Statuses 0 and 2 hide the duration; any other value leaves its visibility unchanged.
        switch (status){
            case 0:
                tv_voice_time.setVisibility(View.GONE);
                break;
            case 1:
                tv_voice_time.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_voice_time.setVisibility(View.GONE);
                break;
        }
        // The bubble is tagged with the message so the shared click and long-click listeners know
        // which message was touched.
        fl_chat_voice.setTag(message);
        fl_chat_voice.setOnClickListener(mOnClickListener);
        fl_chat_voice.setOnLongClickListener(mOnLongClickListener);
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        tv_voice_time = (TextView) view.findViewById(R.id.tv_voice_time);
        fl_chat_voice = (LinearLayout) view.findViewById(R.id.fl_chat_voice);
        iv_chat_voice = view.findViewById(R.id.iv_chat_voice);
    }
}

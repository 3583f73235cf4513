/*
 * Shows an outgoing call record: the message content is parsed as DbVideoCallModel JSON, its type
 * picks the video or voice icon, and its status picks the caption. Captions for completed, started
 * and refused calls are built here; any other status is turned into text by
 * ChatConstant.Message.getStateMsg.
 */
package com.rallavan.chat.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.R;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.DbVideoCallModel;
import com.google.gson.Gson;

public class SendViewVideoCall extends SendView {
    private TextView tv_video_call_time;
    private ImageView iv_video_call_type;

    public SendViewVideoCall(Context context, ViewGroup root, ISendMessage mSendMessage, IChatItemListener mOnClickListener) {
        super(context, root, R.layout.item_chat_message_right_video_call, mSendMessage, mOnClickListener);
    }

    @Override
    public void setData(ChatMessage message, IChatItemListener mOnClickListener) {
        super.setData(message, mOnClickListener);
        Gson gson = new Gson();
        DbVideoCallModel dbVideoCallModel = gson.fromJson(message.getContent(), DbVideoCallModel.class);

        String status = dbVideoCallModel.getStatus();
        // Types other than "video" and "voice" leave the icon as a previous bind set it.
        switch (dbVideoCallModel.getType()) {
            case "video":
                iv_video_call_type.setImageResource(R.drawable.ph_icon_video_call_right);
                break;
            case "voice":
                iv_video_call_type.setImageResource(R.drawable.ph_icon_audio_call_right);
                break;
        }

        // Calling equals on the literal keeps a null status from throwing here and sends it to the
        // final branch.
        if ("video_complete".equals(status)) {

            // For a completed call the caption is a duration label followed by getTime exactly as
            // stored, with no formatting here.
            tv_video_call_time.setText("通话时长 " + dbVideoCallModel.getTime());

        } else if ("call".equals(status)) {
            // A "call" status with any type other than "video" gets the voice caption.
            if ("video".equals(dbVideoCallModel.getType())) {

                tv_video_call_time.setText("视频通话");
            } else {

                tv_video_call_time.setText("语音通话");
            }
        } else if ("video_refuse".equals(status)) {
            tv_video_call_time.setText("对方取消");
        } else {
            tv_video_call_time.setText(ChatConstant.Message.getStateMsg(status));
        }
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        tv_video_call_time = (TextView) view.findViewById(R.id.tv_video_call_time);
        iv_video_call_type = (ImageView) view.findViewById(R.id.iv_video_call_type);
    }
}

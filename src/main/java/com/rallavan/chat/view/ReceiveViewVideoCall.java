/*
 * Holder for received voice and video call records. It parses the JSON content into
 * DbVideoCallModel, picks the left-side call icon from the call type, and picks the status line
 * from the call status. A null parse result stops binding after the shared name, avatar and time
 * have been set.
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

/**
 * des：视频聊天
 */
public class ReceiveViewVideoCall extends ReceiveView {

    private TextView tv_video_call_time;
    private ImageView iv_video_call_type;


    public ReceiveViewVideoCall(Context context, ViewGroup parent,
                                ISendMessage sendMessage, IChatItemListener chatItemListener) {
        super(context, parent, R.layout.item_chat_message_left_video_call, sendMessage, chatItemListener);
    }


    @Override
    public void setData(ChatMessage item, IChatItemListener listener) {
        super.setData(item, listener);

        DbVideoCallModel dbVideoCallModel = new Gson().fromJson(item.getContent(), DbVideoCallModel.class);
        if (dbVideoCallModel == null) {
            return;
        }
        String status = dbVideoCallModel.getStatus();
        String type = dbVideoCallModel.getType();
        // A null type or any type other than voice or video leaves the icon as it was, which on a
        // recycled row is the previous message's icon.
        if (type != null) {
            switch (type) {
                //拨打音频电话
                case "voice":
                    iv_video_call_type.setImageResource(R.drawable.ph_icon_audio_call_left);
                    break;

                //拨打视频电话
                case "video":
                    iv_video_call_type.setImageResource(R.drawable.ph_icon_video_call_left);
                    break;
            }
        }

        // Each status is compared with the constant first, so a null status falls through to
        // ChatConstant.Message.getStateMsg. For call, only the video type gets the video label,
        // and any other type, including null, gets the voice label.
        if ("video_complete".equals(status)) {
            //通话时长
            tv_video_call_time.setText("通话时长 " + dbVideoCallModel.getTime());
        } else if ("call".equals(status)) {
            if ("video".equals(type)) {
                tv_video_call_time.setText("视频通话");
            } else {
                tv_video_call_time.setText("语音通话");
            }
        } else if ("video_refuse".equals(status)) {
            //取消通话
            tv_video_call_time.setText("取消通话");
        } else {
            tv_video_call_time.setText(ChatConstant.Message.getStateMsg(status));
        }

    }


    @Override
    public void findView(View itemView) {
        super.findView(itemView);
        tv_video_call_time = (TextView) itemView.findViewById(R.id.tv_video_call_time);
        iv_video_call_type = (ImageView) itemView.findViewById(R.id.iv_video_call_type);
    }

}

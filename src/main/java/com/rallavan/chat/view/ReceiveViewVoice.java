/*
 * Holder for received voice messages: shows the duration text, an unread marker, and a bubble
 * whose width grows with the size value from 12% toward 60% of the screen width. Clicking the
 * bubble sends any requested read receipt. When direction is 1 and the status is unRead, it also
 * stores the read status, then passes the voice icon view to ChatMessage.onClick.
 */
package com.rallavan.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavan.chat.R;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.DBVoiceModel;
import com.google.gson.Gson;

/**
 * des：语音消息
 */
public class ReceiveViewVoice extends ReceiveView {


    private TextView tv_voice_time;
    private LinearLayout fl_chat_voice;
    private View iv_chat_voice;
    private ImageView iv_voice_new;


    private int mMaxItemWith;// 这里的宽度为 Item 内容的宽度
    private int mMinItemWith;

    public ReceiveViewVoice(Context context, ViewGroup parent, ISendMessage sendMessage, IChatItemListener chatItemListener) {
        super(context, parent, R.layout.item_chat_message_left_voice, sendMessage, chatItemListener);
        //这里是的作用是获取屏幕的宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Both bounds are computed once per holder from the default display width. For example,
        // 1080 px gives a maximum of 648 and a minimum of 129, since 129.6 is truncated.
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.60f);// 设置图片最大为屏幕宽度的 0.6
        mMinItemWith = (int) (outMetrics.widthPixels * 0.12f);// 设置图片最小为屏幕宽度的 0.12
    }


    @Override
    public void setData(final ChatMessage chatMessage, final IChatItemListener listener) {
        super.setData(chatMessage, listener);

        DBVoiceModel dbVoiceModel = new Gson().fromJson(chatMessage.getContent(), DBVoiceModel.class);
        if (dbVoiceModel != null) {

            // Any status other than read, including unRead, shows the new-message marker.
            if (dbVoiceModel.getStatus().equals("read")) {
                iv_voice_new.setVisibility(View.GONE);
            } else {
                iv_voice_new.setVisibility(View.VISIBLE);
            }

            tv_voice_time.setText(dbVoiceModel.getSize() + "\"");


            if (!TextUtils.isEmpty(dbVoiceModel.getSize())) {
                ViewGroup.LayoutParams lp = fl_chat_voice.getLayoutParams();
                // The width rises linearly from the minimum at size 0 to the maximum at size 60.
                // With 648 and 129, size 10 gives 129 + 519 / 60 × 10 = 215.5, which truncates to
                // 215.
                lp.width = (int) (mMinItemWith + (mMaxItemWith - mMinItemWith) / 60f
                        * Float.parseFloat(dbVoiceModel.getSize()));
                fl_chat_voice.setLayoutParams(lp);
            }
        }


        // A new listener is attached on every bind and captures this bind's message and model, so
        // a recycled row acts on the message it currently shows.
        fl_chat_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //是否需要发送阅读回调
                if (chatMessage.getIsReadRequest() == 1) {
                    if (chatMessage.getIsRead() == 0
                            && mItemListener != null
                            && mItemListener.sendRead(chatMessage)) {
                        //描述：发送阅读回调
                        chatMessage.setIsRead(1);

                        ChatMessageDao.changeMessageReadStatus(chatMessage.getStanzaId(), 1);
                    }
                }

                // The model is rewritten to read and saved as the message body by stanza id. It is
                // also copied into the in-memory content, so a later rebind parses read and keeps
                // the marker hidden without reloading from the database.
                if (chatMessage.getDirection() == 1
                        && dbVoiceModel.getStatus().equals("unRead")) {
                    dbVoiceModel.setStatus("read");
                    String dbVoice = new Gson().toJson(dbVoiceModel);
                    ChatMessageDao.updateMessageBody(chatMessage.getStanzaId(), dbVoice);

                    chatMessage.setContent(dbVoice);

                    iv_voice_new.setVisibility(View.GONE);
                }
                chatMessage.onClick(iv_chat_voice, mContext, mItemListener);
            }
        });


        fl_chat_voice.setTag(chatMessage);
        fl_chat_voice.setOnLongClickListener(this.mOnLongClickListener);
    }

    @Override
    public void findView(View itemView) {
        super.findView(itemView);
        tv_voice_time = (TextView) itemView.findViewById(R.id.tv_voice_time);
        fl_chat_voice = (LinearLayout) itemView.findViewById(R.id.fl_chat_voice);
        iv_chat_voice = itemView.findViewById(R.id.iv_chat_voice);
        iv_voice_new = (ImageView) itemView.findViewById(R.id.iv_voice_new);
    }
}

/*
 * Binds the parts of an outgoing chat row that every sent-message type shares. setData first lets
 * the base class bind, then sets the progress bar, failure label and read label by message status,
 * loads the logged-in user's avatar, and tags the failure label, avatar and check box with the
 * message so one click listener can tell which row was hit. findView must run before setData,
 * since setData uses the views it looks up. Subclasses add their own content views by overriding
 * both methods and calling super first.
 */
package com.rallavan.chat.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.chat.R;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.ImagePathUtil;

public class SendView extends ChatBaseView {
    /**
     * These three values are read from ChatSPUtil once, when the row view is created, so a later
     * change to the stored login profile is not seen by rows that already exist.
     */
    protected String loginJidName =  ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
    protected String loginAvator =  ChatSPUtil.getInstance().getString("LOGIN_AVATAR", "");
    protected String loginNickName =  ChatSPUtil.getInstance().getString("LOGIN_NICKNAME", "");
    private ProgressBar pb_chat;
    private TextView tv_fail;
    private ImageView icon;
    // 已读未读
    private TextView tv_chat_read;

    public SendView(Context context, ViewGroup root, int layoutId, ISendMessage mSendMessage, IChatItemListener mOnClickListener) {
        super(context, root, layoutId, mSendMessage, mOnClickListener);
        this.mSendMessage = mSendMessage;
    }

    @Override
    public void setData(ChatMessage message, IChatItemListener listener) {
        super.setData(message, listener);
        // Only statuses 0, 1 and 2 are handled; any other value leaves the three views as a
        // previous bind left them, which matters when rows are reused.
        int status = message.getStatus();
        switch (status) {
            case 0:
                pb_chat.setVisibility(View.VISIBLE);
                tv_fail.setVisibility(View.GONE);
                tv_chat_read.setVisibility(View.GONE);
                break;
            // The read label's text is filled in from getIsRead (-1, 0, or a reader count such as
            // 3 giving "3人已读"), but the label is set to GONE in this branch as in the others, so
            // the text is stored and not displayed.
            case 1:
                // 添加已读未读
                if (message.getIsRead() == -1) {// -1 已读
                    tv_chat_read.setText("已读");
                } else if (message.getIsRead() == 0) {//0 未读
                    tv_chat_read.setText("未读");
                } else if (message.getIsRead() > 0) {// 已读人数
                    tv_chat_read.setText(message.getIsRead() + "人已读");
                }

                tv_chat_read.setVisibility(View.GONE);
                pb_chat.setVisibility(View.GONE);
                tv_fail.setVisibility(View.GONE);
                break;
            case 2:
                pb_chat.setVisibility(View.GONE);
                tv_fail.setVisibility(View.VISIBLE);
                tv_chat_read.setVisibility(View.GONE);
                break;
        }
        // Tagging with the message lets the shared mOnClickListener recover which message's
        // failure label was tapped.
        tv_fail.setTag(message);
        tv_fail.setOnClickListener(mOnClickListener);
        // 头像
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_4)));
        //加载图片
        GlideApp.with(mContext).load(ImagePathUtil.getUrl(loginAvator))
                .placeholder(R.drawable.ph_ic_user_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .into(icon);
        // The avatar above is the stored login avatar path resolved by ImagePathUtil, drawn with 4
        // dp rounded corners over a default placeholder; the icon is then tagged the same way as
        // the failure label.
        icon.setTag(message);
        icon.setOnClickListener(mOnClickListener);
        checkBox.setTag(message);
        checkBox.setOnClickListener(mOnClickListener);
    }

    @Override
    public void findView(View view) {
        // super.findView runs first so the base views, such as the checkBox used in setData, are
        // found as well as this class's own.
        super.findView(view);
        pb_chat = (ProgressBar) view.findViewById(R.id.pb_chat);
        tv_fail = (TextView) view.findViewById(R.id.tv_fail);
        icon = (ImageView) view.findViewById(R.id.icon);
        tv_chat_read = (TextView) view.findViewById(R.id.tv_chat_read);
    }
}

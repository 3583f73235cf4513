package com.rallavan.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.chat.R;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.database.dao.ChatTargetDao;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatTarget;
import com.rallavan.chat.util.ImagePathUtil;
import com.rallavan.chat.util.JSONUtil;

/**
 * des：左侧聊天消息的基类
 */
public class ReceiveView extends ChatBaseView {


    private TextView name;
    private ImageView icon;


    public ReceiveView(Context context, ViewGroup parent, int layoutRes, ISendMessage sendMessage,
                       IChatItemListener chatItemListener) {
        super(context, parent, layoutRes, sendMessage, chatItemListener);
    }

    @Override
    public void setData(ChatMessage item, IChatItemListener listener) {
        super.setData(item, listener);

        //未读消息标记为已读
        if (item.getIsRead() == 0) {
            ChatMessageDao.markAsRead(item.getOtherJidName());
        }

        String nickName;
        String imageUrl;
        // Without a sender jid there is no stored chat target to look up, so the name and avatar
        // carried in the message are used.
        ChatTarget chatTarget = null;
        if (item.getSenderJidName() != null) {
            // A stored chat target takes priority over the sender name and avatar carried in the
            // message.
            chatTarget = ChatTargetDao.getOtherByJidName(item.getSenderJidName());
        }
        if (chatTarget != null) {
            switch (item.getType()) {
                case "chat": {
                    name.setVisibility(View.GONE);
                    nickName = null;
                    imageUrl = chatTarget.getImageUrl();
                    break;
                }
                case "groupchat": {
                    name.setVisibility(View.VISIBLE);
                    // groupNick holds a JSON object keyed by jid name. The lookup uses the other
                    // party's jid name; a missing key gives null, and the name text is cleared.
                    if(!TextUtils.isEmpty(chatTarget.getGroupNick())){
                        nickName = JSONUtil.jsonToMap(chatTarget.getGroupNick()).get(item.getOtherJidName());
                    }else {
                        nickName =  chatTarget.getNickName();
                    }
                    imageUrl = chatTarget.getImageUrl();
                    break;
                }
                // For other types the name is cleared and the avatar loads from a null url, so only the
                // placeholder shows; name visibility is left as it was.
                default:
                    nickName = null;
                    imageUrl = null;
            }
        } else {
            nickName = item.getSenderNickName();
            imageUrl = item.getSenderImageUrl();
        }
        name.setText(nickName);

        // The dp_4 dimension is converted to pixels and truncated to an int corner radius.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_4)));
        GlideApp.with(mContext).load(ImagePathUtil.getUrl(imageUrl))
                .placeholder(R.drawable.ph_ic_user_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .into(icon);
        // The message is stored as the tag so the shared click listener can tell which item was
        // tapped.
        icon.setTag(item);
        icon.setOnClickListener(this.mOnClickListener);

        checkBox.setTag(item);
        checkBox.setOnClickListener(this.mOnClickListener);
    }

    @Override
    public void findView(View itemView) {
        super.findView(itemView);
        name = (TextView) itemView.findViewById(R.id.chat_name);
        icon = (ImageView) itemView.findViewById(R.id.icon);
    }

}

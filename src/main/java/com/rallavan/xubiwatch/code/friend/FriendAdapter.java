/*
 * Binds each Conversation to a list row. It closes any open swipe menu, shows the unread dot only
 * when the unread count is above zero, loads the single-chat user's or the group's avatar through
 * Glide with rounded corners and a placeholder, and shows the conversation title.
 */
package com.rallavan.xubiwatch.code.friend;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.ViewUtil;
import com.rallavan.chat.widget.SwipeMenuLayout;
import com.rallavan.xubiwatch.R;

public class FriendAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public FriendAdapter() {
        super(R.layout.layout_friend_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Conversation item) {
        SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipe_menu_layout);
        // Rows are recycled, so a swipe menu left open on an earlier item is closed before the new
        // item is bound.
        swipeMenuLayout.quickClose();
        TextView rtv_dot = holder.findView(R.id.rtv_dot);
        ViewUtil.setVisibility(rtv_dot, item.getUnReadMsgCnt() > 0);

        ImageView imageView = holder.findView(R.id.iv_icon);
        // Avatar loading is skipped when the row layout has no view with this id.
        if (imageView != null) {
            Context context = imageView.getContext();
            // The corner radius is the dp_4 dimension resource in pixels, truncated to an int.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) context.getResources().getDimension(R.dimen.dp_4)));
            // The URL stays empty for conversation types other than single and group.
            String mAvatarUrl = "";
            if (item.getType() == ConversationType.single) {
                UserInfo userInfo = (UserInfo) item.getTargetInfo();
                mAvatarUrl = userInfo.getAvatar();
            } else if (item.getType() == ConversationType.group) {
                GroupInfo groupInfo = (GroupInfo) item.getTargetInfo();
                mAvatarUrl = groupInfo.getAvatar();
            }
            GlideApp.with(imageView).load(mAvatarUrl)
                    .placeholder(R.drawable.ph_ic_user_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(requestOptions)
                    .into(imageView);
        }
        holder.setText(R.id.tv_name, item.getTitle());
    }

}

package com.rallavan.xubiwatch.utils;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.model.chat.InvitationUserModel;

/**
 * View helpers shared by the friend screens. An on/off image keeps its state in its tag, "1" for
 * on and anything else for off, the same marker AddReminderActivity sets by hand.
 */
public class XWViewUtil {

    public static boolean getSelect(ImageView imageView) {
        return "1".equals(imageView.getTag());
    }

    public static int getSelectInt(ImageView imageView) {
        return getSelect(imageView) ? 1 : 0;
    }

    public static void setSwitch(ImageView imageView, boolean isOpen) {
        imageView.setTag(isOpen ? "1" : "0");
        imageView.setImageResource(isOpen ? R.mipmap.switch_open : R.mipmap.switch_off);
    }

    public static void switchBtn(ImageView imageView) {
        setSwitch(imageView, !getSelect(imageView));
    }

    /**
     * Fills the user header (iv_user_avatar, tv_name, tv_nick_name) inside viewGroup. The name line
     * shows the remark when there is one, otherwise the IM name. Views the layout lacks are skipped.
     */
    public static void setUserInfo(ViewGroup viewGroup, InvitationUserModel model) {
        if (viewGroup == null || model == null) return;
        ImageView ivAvatar = viewGroup.findViewById(R.id.iv_user_avatar);
        TextView tvName = viewGroup.findViewById(R.id.tv_name);
        TextView tvNickName = viewGroup.findViewById(R.id.tv_nick_name);
        if (ivAvatar != null) {
            Glide.with(ivAvatar)
                    .load(model.getFace())
                    .circleCrop()
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into(ivAvatar);
        }
        if (tvName != null) {
            tvName.setText(TextUtils.isEmpty(model.getRemarks()) ? model.getImName() : model.getRemarks());
        }
        if (tvNickName != null) {
            tvNickName.setText("昵称：" + model.getImName());
        }
    }
}

/*
 * Binds rows of contact-request history. Each row shows a date header when its data position is a
 * key in indexMap, and either an approve button or a status label based on the contact status.
 * When the name or icon is missing, the row fetches the contact's VCard during binding, copies the
 * name and icon into the entity and writes it back to the database.
 */
package com.rallavan.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.chat.R;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.entity.DBChatContactHistoryEntity;
import com.rallavan.chat.smack.SmackImpl;
import com.rallavan.chat.util.TimeUtil;

import java.util.HashMap;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

public class ContactHistoryAdapter extends BaseQuickAdapter<DBChatContactHistoryEntity, BaseViewHolder> {
    /**
     * Keys are data positions (excluding header views) that start a date group. It must be set
     * before rows bind, because convert reads it without a null check.
     */
    private HashMap<Integer, String> indexMap;

    public ContactHistoryAdapter(Context ctx) {
        super(R.layout.adapter_item_contact_history);
        // Registers the row body and approve button for child clicks, and the row body for long
        // clicks.
        addChildClickViewIds(R.id.ll_item, R.id.tv_approved);
        addChildLongClickViewIds(R.id.ll_item);
    }

    public void setIndexMap(HashMap<Integer, String> map) {
        this.indexMap = map;
    }

    @Override
    protected void convert(BaseViewHolder helper, DBChatContactHistoryEntity item) {
        TextView tv_header = helper.getView(R.id.tv_header);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        ImageView headView = helper.getView(R.id.iv_user_icon);
        RoundTextView tv_approved = helper.getView(R.id.tv_approved);
        TextView tv_status = helper.getView(R.id.tv_status);
        View line = helper.getView(R.id.line);
        View bottom_line = helper.getView(R.id.bottom_line);
        View header_line_bottom = helper.getView(R.id.header_line_bottom);
        View header_line_top = helper.getView(R.id.header_line_top);
        // Data position is adapter position minus header count; with one header view, adapter
        // position 3 is data index 2.
        if (indexMap.containsKey(helper.getAdapterPosition() - getHeaderLayoutCount())) { //设置index
            tv_header.setText(TimeUtil.getHistoryTime(item.getCreateTime()));
            tv_header.setVisibility(View.VISIBLE);
            header_line_bottom.setVisibility(View.VISIBLE);
            header_line_top.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else {
            tv_header.setVisibility(View.GONE);
            header_line_bottom.setVisibility(View.GONE);
            header_line_top.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }

        // Only the last data row shows the bottom line.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() == getData().size() - 1) {
            bottom_line.setVisibility(View.VISIBLE);
        } else {
            bottom_line.setVisibility(View.GONE);
        }

        // Status 0 shows the approve button, 1 shows "added" and 2 shows "rejected". Any other
        // value leaves these views as a recycled row last set them.
        if (item.getContactStatus() == 0) {
            tv_status.setVisibility(View.GONE);
            tv_approved.setVisibility(View.VISIBLE);
            bindViewClickListener(helper, R.id.tv_approved);
        } else if (item.getContactStatus() == 1) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("已添加");
            tv_approved.setVisibility(View.GONE);
        } else if (item.getContactStatus() == 2) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("已拒绝");
            tv_approved.setVisibility(View.GONE);
        }
        // The VCard lookup runs while the row binds, whenever either field is empty. Saving the
        // result to the entity and the database lets later binds skip the lookup once both fields
        // are filled; a VCard that lacks them leads to a new lookup on each bind.
        if (TextUtils.isEmpty(item.getOtherNickName()) || TextUtils.isEmpty(item.getIconImageUrl())) {
            VCard vCard = SmackImpl.getInstance().getVCard(getContext(), item.getOtherJidName());
            if (vCard != null) {
                item.setOtherNickName(vCard.getNickName());
                item.setIconImageUrl(vCard.getField("user_icon"));
                ChatDataBase.getInstance().dbChatContactHistoryDao().update(item);
            }
        }

        tv_user_name.setText(item.getOtherNickName());
        // Here the icon field is loaded as an image source directly and cropped to a circle.
        GlideApp.with(getContext())
                .load(item.getIconImageUrl())
                .placeholder(R.drawable.ph_ic_user_default_avatar)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headView);
        bindViewClickListener(helper, R.id.ll_item);

    }
}

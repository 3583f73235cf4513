/*
 * Shows TeamJoinModel entries as join rows, each with a round photo, a name, a note and a date.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.TeamJoinModel;

public class TeamJoinAdapter extends BaseQuickAdapter<TeamJoinModel, BaseViewHolder> {
    public TeamJoinAdapter() {
        super(R.layout.item_team_join_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamJoinModel item) {
        ImageView icon = holder.getView(R.id.icon_img);
        // The photo is cropped to a circle with the default avatar as placeholder. Notes and date
        // are then shown exactly as returned, unformatted.
        GlideApp.with(icon).load(item.getPhoto()).circleCrop().placeholder(R.mipmap.ic_default_avatar).into(icon);
        holder.setText(R.id.name_tv, item.getName())
                .setText(R.id.note_tv, item.getNotes())
                .setText(R.id.time_tv, item.getDate());
    }
}

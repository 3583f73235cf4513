/*
 * Renders health tip records into a list. Each row loads the tip's cover image with Glide,
 * center-cropped, and fills in the title, the topic and a formatted release time. A label appears
 * only for recommended tips. The BaseQuickAdapter superclass holds the list data and calls convert
 * once for each row it binds.
 */
package com.rallavan.xubiwatch.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.database.model.HealthTipModel;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.lihang.ShadowLayout;

public class HealthTipListAdapter extends BaseQuickAdapter<HealthTipModel, BaseViewHolder> {
    /**
     * Context that Glide uses as the request scope when loading cover images.
     */
    private Context mContext;

    public HealthTipListAdapter(Context mContext) {
        super(R.layout.adapter_health_tip_list);
        this.mContext=mContext;
    }

    /**
     * Every view in the row is set again on each call, so nothing from a recycled row carries
     * over.
     */
    @Override
    protected void convert(BaseViewHolder holder, HealthTipModel stepCountModel) {
        ShadowLayout sl_item = holder.getView(R.id.sl_item);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_recommend = holder.getView(R.id.tv_recommend);

        GlideApp.with(mContext)
                .load(stepCountModel.getTipsCover())
                .centerCrop()
                .into(iv_img);

        tv_title.setText(stepCountModel.getTipsTitle());
        tv_content.setText(stepCountModel.getTipsTopic());
        tv_time.setText(TimeUtil.getChineseYMDHM(stepCountModel.getReleaseTime()));

        // Only the exact string "1" counts as recommended. Any other value hides the label with
        // INVISIBLE rather than GONE, so the label keeps its space and the row layout does not
        // shift between rows.
        if(stepCountModel.getRecommend().equals("1")){
            tv_recommend.setText("推荐");
            tv_recommend.setVisibility(View.VISIBLE);
        }else{
            tv_recommend.setVisibility(View.INVISIBLE);
        }
    }
}

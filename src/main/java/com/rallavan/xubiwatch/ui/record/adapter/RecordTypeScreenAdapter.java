/*
 * Shows record-type filter chips, each sized to a third of the width left after dp_94. An item
 * with an empty name becomes a transparent, unclickable placeholder. Other items are colored by
 * their selected flag. Taps on real chips go to an OnRecordTypeListener with the model and its
 * position. The adapter never changes selection itself, so the caller must update the models and
 * call update to recolor.
 */
package com.rallavan.xubiwatch.ui.record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.model.HealthRecordItemModel;

import java.util.ArrayList;

public class RecordTypeScreenAdapter extends BaseAdapter {

    private ArrayList<HealthRecordItemModel> list;
    private Context mContext;

    private OnRecordTypeListener listener;

    public RecordTypeScreenAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    public void update(ArrayList<HealthRecordItemModel> data) {
        // Keeps the caller's list by reference and redraws all chips.
        list = data;
        notifyDataSetChanged();
    }

    public ArrayList<HealthRecordItemModel> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HealthRecordItemModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_record_type_screen, parent, false);
            holder = new ViewHolder();
            holder.mTvType = convertView.findViewById(R.id.tv_type);
            ViewGroup.LayoutParams lp_root = holder.mTvType.getLayoutParams();
            // Set once per inflated view. For example, if dp_94 is 282 px on a 1080 px screen,
            // (1080 − 282) / 3 = 266 px.
            lp_root.width = (PhoneUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_94)) / 3;
            holder.mTvType.setLayoutParams(lp_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HealthRecordItemModel data = getItem(position);
        holder.mTvType.setText(data.getItemName());

        // The text is set before this check, so a placeholder shows its empty name.
        if (TextUtils.isEmpty(data.getItemName())) {
            // 空白占位项：透明且不可点击
            holder.mTvType.getDelegate().setBackgroundColor(Color.TRANSPARENT);
            // Clearing the listener matters because a recycled view may still hold a real chip's
            // click handler.
            holder.mTvType.setOnClickListener(null);
        } else {
            if (data.isSelected()) {
                // Both branches set background and text color, because a recycled view may have
                // shown the other state.
                holder.mTvType.getDelegate().setBackgroundColor(0xff1C62E1);
                holder.mTvType.setTextColor(0xffffffff);
            } else {
                holder.mTvType.getDelegate().setBackgroundColor(0xffEEEEEE);
                holder.mTvType.setTextColor(0xff6A6A6A);
            }

            holder.mTvType.setOnClickListener(view -> {
                // Repeat taps that BtnClickUtil flags under the 300L threshold are dropped.
                if (BtnClickUtil.isFastDoubleClick(view.getId(), 300L)) {
                    return;
                }

                if (listener != null) {
                    // The model and position are those captured when this view was last bound.
                    listener.onClick(data, position);
                }
            });
        }
        return convertView;
    }

    public void setOnRecordTypeListener(OnRecordTypeListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder {
        public RoundTextView mTvType;
    }

    public interface OnRecordTypeListener {
        void onClick(HealthRecordItemModel data, int position);
    }

}

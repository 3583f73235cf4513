/*
 * Six fixed intervals back the list, and getView turns each into one row whose text colour shows
 * whether it equals the current duration. The duration is read once in the constructor.
 * setDuration replaces it and calls notifyDataSetChanged so the highlight moves. A duration
 * outside the list, such as 25, highlights no row.
 */
package com.rallavan.xubiwatch.ui.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevex.base.utils.AppDataSPUtil;
import com.rallavan.xubiwatch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Measuring intervals in minutes for the interval dialog, shown as "N分钟". The current interval
 * is highlighted: the armband's stored SP_DURATION_TIME (10 when none) unless the caller sets
 * another with setDuration.
 */
public class DurationTimeAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * getData hands out this same list, so a caller who edits it changes the rows after the next
     * redraw.
     */
    private final List<Integer> list = new ArrayList<>(Arrays.asList(5, 10, 15, 20, 30, 60));
    private int duration;

    public DurationTimeAdapter(Context context) {
        mContext = context;
        duration = AppDataSPUtil.getInstance().getInt("SP_DURATION_TIME", 10);
    }

    public List<Integer> getData() {
        return list;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Integer getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still carries its old text and colour, which is why both are set again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_duration_time, parent, false);
        }
        TextView tvDuration = convertView.findViewById(R.id.tv_duration);
        int minutes = getItem(position);
        tvDuration.setText(minutes + "分钟");
        // The match is an exact int comparison. With duration 15, only position 2 gets
        // colorPrimary and every other row gets color_33.
        tvDuration.setTextColor(ContextCompat.getColor(mContext,
                minutes == duration ? R.color.colorPrimary : R.color.color_33));
        return convertView;
    }
}

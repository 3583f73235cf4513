/*
 * Feeds a grid of device tiles from a list of DeviceModel. update swaps in a new list and asks the
 * attached view to redraw, and getView builds or reuses each tile. The icon and the caption both
 * come from the model's integer type: the icon through a switch, and the caption through
 * AlarmComm.getDeviceName with the type as a string.
 */
package com.rallavan.xubiwatch.ui.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridevex.base.utils.PhoneUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.database.model.DeviceModel;

import java.util.ArrayList;

public class DeviceAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before the first update. update stores the given reference
     * without copying it, and getCount calls size on it, so update expects a non-null list.
     */
    private ArrayList<DeviceModel> list;

    public DeviceAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    public void update(ArrayList<DeviceModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ArrayList<DeviceModel> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DeviceModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot, not the device, across
        // updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated tile gets its width set and its holder stored as the tag. A reused
        // convertView already carries both, so the else branch just reads the holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_list, parent, false);
            holder = new ViewHolder(convertView);
            ViewGroup.LayoutParams layoutParams = holder.mLlItem.getLayoutParams();
            // Width is the screen width minus the dp_24 dimension, split in three with integer
            // division. For example, a 1080px screen with dp_24 at 72px gives (1080 - 72) / 3 =
            // 336px.
            layoutParams.width = (PhoneUtil.getScreenWidth(mContext) -
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dp_24)) / 3;
            holder.mLlItem.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceModel model = getItem(position);
        // Types 3 and 8 share the blood sugar icon. Types 5 and 10, and any type not listed, all
        // show the sleep blanket icon.
        switch (model.getType()) {
            case 1:
                holder.mIvIcon.setImageResource(R.mipmap.ic_arm_band);
                break;
            case 2:
                holder.mIvIcon.setImageResource(R.mipmap.ic_blood_pressure_meter);
                break;
            case 3:
                holder.mIvIcon.setImageResource(R.mipmap.ic_blood_sugar_meter);
                break;
            case 4:
                holder.mIvIcon.setImageResource(R.mipmap.ic_body_fat_scale);
                break;
            case 5:
                holder.mIvIcon.setImageResource(R.mipmap.ic_sleep_blanket);
                break;
            case 6:
                holder.mIvIcon.setImageResource(R.mipmap.ic_blood_oxygen);
                break;
            case 7:
                holder.mIvIcon.setImageResource(R.mipmap.ic_watch);
                break;
            case 8:
                holder.mIvIcon.setImageResource(R.mipmap.ic_blood_sugar_meter);
                break;
            case 9:
                holder.mIvIcon.setImageResource(R.mipmap.ic_blood_sugar_fat_meter);
                break;
            case 10:
                holder.mIvIcon.setImageResource(R.mipmap.ic_sleep_blanket);
                break;
            default:
                holder.mIvIcon.setImageResource(R.mipmap.ic_sleep_blanket);
                break;
        }
        // The type is turned into a string by appending "" before the name lookup.
        holder.mTvName.setText(AlarmComm.getDeviceName(model.getType() + ""));
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

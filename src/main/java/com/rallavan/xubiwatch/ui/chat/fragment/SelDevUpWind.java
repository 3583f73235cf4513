/*
 * Shows a popup list of device types and reports the chosen one to a listener. The constructor
 * inflates the popup layout and builds the list's adapter once, from a fixed set of type codes
 * whose display names come from AlarmComm. It also makes the popup focusable and dismissable by
 * touching outside it. Tapping a row passes that row's name and code to the registered listener,
 * if any, and closes the popup. showAsDropDown places the popup below its anchor, positioning it
 * manually on API level 24.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.model.ItemModel;

import java.util.ArrayList;

public class SelDevUpWind extends PopupWindow {
    private ImageView icon;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private View mView;
    private OnItemClickListener mOnItemClickListener;

    private RecyclerAdapter<ItemModel> mAdapter;
    private ArrayList<ItemModel> mModels;

    /**
     * Receives the display name and the code of the tapped row; the code is the value that was
     * passed to AlarmComm.getDeviceName.
     */
    public interface OnItemClickListener {
        void onItemClick(String title, String remarks);
    }

    /**
     * No listener is set here, so setOnItemClickListener must be called before a tap for the
     * choice to be reported; otherwise a tap only dismisses the popup.
     */
    public SelDevUpWind(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        //加载布局，引用控件
        mView = inflater.inflate(R.layout.layout_sel_dev, null);
        icon = mView.findViewById(R.id.tv_device_name);
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        setContentView(mView);
        initView();
        //设置焦点，点击外部区域关闭
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable because older platform versions
        // only dismiss on outside touches when the popup has a background.
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Builds the adapter only when none exists, but always reattaches the layout manager and the
     * adapter to the RecyclerView.
     */
    private void initView() {
        if (mAdapter == null) {
            // Eight codes are added; the initial capacity only sizes the first backing array, and
            // the list grows as needed.
            mModels = new ArrayList<>(3);
            mModels.add(new ItemModel("", "1"));
            mModels.add(new ItemModel("", "2"));
            mModels.add(new ItemModel("", "3"));
            mModels.add(new ItemModel("", "4"));
            mModels.add(new ItemModel("", "5"));
            mModels.add(new ItemModel("", "6"));
            mModels.add(new ItemModel("", "7"));
            mModels.add(new ItemModel("", "13"));

            // Each title is filled from its code, so rows show names while remarks keeps the code
            // for the listener.
            for (ItemModel model : mModels) {
                model.title = AlarmComm.getDeviceName(model.remarks);
            }

            mAdapter = new RecyclerAdapter<ItemModel>(R.layout.layout_spinner_item_1, mModels) {
                @Override
                protected void onBindData(RecyclerViewHolder viewHolder, int position, ItemModel item) {
                    // Only the title is displayed; the code stays hidden.
                    viewHolder.setText(R.id.spinnerItemName, item.title);
                }
            };

            // position indexes mModels directly, so the list must keep matching the adapter's
            // order.
            mAdapter.setOnItemClickListener(position -> {
                if (mOnItemClickListener != null) {
                    ItemModel mode = mModels.get(position);
                    mOnItemClickListener.onItemClick(mode.title, mode.remarks);
                }
                // Dismisses on every tap, whether or not a listener is registered.
                dismiss();
            });
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Replaces any earlier listener; passing null turns off reporting.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API 24 the popup is placed with showAtLocation at x 0 and y equal to the anchor's
            // window y plus its height. For example, an anchor at y 200 with height 48 gives y
            // 248, just below the anchor at the window's left edge.
            if (Build.VERSION.SDK_INT == 24) {
                //7.0版本
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

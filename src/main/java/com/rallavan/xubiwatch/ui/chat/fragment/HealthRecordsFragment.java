/*
 * Shows six fixed health-record categories in a two-column grid, each drawn as an icon with a
 * title. Tapping an item starts an activity only if that item has a target class. onCreateViewLazy
 * sets the layout, builds the item list, and then builds the grid from that list, so initData must
 * run before initView.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.model.ItemModel;

import java.util.ArrayList;

public class HealthRecordsFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RecyclerAdapter<ItemModel> mAdapter;
    private ArrayList<ItemModel> mModels;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.rragment_health_records);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String chatType = bundle.getString("ChatType", "");
            String otherJidName = bundle.getString("otherJidName", "");
            String chatUserName = bundle.getString("ChatUserName", "");
        }
        initData();
        initView();
    }

    private void initData() {
        // Capacity 6 matches the six categories added below.
        mModels = new ArrayList<>(6);
        ItemModel item_1 = new ItemModel(R.mipmap.hea_rec_medical_examination_report, "体检报告");
        ItemModel item_2 = new ItemModel(R.mipmap.hea_rec_case_records, "病例记录");
        ItemModel item_3 = new ItemModel(R.mipmap.hea_rec_inspect, "检查");
        ItemModel item_4 = new ItemModel(R.mipmap.hea_rec_image_data, "影像");
        ItemModel item_5 = new ItemModel(R.mipmap.hea_rec_laboratory_report, "化验");
        ItemModel item_6 = new ItemModel(R.mipmap.hea_rec_other, "其他");

        mModels.add(item_1);
        mModels.add(item_2);
        mModels.add(item_3);
        mModels.add(item_4);
        mModels.add(item_5);
        mModels.add(item_6);
    }

    private void initView() {
        // The first call creates the adapter and sets up the grid. Any later call keeps the
        // existing adapter and refills it with the current mModels.
        if (mAdapter == null) {
            mAdapter = new RecyclerAdapter<ItemModel>(R.layout.layout_item_health_records, mModels) {
                @Override
                protected void onBindData(RecyclerViewHolder holder, int position, ItemModel item) {
                    holder.setImageResource(R.id.iv_icon, item.icon)
                            .setText(R.id.tv_title, item.title);
                }
            };

            mAdapter.setOnItemClickListener((position) -> {
                ItemModel item = (ItemModel) mAdapter.getItem(position);
                // Items with no target class ignore taps.
                if (item.mClass == null) return;
                Intent intent = new Intent(mActivity, item.mClass);
                startActivity(intent);
            });

            // Two columns, so the six items fill three rows.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
            mAdapter.addItems(mModels);
        }
    }
}

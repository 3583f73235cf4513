/*
 * Shows a two-column grid of six health-record categories and opens the matching screen when one
 * is tapped. initView sets up the grid and adapter, and initData then fills that adapter. The
 * order of models built in initData must match the position switch in the click listener.
 * Positions 0 and 4 open their own activities. The other four open AddRecordPicActivity, each with
 * its own record-type constant.
 */
package com.rallavan.xubiwatch.ui.record.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridevex.base.utils.BtnClickUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.model.HealthRecordItemModel;
import com.rallavan.xubiwatch.ui.record.adapter.AddHealthRecordAdapter;
import com.rallavan.xubiwatch.widget.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 健康记录
 */
public class AddHealthRecordActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private AddHealthRecordAdapter mAdapter;

    /**
     * initView must run before initData, because initData writes into mAdapter, which is only
     * created in initView.
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("添加健康记录");
        initView();
        initData();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_health_record;
    }

    private void initView() {
        // Two spans lay the six items out as three rows of two.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, false, 0));
        mAdapter = new AddHealthRecordAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        // The listener's third argument is the adapter position, which is also the index used when
        // building the list in initData.
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Repeated taps on the same view id within the utility's interval are dropped, so a
            // quick double tap opens only one screen.
            if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            // For example, a tap on the third cell gives i = 2 and opens the picture screen with
            // RECORD_BLJL. A position outside 0 to 5 matches no case and does nothing.
            switch (i) {
                case 0://检查记录
                    HealthCheckUpRecordActivity.startActivity(mActivity);

                    break;
                case 1:  ///体检报告
                    AddRecordPicActivity.startActivity(mActivity, AddRecordPicActivity.RECORD_TJBG);
                    break;
                case 2:// 病历记录
                    AddRecordPicActivity.startActivity(mActivity, AddRecordPicActivity.RECORD_BLJL);
                    break;
                case 3://影像资料
                    AddRecordPicActivity.startActivity(mActivity, AddRecordPicActivity.RECORD_YXZL);
                    break;
                case 4:// 化验资料
                    ChemicalTestRecordActivity.startActivity(mActivity);
                    break;
                case 5:// 其他
                    AddRecordPicActivity.startActivity(mActivity, AddRecordPicActivity.RECORD_OTHER);
                    break;
            }
        });
    }

    /**
     * 数据源
     */
    private void initData() {
        List<HealthRecordItemModel> data = new ArrayList<>();
        // The loop index decides each item's name and icon, so item i here is the cell that
        // position i handles in the click switch.
        for (int i = 0; i < 6; i++) {
            HealthRecordItemModel model = new HealthRecordItemModel();
            switch (i) {
                case 0:
                    model.setItemName("检查记录");
                    model.setItemIcon(R.mipmap.ic_jcjl);
                    break;
                case 1:
                    model.setItemName("体检报告");
                    model.setItemIcon(R.mipmap.ic_tjbg);
                    break;

                case 2:
                    model.setItemName("病历记录");
                    model.setItemIcon(R.mipmap.ic_bljl);
                    break;

                case 3:
                    model.setItemName("影像资料");
                    model.setItemIcon(R.mipmap.ic_yxzl);
                    break;
                case 4:
                    model.setItemName("化验资料");
                    model.setItemIcon(R.mipmap.ic_hy);
                    break;
                case 5:
                    model.setItemName("其他");
                    model.setItemIcon(R.mipmap.ic_other);
                    break;
            }
            data.add(model);
        }
        // The whole six-item list is handed to the adapter at once.
        mAdapter.setList(data);
    }


    /**
     * Opens the screen with no extras, since the content is fixed.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AddHealthRecordActivity.class));
    }
}

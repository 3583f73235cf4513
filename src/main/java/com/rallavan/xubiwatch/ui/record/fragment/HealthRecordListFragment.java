/*
 * Shows one user's health records as a list loaded in a single request, with pull-to-refresh, a
 * popup grid that filters by record type, and taps that fetch a record's detail before opening the
 * matching detail screen. The user id comes from the fragment arguments. The int field recordType
 * holds the current filter (0 for all) and is read by every list request. The filter popup is
 * built once, and its option list is rebuilt on each showing. An EventBus refresh event triggers a
 * delayed reload.
 */
package com.rallavan.xubiwatch.ui.record.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.event.RefreshHealthRecordEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.ChemicalTestDetailModel;
import com.rallavan.xubiwatch.model.HealthCheckUpDetailModel;
import com.rallavan.xubiwatch.model.HealthRecordDetailModel;
import com.rallavan.xubiwatch.model.HealthRecordItemModel;
import com.rallavan.xubiwatch.model.HealthRecordListModel;
import com.rallavan.xubiwatch.ui.record.activity.AddHealthRecordActivity;
import com.rallavan.xubiwatch.ui.record.activity.AddRecordPicActivity;
import com.rallavan.xubiwatch.ui.record.activity.ChemicalTestRecordActivity;
import com.rallavan.xubiwatch.ui.record.activity.HealthCheckUpRecordActivity;
import com.rallavan.xubiwatch.ui.record.adapter.HealthRecordListAdapter;
import com.rallavan.xubiwatch.ui.record.adapter.RecordTypeScreenAdapter;
import com.rallavan.xubiwatch.widget.NoScrollGridView;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

/**
 * 描述: 健康档案列表页
 */

public class HealthRecordListFragment extends BaseFragment {

    @BindView(R.id.tv_screen)
    TextView mTvScreen;
    @BindView(R.id.ll_screen)
    LinearLayout mLlScreen;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;

    /**
     * Read from the "SP_ID" argument and sent as the userId query parameter on every list request.
     */
    private String userId;
    /**
     * Controls whether the add row is visible; newInstance always stores false, so fragments made
     * through it hide the add entry.
     */
    private boolean isShowAdd;
    private HealthRecordListAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private LinearLayout mLlPop;
    private NoScrollGridView mGridView;
    private RoundTextView mTvCancel, mTvSure;
    /**
     * Filter options shown in the popup grid, rebuilt on every showPopWindow call; both the grid
     * tap listener and the confirm button read and mutate it.
     */
    private ArrayList<HealthRecordItemModel> typeList;
    private RecordTypeScreenAdapter mRecordTypeAdapter;
    /**
     * Current filter: 0 means no filter, other values are the record type codes 1 to 6 sent as the
     * recordType query parameter.
     */
    private int recordType;


    /**
     * Packs the user id and a false add-visibility flag into arguments, which onCreateViewLazy
     * reads back under the same keys.
     */
    public static HealthRecordListFragment newInstance(String userId) {
        HealthRecordListFragment healthRecordListFragment = new HealthRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SP_ID", userId);
        bundle.putBoolean("EXTRA_BOOLEAN", false);
        healthRecordListFragment.setArguments(bundle);
        return healthRecordListFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_health_record_list);
        // 注册EventBus事件
        registerEventBus();
        // 获取用户id
        Bundle bundle = getArguments();
        // The arguments bundle is read without a null check, so the fragment relies on having been
        // created with arguments as newInstance does.
        userId = bundle.getString("SP_ID");
        isShowAdd = bundle.getBoolean("EXTRA_BOOLEAN");
        // 初始化视图
        initView();
    }

    // 不保存状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private void initView() {
        mLlAdd.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new HealthRecordListAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh reloads with the current filter and no wait dialog; the refresh
        // indicator is stopped in getRecordList's doFinally.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // 请求健康档案数据
            getRecordList(false);
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated taps on the same view id in quick succession are dropped, so one tap fires
            // at most one detail request.
            if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            HealthRecordListModel dataModel = mAdapter.getData().get(position);
            // Types "1" to "4" share one detail endpoint and are told apart later, "5" and "6"
            // each have their own endpoint, and any other type does nothing.
            switch (dataModel.getRecordType()) {
                case "1":
                case "2":
                case "3":
                case "4":
                    // 跳转到健康档案详情页
                    getHealthRecordDetail(dataModel.getRecordType(), dataModel.getRecordId());
                    break;
                case "5":
                    // 跳转到体检和检查详情页
                    gethealthCheckUpDetail(dataModel.getRecordId());
                    break;
                case "6":
                    // 跳转到化验记录详情页
                    getChemicalTestDetail(dataModel.getRecordId());
                    break;
            }

        });

        // 默认全部
        recordType = 0;
        mTvScreen.setText("全部");

        // 请求健康档案数据
        getRecordList(false);
    }

    @OnClick({R.id.ll_screen, R.id.ll_add})
    public void onViewClicked(View view) {
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_screen:
                // 筛选弹框
                showPopWindow();
                break;
            case R.id.ll_add:
                // 跳转新增页
                AddHealthRecordActivity.startActivity(mActivity);
                break;
        }
    }

    /**
     * 数据接口
     */
    // 请求健康档案数据
    private void getRecordList(final boolean isShowLoading) {
        // Only the caller chooses whether a cancelable wait dialog is shown; every caller in this
        // class passes false.
        if (isShowLoading) {
            WaitDialog.show(mActivity, "获取中...").setCancelable(true);
        }
        // pageNum 1 with pageSize 10000 asks for everything in one page, so the list has no paging
        // or load-more.
        RxHttpNoBodyParam httpNoBodyParam = RxHttp.get("/app/record/healthy/list")
                .add("pageNum", 1)
                .add("pageSize", 10000)
                .add("userId", userId);
        // For example, recordType 5 adds recordType=5 to the query, while 0 leaves the parameter
        // out and returns every type.
        if (recordType != 0) {
            httpNoBodyParam.add("recordType", recordType);
        }
        httpNoBodyParam
                .asResponseList(HealthRecordListModel.class)
                .doFinally(() -> HandlerUtil.runOnUiThreadDelay(() -> {
                    if (isShowLoading) {
                        WaitDialog.dismiss();
                    }
                    mRefreshLayout.finishRefresh();
                }, 0))
                .to(RxLife.toMain(this))
                .subscribe(healthRecordListModels -> mAdapter.setList(healthRecordListModels),
                        (OnError) errorInfo -> errorInfo.show());
    }

    // 请求健康档案详情数据
    private void getHealthRecordDetail(final String recordType, String recordId) {
        // The String parameter recordType shadows the int filter field; here it holds the tapped
        // item's type and only picks the detail screen.
        RxHttp.get("/app/record/healthy/" + recordId)
                .asResponse(HealthRecordDetailModel.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(healthRecordDetailModel -> {
                    // Each type passes a different tag string to the same picture-record screen; a
                    // type outside "1" to "4" gets the data but opens nothing.
                    switch (recordType){
                        case "1":
                            // 跳转体检报告详情页
                            AddRecordPicActivity.startActivity(mActivity, "RECORD_TJBG", healthRecordDetailModel);
                            break;
                        case "2":
                            // 跳转病历记录详情页
                            AddRecordPicActivity.startActivity(mActivity, "RECORD_BLJL", healthRecordDetailModel);
                            break;
                        case "3":
                            // 跳转影像资料详情页
                            AddRecordPicActivity.startActivity(mActivity, "RECORD_YXZL", healthRecordDetailModel);
                            break;
                        case "4":
                            // 跳转其他详情页
                            AddRecordPicActivity.startActivity(mActivity, "RECORD_OTHER", healthRecordDetailModel);
                            break;
                    }
                }, (OnError) errorInfo -> errorInfo.show());
    }

    // 请求体检和检查详情数据
    private void gethealthCheckUpDetail(String recordId) {
        RxHttp.get("/app/record/inspection/" + recordId)
                .asResponse(HealthCheckUpDetailModel.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(healthCheckUpDetailModel -> {
                    // 跳转到体检和检查详情页
                    HealthCheckUpRecordActivity.startActivity(mActivity, healthCheckUpDetailModel);
                }, (OnError) errorInfo -> errorInfo.show());
    }

    // 请求化验记录详情
    private void getChemicalTestDetail(String recordId) {
        RxHttp.get("/app/record/assay/" + recordId)
                .asResponse(ChemicalTestDetailModel.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(chemicalTestDetailModel -> {
                    // 跳转到化验记录详情页
                    ChemicalTestRecordActivity.startActivity(mActivity, chemicalTestDetailModel);
                }, (OnError) errorInfo -> errorInfo.show());
    }

    /**
     * 筛选
     */
    // 弹出筛选PopWindow
    private void showPopWindow() {
        // The popup, its views and the grid adapter are created on the first call only and reused
        // afterwards.
        if (mPopupWindow == null || mRecordTypeAdapter == null) {
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // mLlAll is passed only to supply layout params; with false the view is not attached
            // to it.
            LinearLayout popWindowView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_screen_pop_window, mLlAll, false); //自定义布局
            mLlPop = popWindowView.findViewById(R.id.ll_pop);
            mGridView = popWindowView.findViewById(R.id.grid_view);
            mTvCancel = popWindowView.findViewById(R.id.tv_cancel);
            mTvSure = popWindowView.findViewById(R.id.tv_sure);
            mPopupWindow.setContentView(popWindowView);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setClippingEnabled(false);

            mPopupWindow.setFocusable(true);
            mPopupWindow.setOnDismissListener(() -> {
                // 在dismiss中恢复透明度
                setBackgroundAlpha(1f);
            });
            // 让PopupWindow中心区域拦截外部触摸事件
            mLlPop.setOnClickListener(v -> {

            });
            // 取消
            mTvCancel.setOnClickListener(v -> {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    // 关闭弹框
                    mPopupWindow.dismiss();
                }
            });
            // 确定
            mTvSure.setOnClickListener(v -> {
                // A 300 ms window stops a double tap on confirm from triggering two reloads.
                if (BtnClickUtil.isFastDoubleClick(v.getId(), 300)) {
                    return;
                }
                // 遍历获取选中项
                int selectedType = -2;
                String selectedItemName = null;
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).isSelected()) {
                        selectedType = typeList.get(i).getRecordType();
                        selectedItemName = typeList.get(i).getItemName();
                    }
                }
                // Rejected when nothing is selected or when an entry with type -1 and empty name
                // is selected; the filter stays unchanged and the popup stays open.
                if (selectedType < 0 || TextUtils.isEmpty(selectedItemName)) {
                    new Toastor().showToast("请选择记录类别");
                } else {
                    recordType = selectedType;
                    mTvScreen.setText(selectedItemName);
                    // 重新请求健康档案列表
                    getRecordList(false);
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        // 关闭弹框
                        mPopupWindow.dismiss();
                    }
                }
            });
            mRecordTypeAdapter = new RecordTypeScreenAdapter(mActivity);
            mGridView.setAdapter(mRecordTypeAdapter);
            // Single selection: the tapped item (matched by name) flips its state and every other
            // item is cleared, so tapping the selected item again leaves none selected.
            mRecordTypeAdapter.setOnRecordTypeListener((item, position) -> {
                for (int i = 0; i < typeList.size(); i++) {
                    HealthRecordItemModel model = typeList.get(i);
                    if (model.getItemName().equals(item.getItemName())) {
                        model.setSelected(!item.isSelected());
                    } else {
                        model.setSelected(false);
                    }
                }
                mRecordTypeAdapter.update(typeList);
            });
        }
        // Rebuilt on every showing from the confirmed recordType, so a choice made and then
        // cancelled is discarded and the current filter appears pre-selected.
        typeList = new ArrayList<>();
        HealthRecordItemModel model1 = new HealthRecordItemModel();
        model1.setItemName("全部");
        model1.setRecordType(0);
        model1.setSelected(recordType == 0);
        HealthRecordItemModel model2 = new HealthRecordItemModel();
        model2.setItemName("");
        model2.setRecordType(-1);
        model2.setSelected(false);
        HealthRecordItemModel model3 = new HealthRecordItemModel();
        model3.setItemName("");
        model3.setRecordType(-1);
        model3.setSelected(false);
        HealthRecordItemModel model4 = new HealthRecordItemModel();
        model4.setItemName("检查记录");
        model4.setRecordType(5);
        model4.setSelected(recordType == 5);
        HealthRecordItemModel model5 = new HealthRecordItemModel();
        model5.setItemName("体检报告");
        model5.setRecordType(1);
        model5.setSelected(recordType == 1);
        HealthRecordItemModel model6 = new HealthRecordItemModel();
        model6.setItemName("影像资料");
        model6.setRecordType(3);
        model6.setSelected(recordType == 3);
        HealthRecordItemModel model7 = new HealthRecordItemModel();
        model7.setItemName("病历记录");
        model7.setRecordType(2);
        model7.setSelected(recordType == 2);
        HealthRecordItemModel model8 = new HealthRecordItemModel();
        model8.setItemName("化验资料");
        model8.setRecordType(6);
        model8.setSelected(recordType == 6);
        HealthRecordItemModel model9 = new HealthRecordItemModel();
        model9.setItemName("其他");
        model9.setRecordType(4);
        model9.setSelected(recordType == 4);

        // The add order sets the grid cell order; the two type -1 entries take cells two and
        // three.
        typeList.add(model1);
        typeList.add(model2);
        typeList.add(model3);
        typeList.add(model4);
        typeList.add(model5);
        typeList.add(model6);
        typeList.add(model7);
        typeList.add(model8);
        typeList.add(model9);
        mRecordTypeAdapter.update(typeList);

        // 设置背景颜色变暗
        setBackgroundAlpha(0.4f);
        //设置弹出窗体的位置
        mPopupWindow.showAsDropDown(mLlScreen, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window: 0.4f dims it while the popup shows, and 1f
     * restores it to fully opaque.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 收到刷新事件后延迟1秒重新请求健康档案列表
     * ThreadMode:接收方法执行的线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshEvent(RefreshHealthRecordEvent event) {
        // Each event schedules its own reload, so several events within one second lead to several
        // list requests.
        HandlerUtil.runOnUiThreadDelay(() -> {
            // 重新请求健康档案列表
            getRecordList(false);
        }, 1000);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with registerEventBus in onCreateViewLazy, so events stop reaching this fragment
        // once its view is destroyed.
        unregisterEventBus();
    }
}

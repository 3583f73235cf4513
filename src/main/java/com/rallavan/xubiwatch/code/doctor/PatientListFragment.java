/*
 * Shows a paged list of patients for the team whose id PatientManagementActivity keeps in its
 * static field, ten rows per request to the patient index endpoint. initData is shared by the
 * first load, the adapter's load-more callback and refresh events, and pageNum tells it whether to
 * replace or append rows. Tapping a row that has a non-empty count first calls the permission
 * endpoint and, on success, opens PatientGroupActivity for that patient.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.doctor.adapter.PatientListAdapter;
import com.rallavan.xubiwatch.code.doctor.even.PatientRefreshEvent;
import com.rallavan.xubiwatch.code.doctor.group.CreateGroupActivity;
import com.rallavan.xubiwatch.code.doctor.model.PatientModel;
import com.rallavan.xubiwatch.code.utils.ClickNetListener;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class PatientListFragment extends BaseFragment {

    private RecyclerView mRecycle;
    private TextView mNameTv;
    private LinearLayout mBtnLl;
    /**
     * Next page to request, starting at 1; it is advanced only after a successful response, so
     * after a failure the retry asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private PatientListAdapter mAdapter;

    /**
     * The adapter is built here rather than in onCreateViewLazy, so it already exists when the
     * view is created and wired up.
     */
    public PatientListFragment() {
        mAdapter = new PatientListAdapter();
    }


    @Override
    public void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes this fragment to PatientRefreshEvent, handled by mainRefresh.
        registerEventBus();
        setContentView(R.layout.fragment_patient_layout);
        // Must run after setContentView, because the lookups need the inflated layout, and before
        // any listener or adapter is attached to those views.
        initView();
        mBtnLl.setOnClickListener(new ClickNetListener(2) {
            @Override
            public void onClick() {
                startActivity(new Intent(mActivity, CreateGroupActivity.class));
            }
        });
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mNameTv.setText("患者");
        mRecycle.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        initData();
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            PatientModel model = mAdapter.getData().get(i);
            // Rows with a null model or an empty count do nothing when tapped.
            if (model != null && !TextUtils.isEmpty(model.getCnt())) {

                getNet(model);


            }
        });
    }

    private void initData() {
        RxHttp.postJson("/doctor/v1/patient/index")
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("teamId", PatientManagementActivity.mPatientManageTeamId)
                .asResponseList(PatientModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(patientModelList -> {
                    pageNum++;
                    // Because pageNum was just incremented, a value of 2 means this response was
                    // page 1: a refresh resets pageNum to 1, so its result replaces the list
                    // instead of being appended.
                    if (pageNum == 2) {
                        mAdapter.setNewInstance(patientModelList);
                    } else {
                        mAdapter.addData(patientModelList);
                    }
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    // A short page marks the end, e.g. 7 rows (fewer than 10) calls loadMoreEnd,
                    // which stops further load-more calls.
                    if (patientModelList.size() < 10) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    mAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mBtnLl = (LinearLayout) findViewById(R.id.btn_ll);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainRefresh(PatientRefreshEvent event) {
        // Types 1 and 3 refresh this list; types 2 and 3 refresh the pending list, so type 3
        // refreshes both.
        if (event.type == 1 || event.type == 3) {
            pageNum = 1;
            initData();
        }
    }

    public void getNet(PatientModel model) {
        // Navigation happens on any successful response; on error only the error message is shown
        // and nothing opens.
        RxHttp.get("/doctor/v1/patient/permission?type=2")
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .doFinally(() -> TipDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    Intent intent = new Intent(mActivity, PatientGroupActivity.class);
                    intent.putExtra("id", model.getId());
                    startActivity(intent);
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                });
    }
}

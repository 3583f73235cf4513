/*
 * Shows the doctor's patient groups for the team in the Intent's "teamName" extra as a paged list.
 * initData fetches each page for the current team id, either replacing or appending rows, and is
 * triggered by the first load, by scroll-based load-more and by socket change notices. pageNum and
 * autoRefresh are shared state that each trigger sets before calling initData. Tapping a row opens
 * that team's group list, and the notification button gathers every group from the rows loaded so
 * far.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.GroupNotificationActivity;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.MyPatientListMedicalGroupAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientListModelParent;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientListModelParentParent;
import com.rallavan.xubiwatch.code.doctor.workbench.model.SelectPatientGroupNotificationModel;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.socket.SocketMessageManager;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的患者
 */
public class MyPatientListActivity extends BaseActivity {

    private RecyclerView mRecycle;

    private final MyPatientListMedicalGroupAdapter mAdapter = new MyPatientListMedicalGroupAdapter();
    /**
     * pageNum holds the last page requested; initData increments it before each call, so 0 means
     * the next request is page 1.
     */
    int pageNum = 0, pageSize = 30;
    /**
     * Decides whether initData wraps the request in a blocking wait dialog: user-driven loads set
     * it true, socket-triggered reloads set it false so they refresh quietly.
     */
    private boolean autoRefresh = true;
    private LinearLayout mTitleLl;
    private TextView mNotifictionBtn;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("医疗组\n" + getIntent().getStringExtra("teamName"));
        initView();
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycle.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                autoRefresh = true;
                initData();
            }
        });
        //注册消息改变
        SocketMessageManager.getInstance().patientListChange.postValue(null);
        // onChanged skips null, so only a non-null notice reloads; it resets to page 1 without the
        // dialog, and the row list is replaced when that page arrives.
        SocketMessageManager.getInstance().patientListChange.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null) {
                    autoRefresh = false;
                    pageNum = 0;
                    initData();
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // The position indexes the adapter's current data, so the row passed on is the one
                // shown.
                PatientListModelParentParent item = mAdapter.getData().get(i);
                MyPatientGroupListActivity.toActivity(mActivity, item);
            }
        });
        mNotifictionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PatientListModelParentParent> data = mAdapter.getData();
                ArrayList<SelectPatientGroupNotificationModel> selectPatientGroupNotificationModels = new ArrayList<>();
                // Only pages already loaded are included; rows with a null or empty group list add
                // nothing, so the list passed on can be empty.
                for (PatientListModelParentParent datum : data) {
                    ArrayList<PatientListModelParent> patientGroups = datum.getPatientGroups();
                    if (patientGroups == null || patientGroups.isEmpty()) {
                        continue;
                    }
                    for (PatientListModelParent patientGroup : patientGroups) {
                        selectPatientGroupNotificationModels.add(new SelectPatientGroupNotificationModel(patientGroup.getgId(), patientGroup.getGroupId(), patientGroup.getGroupImg(), patientGroup.getGroupName()));
                    }
                }
                GroupNotificationActivity.toStartAct(mActivity, selectPatientGroupNotificationModels);
            }
        });

        autoRefresh = true;
        initData();
    }

    private void initData() {
        pageNum++;
        // The page number is captured before the request so the reply can be matched against later
        // changes to pageNum.
        final int requestedPage = pageNum;
        Observable<List<PatientListModelParentParent>> listObservable = RxHttp.get("/doctor/v1/patient/group/myPatientGroups")
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .asResponseList(PatientListModelParentParent.class)
                .observeOn(AndroidSchedulers.mainThread());
        if (autoRefresh) {
            listObservable = listObservable.doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                    .doFinally(TipDialog::dismiss);
        }
        listObservable.to(RxLife.toMain(this))
                .subscribe(patientListModelParents -> {
                    // Drops stale replies: with page 2 in flight, a socket reset makes pageNum 1;
                    // the page 2 reply then has 2 ≠ 1 and is ignored. Page 1 replies are always
                    // applied.
                    if (requestedPage != 1 && requestedPage != pageNum) {
                        return;
                    }
                    if (requestedPage == 1) {
                        // Page 1 also pins pageNum back to 1, so the next load-more asks for page
                        // 2.
                        pageNum = 1;
                        if (mAdapter.getData().isEmpty()) {
                            mAdapter.setList(patientListModelParents);
                        } else {
                            mAdapter.setList(patientListModelParents);
                        }
                    } else {
                        mAdapter.addData(patientListModelParents);
                    }
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    if (patientListModelParents.size() < 10) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    // Rolls back only if no newer request has changed pageNum, so a failed stale
                    // page doesn't undo a later reset.
                    if (requestedPage == pageNum) {
                        pageNum--;
                    }
                    mAdapter.getLoadMoreModule().loadMoreFail();

                });
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mTitleLl = (LinearLayout) findViewById(R.id.title_ll);
        mNotifictionBtn = (TextView) findViewById(R.id.notifiction_btn);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_my_patient_list_layout;
    }
}

/*
 * Shows one team's member groups and doctors as a paged list, with a button that opens the screen
 * for creating a new group. The team id travels in the fragment arguments and is read back when
 * the view is built lazily. initData requests the page numbered by pageNum and either replaces or
 * extends the list, and the adapter's load-more module calls initData again for the next page. A
 * TeamDoctorRefreshEvent of type 1 or 3 resets paging to the first page and reloads.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.doctor.adapter.TeamDoctorListAdapter;
import com.rallavan.xubiwatch.code.doctor.even.TeamDoctorRefreshEvent;
import com.rallavan.xubiwatch.code.doctor.group.NewMedicalGroupActivity;
import com.rallavan.xubiwatch.code.doctor.model.TeamDoctorInfoModel;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 团队成员
 */
public class TeamDoctorFragment extends BaseFragment {

    /**
     * Number of the next page to request; it starts at 1 and grows by one after each successful
     * response.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private RecyclerView mRecycle;
    private TeamDoctorListAdapter mAdapter = new TeamDoctorListAdapter();
    private TextView mNameTv;
    private LinearLayout mBtnLl;
    private TextView mBtnTv;
    private String mTeamId;

    public TeamDoctorFragment() {
    }

    /**
     * The team id is also put into the arguments so that onCreateViewLazy can read it from there.
     */
    public TeamDoctorFragment(String teamId) {
        this.mTeamId = teamId;
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        setArguments(args);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mTeamId = getArguments().getString("teamId");
        setContentView(R.layout.fragment_doctor_layout);
        // Registering lets mainRefresh receive posted TeamDoctorRefreshEvent objects.
        registerEventBus();
        initView();
        mNameTv.setText("医护成员");
        mBtnTv.setText("新建");
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mBtnLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCreateAct();
            }
        });
        mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::initData);
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeamDoctorInfoModel model = mAdapter.getData().get(position);
            // Only items with a non-empty count open the group screen, passing the team id and the
            // item's id as groupId; taps on other rows do nothing.
            if (!TextUtils.isEmpty(model.getCount())) {
                Intent intent = new Intent(mActivity, NewMedicalGroupActivity.class);
                intent.putExtra("id", mTeamId);
                intent.putExtra("groupId", model.getId());
                startActivity(intent);
            }
        });
        initData();
    }

    private void startCreateAct() {
        Intent intent = new Intent(mActivity, NewMedicalGroupActivity.class);
        intent.putExtra("id", mTeamId);
        startActivity(intent);
    }


    private void initData() {
        RxHttp.postJson("/doctor/client/team/groupsAndDoctors")
                .add("id", mTeamId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponseList(TeamDoctorInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .doFinally(WaitDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(models -> {
                    // pageNum is advanced first, so 2 means the first page just arrived
                    pageNum++;
                    // Example with pageSize 10: the first response brings 10 items, pageNum
                    // becomes 2 and the list is replaced. The next load-more asks for page 2 and
                    // gets 4 items, so pageNum becomes 3 and they are appended. Because 4 is below
                    // 10, loading more ends.
                    if (pageNum == 2) {
                        mAdapter.setNewInstance(models);
                    } else {
                        mAdapter.addData(models);
                    }
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    if (models.size() < pageSize) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, (OnError) errorInfo -> {
                    // On failure pageNum stays unchanged, so the next load-more retries the same
                    // page.
                    errorInfo.show();
                    mAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mBtnLl = (LinearLayout) findViewById(R.id.btn_ll);
        mBtnTv = (TextView) findViewById(R.id.btn_tv);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainRefresh(TeamDoctorRefreshEvent event) {
        if (event.type == 1 || event.type == 3) {
            // Resetting to 1 makes the next response replace the list instead of appending to it.
            pageNum = 1;
            initData();
        }
    }

}

/*
 * Lists requests from doctors to join the team, with a button that opens the screen for inviting a
 * doctor. Tapping a request opens ApproveDoctorActivity with that request's id. The list is
 * fetched when the view is built and again whenever a TeamDoctorRefreshEvent of type 2 or 3
 * arrives. Each fetch replaces the whole list, since this request has no paging.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.doctor.ApproveDoctorActivity;
import com.rallavan.xubiwatch.code.doctor.adapter.TeamJoinAdapter;
import com.rallavan.xubiwatch.code.doctor.even.TeamDoctorRefreshEvent;
import com.rallavan.xubiwatch.code.doctor.model.TeamJoinModel;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 加入申请
 */
public class TeamJoinFragment extends BaseFragment {

    private TeamJoinAdapter mAdapter = new TeamJoinAdapter();
    private RecyclerView mRecycle;
    private TextView mNameTv;
    private LinearLayout mBtnLl;
    private TextView mBtnTv;
    private String mTeamId;

    public TeamJoinFragment() {
    }

    public TeamJoinFragment(String teamId) {
        this.mTeamId = teamId;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_doctor_layout);
        initView();
        // Registering lets mainRefresh reload the list when a refresh event is posted.
        registerEventBus();
        mNameTv.setText("加入请求");
        mBtnTv.setText("邀请");
        mBtnLl.setBackground(mActivity.getDrawable(R.drawable.bg_r5_6bb807));
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mBtnLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, InviteADoctorToJoinActivity.class));
            }
        });
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeamJoinModel model = mAdapter.getData().get(position);
            Intent intent = new Intent(mActivity, ApproveDoctorActivity.class);
            intent.putExtra("id",model.getId());
            startActivity(intent);
        });
        initData();
    }

    private void initData() {
        // The request carries no team id, and its result replaces the adapter's data in full.
        RxHttp.get("/doctor/client/teamApply/applyList")
                .asResponseList(TeamJoinModel.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(mActivity))
                .subscribe(models -> {
                    if (mAdapter != null)
                        mAdapter.setNewInstance(models);
                }, (OnError) errorInfo -> {
                    // On failure the error is shown to the user and the current list is left as it
                    // was.
                    errorInfo.show();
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
        // Type 2 refreshes only this list, type 1 only the member list in TeamDoctorFragment, and
        // type 3 both.
        if (event.type == 2 || event.type == 3) {
            initData();
        }
    }
}

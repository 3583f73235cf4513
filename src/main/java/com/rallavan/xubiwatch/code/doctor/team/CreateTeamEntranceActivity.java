/*
 * Lists the teams this doctor has created and gates the way to CreateTeamActivity. On open it
 * registers for EventBus events, builds the list adapter and loads the list from the created
 * endpoint. Tapping the create button asks the toCreate endpoint first: a status of 200 opens
 * CreateTeamActivity, and any other status shows the server's message as a toast. When
 * CreateTeamActivity posts CreateTeamEven, createSuccess reloads the list. Tapping a row that has
 * a non-empty id opens TeamManager with that id.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.model.TeamModel;
import com.rallavan.xubiwatch.code.doctor.workbench.model.CheckCreateTeamModel;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class CreateTeamEntranceActivity extends BaseActivity {

    private LinearLayout mCreateTeamBtn;
    private RecyclerView mRecycle;
    private BaseQuickAdapter<TeamModel, BaseViewHolder> mAdapter;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("创建团队");
        // Registration is what lets createSuccess receive the CreateTeamEven posted after a team
        // is created.
        registerEventBus();
        initView();
        mCreateTeamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCreateTeam();
            }
        });
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the team name, bound to team_tv in the item layout.
        mAdapter = new BaseQuickAdapter<TeamModel, BaseViewHolder>(R.layout.item_doctor_already_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TeamModel item) {
                helper.setText(R.id.team_tv,item.getName());
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A bad cast or index here is logged instead of crashing the screen.
                try {
                    TeamModel item= (TeamModel) adapter.getData().get(position);
                    // A row that is null or has an empty id does nothing when tapped.
                    if (item!=null&&!TextUtils.isEmpty(item.getId())){
                        Intent intent=new Intent(mActivity, TeamManager.class);
                        // TeamManager receives the id under the key "TeamId".
                        intent.putExtra("TeamId",item.getId());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecycle.setAdapter(mAdapter);
        // The load runs after mAdapter is assigned and attached, because the success callback
        // writes into mAdapter.
        initData();
    }

    private void checkCreateTeam() {
        RxHttp.get("/doctor/client/team/toCreate")
                .asResponse(CheckCreateTeamModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    // This status comes from the reply body. A transport or parse failure goes to
                    // the OnError branch instead.
                    if (model.getStatus()== 200) {
                        startCreateAct();
                    }else {
                        new Toastor().showToast(model.getMsg());
                    }
                }, (OnError) error -> {
                    error.show();
                });
    }

    private void startCreateAct() {
        Intent intent = new Intent(mActivity, CreateTeamActivity.class);
        startActivity(intent);
    }

    private void initData() {
        RxHttp.get("/doctor/client/team/created")
                .asResponseList(TeamModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "获取中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(teamModels -> {
                    if (mAdapter!=null){
                        // setNewInstance replaces the whole list, so a reload shows only what the
                        // server returned that time.
                        mAdapter.setNewInstance(teamModels);
                    }
                }, (OnError) error -> {
                    error.show();
                });
    }

    private void initView() {
        mCreateTeamBtn = (LinearLayout) findViewById(R.id.create_team_btn);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_create_team_entrance_layout;
    }

    /**
     * Runs on the main thread because initData opens a dialog. Each creation event triggers one
     * fresh list request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createSuccess(CreateTeamEven even){
        initData();
    }
}

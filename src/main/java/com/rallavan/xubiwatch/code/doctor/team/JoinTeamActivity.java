/*
 * Lets a doctor see the teams they already belong to, answer pending team invitations, and search
 * teams by name to apply to one. onCreated connects three RecyclerViews to their adapters and
 * hooks up the search box. It then calls initData, which loads the joined list and the invite list
 * in one combined request and puts both into their adapters. Accepting or refusing an invitation
 * posts the choice and reloads both lists, while picking a search result asks for confirmation,
 * posts an application and closes the screen on success. Search results are refreshed on every
 * text change and only shown if the box still holds the text they were fetched for.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.model.InviteTeamModel;
import com.rallavan.xubiwatch.code.doctor.model.TeamModel;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 加入医疗团队
 */
public class JoinTeamActivity extends BaseActivity {

    private ImageView mIvSearch;
    private EditText mEtSearch;
    private RecyclerView mJoinRecycle, mInviteRecycle, mSearchRecycle;
    private BaseQuickAdapter<TeamModel, BaseViewHolder> mSearchAdapter;
    private BaseQuickAdapter<InviteTeamModel, BaseViewHolder> mInviteAdapter;
    private BaseQuickAdapter<TeamModel, BaseViewHolder> mJoinAdapter;
    /**
     * Backing list for mJoinAdapter; initData clears and refills this same instance rather than
     * replacing it, and convertItem hands it to the adapter.
     */
    private List<TeamModel> joinedList = new ArrayList<>();
    /**
     * Backing list for mInviteAdapter, kept and refilled the same way as joinedList.
     */
    private List<InviteTeamModel> inviteList = new ArrayList<>();
    private TextView mCancelTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_doctor_join_team_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("加盟团队");
        // initView must run first, since every later step uses the views it looks up; the adapters
        // are also built before initData so that convertItem has adapters to fill.
        initView();
        mJoinRecycle.setLayoutManager(new LinearLayoutManager(this));
        mInviteRecycle.setLayoutManager(new LinearLayoutManager(this));
        mSearchRecycle.setLayoutManager(new LinearLayoutManager(this));

        initSearchAdapter();
        mSearchRecycle.setAdapter(mSearchAdapter);
        initJoinAdapter();
        mJoinRecycle.setAdapter(mJoinAdapter);
        initInviteAdapter();
        mInviteRecycle.setAdapter(mInviteAdapter);
        initEdit();
        initData();
    }

    private void initInviteAdapter() {
        (mInviteAdapter = new BaseQuickAdapter<InviteTeamModel, BaseViewHolder>(R.layout.item_team_invite_layout) {
            @Override
            protected void convert(BaseViewHolder holder, InviteTeamModel data) {
                holder.setText(R.id.title_tv, data.getName() + "邀请你加入");
            }

        }).addChildClickViewIds(R.id.agree_tv, R.id.refuse_tv);
        // Only the agree and refuse buttons registered above reach this listener: agree sends
        // status 1 and refuse sends status 2 to invite. A position out of range or an item of
        // another type is caught and only logged.
        mInviteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                InviteTeamModel model = (InviteTeamModel) adapter.getData().get(position);
                if (view.getId() == R.id.agree_tv) {
                    invite(model, 1);
                } else if (view.getId() == R.id.refuse_tv) {
                    invite(model, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the doctor's answer to one invitation, carrying the invite id, charge id and doctor id
     * from the model, with type as the status. A non-cancelable wait dialog stays up until the
     * request ends. On a true result initData reloads both lists; on false only a failure toast is
     * shown; on an error the stack trace is only logged.
     */
    private void invite(InviteTeamModel model, int type) {
        RxHttp.postJson("/doctor/client/teamApply/processInvite")
                .add("id", model.getId())
                .add("chargeId", model.getChargeId())
                .add("status", type)
                .add("doctorId", model.getDoctorId())
                .asResponse(Boolean.class).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "处理中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this)).subscribe(aBoolean -> {
            if (aBoolean) {
                new Toastor().showToast("处理成功");
                initData();
            } else {
                new Toastor().showToast("处理失败");
            }
        }, Throwable::printStackTrace);
    }

    private void initEdit() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires a new search, including the clear done by the cancel button, so
                // typing a word sends one request per character.
                search();
            }
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search action also triggers a search; returning true consumes it,
            // while other actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mCancelTv.setOnClickListener(v -> {
            // Clearing the text goes through afterTextChanged, so it also issues a search with an
            // empty name.
            mEtSearch.setText("");
        });
    }

    private void initSearchAdapter() {
        mSearchAdapter = new BaseQuickAdapter<TeamModel, BaseViewHolder>(R.layout.item_doctor_already_layout) {
            @Override
            protected void convert(BaseViewHolder holder, TeamModel data) {
                holder.setText(R.id.team_tv, data.getName());
            }

        };
        // Tapping a search result only asks for confirmation; the application itself is sent from
        // the dialog's OK button.
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeamModel model = (TeamModel) adapter.getData().get(position);
            showSelectJoinDialog(model);
        });
    }

    private void showSelectJoinDialog(TeamModel model) {
        MessageDialog.build(mActivity)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setTitle(null)
                .setMessage("是否加入" + model.getName())
                .setOkButton("确定")
                .setCancelButton("取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    joinTeam(model.getId());
                    return false;
                })
                .show();
    }

    /**
     * Sends an application to join the team with the given id. On a true response the activity
     * finishes, returning the user to the previous screen; a false response only shows a toast and
     * keeps the screen open.
     */
    private void joinTeam(String id) {
        RxHttp.postJson("/doctor/client/teamApply/apply")
                .add("teamId", id)
                .asResponse(Boolean.class).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "申请中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this)).subscribe(aBoolean -> {
            if (aBoolean) {
                new Toastor().showToast("申请成功");
                finish();
            } else {
                new Toastor().showToast("申请失败");
            }
        }, Throwable::printStackTrace);
    }

    private void search() {
        String name = mEtSearch.getText().toString();
        RxHttp.get("/doctor/client/team/search")
                .add("name", name)
                .asResponseList(TeamModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(mActivity))
                .subscribe(teamModels -> {
                    // Responses can arrive out of order when the user types quickly, so a result
                    // is applied only if the box still holds the exact name it was requested for.
                    // For example, results for "ab" that land after the text became "abc" are
                    // dropped.
                    if (mSearchAdapter != null && name.equals(mEtSearch.getText().toString())) {
                        mSearchAdapter.setNewInstance(teamModels);
                    }
                }, Throwable::printStackTrace);
    }

    private void initJoinAdapter() {
        mJoinAdapter = new BaseQuickAdapter<TeamModel, BaseViewHolder>(R.layout.item_doctor_already_layout) {
            @Override
            protected void convert(BaseViewHolder holder, TeamModel data) {
                holder.setText(R.id.team_tv, data.getName());
            }
        };
        mJoinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


            }
        });
    }

    /**
     * Observable.zip waits until both requests have produced their lists, so the two adapters are
     * updated together. If either request fails, the error is only logged and neither list
     * changes.
     */
    private void initData() {
        // Load joined teams and pending invitations together, then refresh both lists
        Observable.zip(RxHttp.get("/doctor/client/team/joined").asResponseList(TeamModel.class).observeOn(AndroidSchedulers.mainThread()),
                RxHttp.get("/doctor/client/teamApply/inviteList").asResponseList(InviteTeamModel.class).observeOn(AndroidSchedulers.mainThread()),
                (teamModels, inviteTeamModels) -> {
                    joinedList.clear();
                    joinedList.addAll(teamModels);
                    inviteList.clear();
                    inviteList.addAll(inviteTeamModels);
                    // The returned string only signals that both lists are filled; convertItem
                    // does not read it.
                    return "map";
                }).doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(mActivity))
                .subscribe(s -> {
                    convertItem(s);
                }, Throwable::printStackTrace);
    }

    private void convertItem(String map) {
        // setNewInstance receives the activity's own list objects, so the adapters hold the same
        // lists that the next initData clears and refills.
        mJoinAdapter.setNewInstance(joinedList);
        mJoinAdapter.notifyDataSetChanged();
        mInviteAdapter.setNewInstance(inviteList);
        mInviteAdapter.notifyDataSetChanged();
    }


    private void initView() {
        mIvSearch = findViewById(R.id.iv_search);
        mEtSearch = findViewById(R.id.et_search);
        mJoinRecycle = findViewById(R.id.join_recycle);
        mInviteRecycle = findViewById(R.id.invite_recycle);
        mSearchRecycle = findViewById(R.id.search_recycle);
        mCancelTv = findViewById(R.id.cancel_tv);
    }
}

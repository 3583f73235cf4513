/*
 * Edits the membership of one patient group, loaded by the "id" intent extra, and shows its
 * members in a five-column grid. The add button fetches patients not in the group and opens
 * SelectPatientActivity with the ones not yet shown. The delete button opens it with the current
 * members. The choices come back through the EventBus handler OnSelect, which changes only the
 * adapter list. Submit compares that list with the members originally loaded, posts the added and
 * removed ids with the chosen treatment group, and broadcasts PatientRefreshEvent. The
 * treatment-group picker is filled only after the group detail has loaded.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.even.PatientRefreshEvent;
import com.rallavan.xubiwatch.code.doctor.group.SelectPatientActivity;
import com.rallavan.xubiwatch.code.doctor.group.SelectPatientEven;
import com.rallavan.xubiwatch.code.doctor.model.GroupModel;
import com.rallavan.xubiwatch.code.doctor.model.PatientGroupModel;
import com.rallavan.xubiwatch.code.doctor.model.PatientItemModel;
import com.rallavan.xubiwatch.code.doctor.workbench.model.SelectPatientGroupNotificationModel;
import com.rallavan.xubiwatch.http.OnError;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 病人群管理
 * 添加病人和删除病人成员  然后提交
 */
public class PatientGroupActivity extends BaseActivity {
    private ImageView mIconImg;
    private TextView mNameTv;
    private TextView mNumberTv;
    private RecyclerView mRecycle;
    private ImageView mAddImg;
    private ImageView mDelImg;
    private LinearLayout mGroupNotificationLl;
    private RelativeLayout mGroupSelectRl;
    private TextView mGroupSelectTv;
    private TextView mCancel;
    private TextView mSubmit;
    /**
     * Group detail as loaded from the server; its outputs list keeps the original members and is
     * the baseline that submit compares against.
     */
    private PatientGroupModel mData;
    /**
     * Candidate patients from the last exclude-list request, replaced on every add click.
     */
    private ArrayList<PatientItemModel> mAllPatientList = new ArrayList<>();
    private BaseQuickAdapter<PatientItemModel, BaseViewHolder> mAdapter;
    /**
     * Treatment groups offered in the bottom menu; the list stays empty, so the menu is empty,
     * until getGroupData succeeds.
     */
    private ArrayList<GroupModel> groupModels = new ArrayList<>();
    /**
     * Starts as the detail's groupId and changes through selectGroup; it is sent with both the
     * candidate query and the update.
     */
    private String mSelectGroupId;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Registration is needed for OnSelect to receive the results of SelectPatientActivity.
        registerEventBus();
        initTitleBar("患者群管理");
        initView();
        mRecycle.setLayoutManager(new GridLayoutManager(mActivity, 5));
        if (mAdapter == null) {
            mAdapter = new BaseQuickAdapter<PatientItemModel, BaseViewHolder>(R.layout.item_group_patient_layout) {
                @Override
                protected void convert(BaseViewHolder helper, PatientItemModel item) {
                    helper.setText(R.id.name_tv, item.getName());
                    ImageView bt = helper.getView(R.id.img);
                    GlideApp.with(bt).load(item.getImageUrl()).placeholder(R.mipmap.ic_default_avatar).into(bt);
                }
            };
            mRecycle.setAdapter(mAdapter);
        }
        initData(getIntent().getStringExtra("id"));
        // Adding needs a fresh candidate list from the server, so the selector opens only after
        // getPatientData succeeds.
        mAddImg.setOnClickListener(v -> getPatientData());
        // Removing needs no request: the current adapter members are passed straight to the
        // selector.
        mDelImg.setOnClickListener(v -> {
            if (mAdapter == null) {
                return;
            }
            startSelectPatient(2);
        });
        mCancel.setOnClickListener(v -> finish());
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mGroupNotificationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null) {
                    new Toastor().showToast("请等待获取数据后点击");
                } else {
                    // Passes the group's gId, groupId, image and name to the notification screen;
                    // it is guarded on mData because these come from the detail response.
                    GroupNotificationActivity.toStartAct(mActivity, new SelectPatientGroupNotificationModel(
                            mData.getgId(),mData.getGroupId(), mData.getGroupImg(), mData.getGroupName(), true));
                }
            }
        });
        // The menu is built from groupModels on each click, so menu index i maps to
        // groupModels.get(i) in selectGroup.
        mGroupSelectRl.setOnClickListener(v -> {
            ArrayList<CharSequence> arrayList = new ArrayList();
            for (GroupModel item : groupModels) {
                arrayList.add(item.getName());
            }
            BottomMenu.build(mActivity)
                    .setTheme(DialogSettings.THEME.LIGHT)
                    .setMenuTextList(arrayList)
                    .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            selectGroup(index);
                        }
                    }).show();
        });
    }

    /**
     * An index at or past the end of groupModels is ignored, which leaves the label and
     * mSelectGroupId unchanged.
     */
    final void selectGroup(int index) {
        if (groupModels.size() > index) {
            GroupModel groupModel = groupModels.get(index);
            mGroupSelectTv.setText(groupModel.getName());
            mSelectGroupId = groupModel.getId();
        }
    }

    private void submit() {
        if (mData == null) {
            new Toastor().showToast("请等待获取数据后点击");
            return;
        }
        //我需要对比两个数据
        ArrayList<String> addList = new ArrayList<>();
        ArrayList<String> delList = new ArrayList<>();
        // oldData is the untouched server list; newData is the edited copy held by the adapter.
        List<PatientItemModel> oldData = mData.getOutputs();
        List<PatientItemModel> newData = mAdapter.getData();
        // Membership is tested with List.contains, so the result depends on how PatientItemModel
        // defines equals. Example: old [A,B] and new [B,C] give addList [C] and delList [A]. With
        // no edits both lists are empty, and the request is still sent.
        for (PatientItemModel item : newData) {
            if (!oldData.contains(item)) {
                addList.add(item.getId());
            }
        }
        for (PatientItemModel item : oldData) {
            if (!newData.contains(item)) {
                delList.add(item.getId());
            }
        }
       // The team id is read from the static field on PatientManagementActivity, not from this
       // screen's data.
       RxHttp.postJson("/doctor/v1/patient/group/update")
                .add("id", mData.getId())
                .add("addList", addList)//新增
                .add("teamId", PatientManagementActivity.mPatientManageTeamId)
                .add("groupId", mSelectGroupId)
                .add("delList", delList)//删除
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .doFinally(WaitDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    new Toastor().showToast("修改患者群成功!");
                    // Other screens subscribed to PatientRefreshEvent can reload after the change;
                    // finish only runs after a successful response.
                    EventBus.getDefault().post(new PatientRefreshEvent(1));
                    finish();
                }, (OnError) error -> error.show());
    }

    /**
     * type 1 means add and any other value means remove; the candidate list is sent as a JSON
     * string extra, and any failure is only printed.
     */
    private void startSelectPatient(int type) {
        try {
            Intent intent = new Intent(mActivity, SelectPatientActivity.class);
            intent.putExtra("select_patient_type", type);
            String json = new Gson().toJson(findSelect(type));
            intent.putExtra("select_patient_list", json);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For type 1 it returns the candidates not already shown; for example, all [A,B,C] with
     * adapter [A] gives [B,C]. For any other type it returns a copy of the current members.
     */
    private ArrayList<PatientItemModel> findSelect(int type) {
        ArrayList<PatientItemModel> selectList = new ArrayList<>();
        if (type == 1) {
            for (PatientItemModel item : mAllPatientList) {
                if (!mAdapter.getData().contains(item)) {
                    selectList.add(item);
                }
            }
        } else {
            selectList.addAll(mAdapter.getData());
        }
        return selectList;
    }

    private void initData(String id) {
        // The id is appended to the query string as it is; on success the group list is requested
        // only after the detail has been applied.
        RxHttp.get("/doctor/v1/patient/group/detail?id=" + id)
                .asResponse(PatientGroupModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .doFinally(WaitDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(patientGroupModel -> {
                    mData = patientGroupModel;
                    // Seeds the selected treatment group with the group's current one, so
                    // submitting without a choice keeps it.
                    mSelectGroupId = mData.getGroupId();
                    convert();
                    getGroupData();
                }, (OnError) error -> error.show());
    }

    private void convert() {
        if (mData == null) {
            return;
        }

        mNameTv.setText(mData.getGroupName());
        // Shows the server's groupCnt, so the count does not change as members are added or
        // removed here.
        mNumberTv.setText(mData.getGroupCnt() + "人");
        GlideApp.with(mIconImg).load(mData.getGroupImg()).circleCrop().placeholder(R.mipmap.ic_default_avatar).into(mIconImg);
        mGroupSelectTv.setText(mData.getGroupIdName());
        // The adapter gets a copy, so adapter edits leave mData.getOutputs() intact for the
        // comparison in submit.
        mAdapter.setNewInstance(new ArrayList<>(mData.getOutputs()));
    }

    private void getPatientData() {
        // Asks for up to 1000 of this team's patients outside the currently selected group; the
        // add selector opens only after this succeeds.
        RxHttp.postJson("/doctor/v1/patient/myPatientExcludeList")
                .add("pageNum", 1)
                .add("pageSize", 1000)
                .add("teamId", PatientManagementActivity.mPatientManageTeamId)
                .add("groupId", mSelectGroupId)
                .asResponseList(PatientItemModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(WaitDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(patientItemModels -> {
                    mAllPatientList.clear();
                    mAllPatientList.addAll(patientItemModels);
                    startSelectPatient(1);
                }, (OnError) error -> error.show());
    }

    private void initView() {
        mIconImg = findViewById(R.id.icon_img);
        mNameTv = findViewById(R.id.name_tv);
        mNumberTv = findViewById(R.id.number_tv);
        mRecycle = findViewById(R.id.recycle);
        mAddImg = findViewById(R.id.add_img);
        mDelImg = findViewById(R.id.del_img);
        mGroupNotificationLl = findViewById(R.id.group_notification_ll);
        mGroupSelectRl = findViewById(R.id.group_select_rl);
        mGroupSelectTv = findViewById(R.id.group_select_tv);
        mCancel = findViewById(R.id.cancel);
        mSubmit = findViewById(R.id.submit);
    }

    /**
     * Runs on the main thread. Only items marked selected are applied: for type 1 they are
     * appended, otherwise they are removed from the adapter. Nothing is sent to the server until
     * submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelect(SelectPatientEven even) {
        if (even == null || even.list == null) {
            return;
        }
        if (even.type == 1) {
            for (PatientItemModel item : even.list) {
                if (item.isSelect()) {
                    mAdapter.addData(item);
                }
            }
        } else {
            for (PatientItemModel item : even.list) {
                if (item.isSelect()) {
                    mAdapter.remove(item);
                }
            }
        }
    }

    /**
     * On success the stored list is replaced, not appended, so repeated loads do not duplicate
     * menu entries.
     */
    private void getGroupData() {
        //获取当前团队下面的所有治疗团队
        RxHttp.get("/doctor/client/team/groups")
                .asResponseList(GroupModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(groupModels -> {
                    this.groupModels.clear();
                    this.groupModels.addAll(groupModels);
                }, (OnError) error -> error.show());
    }

    @Override
    protected int setLayout() {
        return R.layout.act_patient_group_manager_layout;
    }
}

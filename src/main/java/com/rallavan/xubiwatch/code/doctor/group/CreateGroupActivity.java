/*
 * Screen for building a patient group: a group name, a group picked from the team's groups, and
 * member patients shown in a five-column grid. On start it loads the groups and picks the first
 * one. The add button fetches candidate patients for the team and selected group, then opens
 * SelectPatientActivity with those not yet shown. The delete button opens it with the current
 * members. OnSelect applies the returned selection to the grid and to the candidate list. Submit
 * saves the name, member ids, team id and group id, and on success posts PatientRefreshEvent(1)
 * and closes.
 */
package com.rallavan.xubiwatch.code.doctor.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.rallavan.xubiwatch.code.doctor.PatientManagementActivity;
import com.rallavan.xubiwatch.code.doctor.even.PatientRefreshEvent;
import com.rallavan.xubiwatch.code.doctor.model.GroupModel;
import com.rallavan.xubiwatch.code.doctor.model.PatientItemModel;
import com.rallavan.xubiwatch.http.ErrorInfo;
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

public class CreateGroupActivity extends BaseActivity {
    private EditText mGroupNameEdit;
    private RecyclerView mRecycle;
    private ImageView mAddImg;
    private ImageView mDelImg;
    private RelativeLayout mGroupSelectRl;
    private TextView mGroupSelectTv;
    private TextView mCancel;
    private TextView mSubmit;
    private BaseQuickAdapter<PatientItemModel, BaseViewHolder> mAdapter;
    /**
     * Candidates from the latest getPatientData response; OnSelect updates their select flags.
     */
    private ArrayList<PatientItemModel> mPatientList = new ArrayList<>();
    /**
     * Null until selectGroup picks a group; sent as groupId by both the patient fetch and the
     * save.
     */
    private String mSelectGroupId;
    /**
     * Kept in the same order as the bottom menu entries, so a menu index maps straight to a group.
     */
    private ArrayList<GroupModel> groupModels = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.act_create_patient_group__layout;
    }

    @Override
    protected void onCreated(Bundle saveInstances) {
        // Registered before anything else so OnSelect can receive selection events for this
        // screen.
        registerEventBus();
        initTitleBar("创建患者群");
        // Must run first: mRecycle and the other views are null until findViewById assigns them.
        initView();
        mRecycle.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mAdapter = new BaseQuickAdapter<PatientItemModel, BaseViewHolder>(R.layout.item_group_patient_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PatientItemModel item) {
                baseViewHolder.setText(R.id.name_tv, item.getName());
                ImageView imgImageView = baseViewHolder.getView(R.id.img);
                GlideApp.with(imgImageView)
                        .load(item.getImageUrl())
                        .placeholder(R.mipmap.ic_default_avatar)
                        .into(imgImageView);
            }
        };
        mRecycle.setAdapter(mAdapter);
        initListener();
        // Starts the group fetch; until it answers, mSelectGroupId stays null.
        getGroupData();
    }

    private void initListener() {
        mSubmit.setOnClickListener((v) -> {
            submit();
        });
        mCancel.setOnClickListener((v) -> finish());
        mAddImg.setOnClickListener((v) -> {
            getPatientData();
        });
        mDelImg.setOnClickListener((v) -> {
            startSelectPatient(2);
        });
        // The menu is rebuilt on each tap from groupModels, so it shows whatever the latest group
        // fetch returned.
        mGroupSelectRl.setOnClickListener((v) -> {
            ArrayList<CharSequence> list = new ArrayList<>();
            for (GroupModel model : groupModels) {
                list.add(model.getName());
            }
            BottomMenu.build(mActivity)
                    .setTheme(DialogSettings.THEME.LIGHT)
                    .setMenuTextList(list)
                    .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            selectGroup(index);
                        }
                    }).show();
        });
    }

    /**
     * @param type 1 选择要添加的患者，其他值 选择要移除的患者
     */
    private void startSelectPatient(int type) {
        // Exceptions while building or starting the intent, such as a serialization failure, are
        // printed and no screen opens.
        try {
            Intent intent = new Intent(mActivity, SelectPatientActivity.class);
            intent.putExtra("select_patient_type", type);
            intent.putExtra("select_patient_list", new Gson().toJson(findData(type)));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list to offer for selection. For type 1, with mPatientList {A, B, C} and grid
     * {B}, it returns {A, C}, where contains compares with PatientItemModel.equals. For any other
     * type it returns a copy of the grid data, {B}.
     */
    private ArrayList<PatientItemModel> findData(int type) {
        ArrayList<PatientItemModel> list = new ArrayList<>();
        if (type == 1) {
            for (PatientItemModel model : mPatientList) {
                if (!mAdapter.getData().contains(model)) {
                    list.add(model);
                }
            }
        } else {
            list.addAll(mAdapter.getData());
        }
        return list;
    }

    private void submit() {
        String name = mGroupNameEdit.getText().toString();
        List<String> list = new ArrayList<>();
        // Member ids are taken in grid order; with no adapter the list is sent empty.
        if (mAdapter != null) {
            for (PatientItemModel model : mAdapter.getData()) {
                list.add(model.getId());
            }
        }
        // Sends the typed name, the member id list, the shared team id and the selected group id
        // in one JSON body.
        RxHttp.postJson("/doctor/v1/patient/group/save")
                .add("groupName", name)
                .add("addList", list)
                .add("teamId", PatientManagementActivity.mPatientManageTeamId)
                .add("groupId", mSelectGroupId)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "创建中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe((aBoolean) -> {
                    // Only a true response refreshes other lists and closes the screen; false
                    // shows a toast and keeps the entered data.
                    if (aBoolean) {
                        EventBus.getDefault().post(new PatientRefreshEvent(1));
                        new Toastor().showToast("创建成功");
                        finish();
                    } else {
                        new Toastor().showToast("创建失败");
                    }
                }, (OnError) ErrorInfo::show);
    }


    /**
     * Loads the team's groups, replaces groupModels with them and defaults the selection to the
     * first group.
     */
    private void getGroupData() {
        RxHttp.get("/doctor/client/team/groups")
                .asResponseList(GroupModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe((items) -> {
                    groupModels.clear();
                    groupModels.addAll(items);
                    // With an empty response, selectGroup does nothing and mSelectGroupId keeps
                    // its prior value.
                    selectGroup(0);
                }, (OnError) ErrorInfo::show);
    }

    /**
     * Indexes beyond the list are ignored, so the label and id change only for an existing group.
     */
    final void selectGroup(int index) {
        if (groupModels.size() > index) {
            GroupModel model = groupModels.get(index);
            mGroupSelectTv.setText(model.getName());
            mSelectGroupId = model.getId();
        }
    }

    /**
     * Requests a single page of up to 1000 patients for the team and selected group; candidates
     * past that page are not fetched.
     */
    private void getPatientData() {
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
                .subscribe((items) -> {
                    mPatientList.clear();
                    mPatientList.addAll(items);
                    // Opens the add selection only after the candidate list has been replaced, so
                    // findData(1) sees fresh data.
                    startSelectPatient(1);
                }, (OnError) (errorInfo) -> {
                    errorInfo.show();
                });
    }

    private void initView() {
        mGroupNameEdit = (EditText) findViewById(R.id.group_name_edit);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mAddImg = (ImageView) findViewById(R.id.add_img);
        mDelImg = (ImageView) findViewById(R.id.del_img);
        mGroupSelectRl = (RelativeLayout) findViewById(R.id.group_select_rl);
        mGroupSelectTv = (TextView) findViewById(R.id.group_select_tv);
        mCancel = (TextView) findViewById(R.id.cancel);
        mSubmit = (TextView) findViewById(R.id.submit);
    }

    /**
     * Applies a selection result on the main thread: type 1 appends each selected item to the
     * grid, any other type removes each selected item, with removal matching by
     * PatientItemModel.equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelect(SelectPatientEven even) {
        if (even != null && even.list != null) {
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
            // Then every item in the event list, selected or not, sets its id-matching candidate's
            // flag: true for type 1, false otherwise. Only the first match per id is updated.
            for (PatientItemModel model : even.list) {
                for (PatientItemModel ma : mPatientList) {
                    if (model.getId().equals(ma.getId())) {
                        ma.setSelect(even.type == 1);
                        break;
                    }
                }
            }
        }
    }
}

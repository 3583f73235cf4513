/*
 * Lists the patients of one patient group handed over in the Intent and opens a doctor chat for a
 * tapped patient. If the patient's chat group id (gid) is already non-zero, the chat opens at
 * once. Otherwise createChat asks the server to create the group, stores the returned id on the
 * row, and then opens the chat.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.MyPatientPatientListAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientListModelChild;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientListModelParent;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的患者 2级
 */
public class MyPatientPatientListActivity extends BaseActivity {
    private RecyclerView mRecycle;

    private final MyPatientPatientListAdapter mAdapter = new MyPatientPatientListAdapter();
    private PatientListModelParent mModelParent;


    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initView();
        // Read with the same key toActivity writes; if it is missing, the title gets no group name
        // and the list stays empty.
        mModelParent = (PatientListModelParent) getIntent().getSerializableExtra("PatientListModelParent");
        initTitleBar("患者列表" + (mModelParent != null ? ("\n" + mModelParent.getGroupName()) : ""));

        if (mModelParent != null) {
            mAdapter.setList(mModelParent.getPatientList());
        }


    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycle.setAdapter(mAdapter);
        // Any exception while reading the row or starting the chat is printed and swallowed, so a
        // bad tap leaves the screen as it is.
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {

            try {
                PatientListModelChild item = mAdapter.getData().get(position);

                //聊天组ID不为0 直接跳转
                if (item.getGid() != 0) {
                    startChatActivity(item);
                }
                //否则创建
                else {
                    createChat(item);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * The gid goes to JMessageManager rather than into the Intent, and it is set before the chat
     * screen starts.
     */
    private void startChatActivity(PatientListModelChild item) {
        Intent intent = new Intent(mActivity, DoctorChatActivity.class);
        intent.putExtra("NAME_KEY", item.getUserName());
        intent.putExtra("SUB_NAME_KEY", item.getDgAndpgName());
        intent.putExtra("USER_ID_KEY", item.getUserId());
        intent.putExtra("IM_ID_KEY", item.getUserImId());
        intent.putExtra("GroupId", item.getGroupId());
        JMessageManager.getInstance().setmGroupId(item.getGid());
        startActivity(intent);
    }

    private void createChat(PatientListModelChild item) {
        RxHttp.postJson("/doctor/v1/patient/group/createGroupByPatientId")
                .add("groupId", item.getPatientGroupId())
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .add("patientId", item.getUserId()).asResponse(Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(aLong -> {
                    // The same object sits in the adapter, so storing the new gid makes later taps
                    // on this row skip creation.
                    item.setGid(aLong);
                    startChatActivity(item);
                }, (OnError) errorInfo -> errorInfo.show());
    }

    /**
     * The extra key must match the one read in onCreated; the model travels as a Serializable
     * extra.
     */
    public static void toActivity(Activity activity, PatientListModelParent parentParent) {
        Intent intent = new Intent(activity, MyPatientPatientListActivity.class);
        intent.putExtra("PatientListModelParent", parentParent);
        activity.startActivity(intent);

    }

    @Override
    protected int setLayout() {
        return R.layout.act_my_patient_group_list_layout;
    }
}

/*
 * Shows a pending patient request and lets the viewer accept or reject it. All data arrives as a
 * JSON string in the intent's "patientInfo" extra, so the rows are built locally with no fetch.
 * Only the decision goes to the server through submitStatus. A successful decision posts a
 * PatientRefreshEvent and closes the screen.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.adapter.ApprovePatientAdapter;
import com.rallavan.xubiwatch.code.doctor.even.PatientRefreshEvent;
import com.rallavan.xubiwatch.code.doctor.model.ApprovePatientItemData;
import com.rallavan.xubiwatch.code.doctor.model.PendingPatientModel;
import com.rallavan.xubiwatch.http.OnError;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class ApprovePatientActivity extends BaseActivity {
    private RecyclerView mRecycle;
    /**
     * Intent extra name under which the caller passes the PendingPatientModel as JSON.
     */
    private final String key = "patientInfo";
    /**
     * Created with the activity, so it already exists when onCreated attaches it to the list.
     */
    private ApprovePatientAdapter mAdapter = new ApprovePatientAdapter();
    private PendingPatientModel patientModel;
    @Override
    protected int setLayout() {
        return R.layout.activity_approve_patient_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("患者信息");
        initView();
        String patientInfo = getIntent().getStringExtra(key);
        // Gson returns null for a missing extra. The check below turns that into a toast and
        // finish before anything uses patientModel.
        patientModel = new Gson().fromJson(patientInfo, PendingPatientModel.class);
        if (patientModel == null) {
            new Toastor().showToast("患者信息不能为空");
            finish();
            return;
        }
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycle.setAdapter(mAdapter);
        initData();
        // The listener is attached after the rows are filled. Submit sends status 1 and cancel
        // sends 2.
        mAdapter.addChildClickViewIds(R.id.cancel, R.id.submit);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
           int id = view.getId();
           if (id == R.id.submit) {
               submitStatus(1);
           }else {
               submitStatus(2);
           }
        });
    }

    /**
     * Sends the patient request id with the status. The wait dialog cannot be cancelled and closes
     * in doFinally. Boolean.TRUE.equals treats both false and a null body as failure, which leaves
     * the screen open. On success, status 1 posts PatientRefreshEvent(3) and status 2 posts
     * PatientRefreshEvent(2) before finishing.
     */
    private void submitStatus(int type) {
        RxHttp.postJson("doctor/v1/patient/apply/examine")
                .add("id", patientModel.getId())
                .add("status", type)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...").setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    if (!Boolean.TRUE.equals(aBoolean)) {
                        new Toastor().showToast("操作失败");
                        return;
                    }
                    new Toastor().showToast("操作成功");
                    if (type == 1) {
                        EventBus.getDefault().post(new PatientRefreshEvent(3));
                    }else{
                        EventBus.getDefault().post(new PatientRefreshEvent(2));
                    }
                    finish();
                }, (OnError) error -> {
                    error.show();
                });
    }

    /**
     * Builds eleven label/value rows in a fixed order, then the button row last, using the model's
     * values as they are.
     */
    private void initData() {
        List<ApprovePatientItemData> list = new ArrayList<>();
        list.add(ApprovePatientItemData.createItem("姓名", patientModel.getPatientName()));
        list.add(ApprovePatientItemData.createItem("备注", patientModel.getPatientRemark()));
        list.add(ApprovePatientItemData.createItem("会员级别", patientModel.getPatientMembership()));
        list.add(ApprovePatientItemData.createItem("居住区域", patientModel.getPatientResidence()));
        list.add(ApprovePatientItemData.createItem("联系电话", patientModel.getPatientMobile()));
        // Name and number are joined with a slash, so a missing part shows as the text null. For
        // example, a contact with a null number shows as contact/null.
        list.add(ApprovePatientItemData.createItem("紧急联系人/电话", patientModel.getPatientUrgentContact()+"/"+patientModel.getPatientUrgentContactNum()));
        list.add(ApprovePatientItemData.createItem("病史", patientModel.getPatientDiseaseHistory()));
        list.add(ApprovePatientItemData.createItem("患者群", patientModel.getPatientGroupIdStr()));
        list.add(ApprovePatientItemData.createItem("身份证号", patientModel.getPatientIdCard()));
        list.add(ApprovePatientItemData.createItem("托管团队", patientModel.getTeamName()));
        list.add(ApprovePatientItemData.createItem("托管对象", patientModel.getDoctorName()));
        list.add(ApprovePatientItemData.createBtnItem());
        mAdapter.setNewInstance(list);
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }
}

/*
 * Shows one doctor's team application and lets the viewer approve or reject it. The doctor id
 * comes from the intent's "id" extra. initData fetches the details, and convertItem turns them
 * into labeled rows plus a final button row. The button row's submit and cancel clicks call
 * submitStatus, and a successful decision posts a TeamDoctorRefreshEvent and closes the activity.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.adapter.ApproveDoctorAdapter;
import com.rallavan.xubiwatch.code.doctor.even.TeamDoctorRefreshEvent;
import com.rallavan.xubiwatch.code.doctor.model.ApproveDoctorItemData;
import com.rallavan.xubiwatch.code.doctor.model.DoctorInfoModel;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class ApproveDoctorActivity extends BaseActivity {
    private ImageView mIconImg;
    private TextView mNameTv;
    private RecyclerView mRecycle;
    private ApproveDoctorAdapter mAdapter;
    /**
     * Set once in onCreated and sent with both the details request and the decision request.
     */
    private String mDoctorId;
    @Override
    protected int setLayout() {
        return R.layout.activity_approve_doctor_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("");
        initView();
        mDoctorId = getIntent().getStringExtra("id");
        // Without an id nothing is loaded: the toast shows, and the return skips adapter setup and
        // the request.
        if (TextUtils.isEmpty(mDoctorId)) {
            new Toastor().showToast("医生id不能为空");
            finish();
            return;
        }
        mAdapter = new ApproveDoctorAdapter();
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(mAdapter);
        // Registering these ids makes the adapter report taps on cancel and submit to the child
        // listener below.
        mAdapter.addChildClickViewIds(R.id.cancel, R.id.submit);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // Submit sends status 1, and cancel, like any other registered child, sends status 2.
            if (id == R.id.submit) {
                submitStatus(1);
            }else{
                submitStatus(2);
            }
        });
        initData();
    }

    /**
     * type is the status sent to processApply: 1 comes from submit and 2 from cancel. On a true
     * response it toasts success, posts a TeamDoctorRefreshEvent with 3 for status 1 or 2 for
     * status 2, and finishes. On false it toasts failure and stays open, so the user can tap
     * again. Errors go to OnError.show(), and RxLife binds the request to this activity's
     * lifecycle.
     */
    private void submitStatus(int type) {
        RxHttp.postJson("/doctor/client/teamApply/processApply")
                .add("doctorId", mDoctorId)
                .add("status",type)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...").setCancelable(true);
                })
                .doFinally(() -> {
                    TipDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        new Toastor().showToast("处理成功");
                        if (type == 1) {
                            EventBus.getDefault().post(new TeamDoctorRefreshEvent(3));
                        }else{
                            EventBus.getDefault().post(new TeamDoctorRefreshEvent(2));
                        }
                        finish();
                    }else{
                        new Toastor().showToast("处理失败");
                    }
                }, (OnError) error -> {
                    error.show();
                });
    }

    /**
     * Posts the doctor id as a form to the details endpoint and hands the parsed DoctorInfoModel
     * to convertItem on the main thread. Errors are shown through OnError.
     */
    private void initData() {
        RxHttp.postForm("/doctor/client/teamApply/details")
                .add("doctorId", mDoctorId)
                .asResponse(DoctorInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...").setCancelable(true);
                })
                .doFinally(() -> {
                    TipDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(doctorInfoModel -> {
                    convertItem(doctorInfoModel);
                }, (OnError) error -> {
                    error.show();
                });
    }

    /**
     * Rebuilds the whole list in a fixed order: eleven label/value rows from the model, then one
     * button row last. setNewInstance replaces any earlier data. The avatar loads as a circle with
     * the default avatar as placeholder, and the doctor's name fills mNameTv.
     */
    public void convertItem(DoctorInfoModel item) {
        List<ApproveDoctorItemData> list = new ArrayList<>();
        list.add(ApproveDoctorItemData.createItem("出生日期",item.getBirthday()));
        list.add(ApproveDoctorItemData.createItem("性别",item.getGender()));
        list.add(ApproveDoctorItemData.createItem("学历/学位",item.getEducationStr()));
        list.add(ApproveDoctorItemData.createItem("从业时间",item.getWorking()));
        list.add(ApproveDoctorItemData.createItem("所在城市",item.getCity()));
        list.add(ApproveDoctorItemData.createItem("毕业院校",item.getUniversity()));
        list.add(ApproveDoctorItemData.createItem("身份证号",item.getIdCard()));
        list.add(ApproveDoctorItemData.createItem("职称",item.getTitleStr()));
        list.add(ApproveDoctorItemData.createItem("专长",item.getExpertise()));
        list.add(ApproveDoctorItemData.createItem("简历",item.getResume()));
        list.add(ApproveDoctorItemData.createItem("医疗组",item.getGroupName()));
        list.add(ApproveDoctorItemData.createBtnItem());
        if (mAdapter != null) {
            mAdapter.setNewInstance(list);
        }
        GlideApp.with(mIconImg).load(item.getImageUrl()).circleCrop().placeholder(R.mipmap.ic_default_avatar).into(mIconImg);
        mNameTv.setText(item.getName());
    }

    private void initView() {
        mIconImg = (ImageView) findViewById(R.id.icon_img);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }
}

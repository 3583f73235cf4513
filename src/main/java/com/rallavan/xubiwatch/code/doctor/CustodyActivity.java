/*
 * Shows a doctor's profile and lets the patient apply to be taken on by that doctor and team. The
 * doctor id and team id arrive as intent extras. onCreated checks them, binds the views and the
 * list, then initData fetches the doctor detail. converItem turns that detail into header fields
 * plus list rows that end in a button row. The button row's submit and cancel children either call
 * submit, which posts both ids, or close the screen.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.adapter.CustodyItemAdapter;
import com.rallavan.xubiwatch.code.doctor.model.CustodyItemData;
import com.rallavan.xubiwatch.code.doctor.model.DoctorInfoModel;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

/**
 * 托管申请
 */
public class CustodyActivity extends BaseActivity {
    private ImageView mHeaderImg;
    private TextView mNameTv;
    private TextView mSexTv;
    private TextView mAgeTv;
    private RecyclerView mRecycle;
    private CustodyItemAdapter mAdapter;
    /**
     * Both ids come from the launching intent and are non-empty once onCreated passes its check.
     * submit sends them unchanged.
     */
    private String doctorId;
    private String teamId;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("托管申请");
        doctorId = getIntent().getStringExtra("doctorId");
        teamId = getIntent().getStringExtra("teamId");
        // If either id is missing, the screen closes before any view is bound or any request is
        // sent, so the rest of the class can assume both are set.
        if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(teamId)) {
            new Toastor().showToast("医生id/团队id不能为空");
            finish();
            return;
        }
        // initView binds the name, sex and age views, and the header image is bound just below.
        // All four must be set before converItem runs.
        initView();
        mHeaderImg = findViewById(R.id.header_img);
        mRecycle = findViewById(R.id.recycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustodyItemAdapter();
        // Only these two child ids trigger the listener, so any id other than submit is the cancel
        // button and simply closes the screen.
        mAdapter.addChildClickViewIds(R.id.cancel, R.id.submit);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.submit) {
                    submit();
                }else{
                    finish();
                }
            }
        });
        mRecycle.setAdapter(mAdapter);
        // Loading starts only after the adapter is attached, because converItem fills that adapter
        // with the fetched rows.
        initData();
    }

    private void initData() {
        // RxLife.toMain ties the request to this activity's lifecycle, so no callback runs after
        // the activity is destroyed.
        RxHttp.get("doctor/v1/doctor/detail?id=" + doctorId)
                .asResponse(DoctorInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The user may dismiss the loading dialog while the detail loads; it is also
                    // closed on success or failure.
                    WaitDialog.show(mActivity, "加载中...").setCancelable(true);
                }).to(RxLife.toMain(this))
                .subscribe(doctorInfoModel -> {
                    converItem(doctorInfoModel);
                    WaitDialog.dismiss();
                }, (OnError) info -> {
                    info.show();
                    WaitDialog.dismiss();
                });
    }

    /**
     * A null body shows an error toast and leaves the screen empty. Otherwise eight label/value
     * rows are built in a fixed order, followed by one button row that carries submit and cancel.
     * The whole list then replaces the adapter's contents.
     */
    public void converItem(DoctorInfoModel item) {
        if (item == null) {
            new Toastor().showToast("获取信息失败");
            return;
        }
        ArrayList<CustodyItemData> datas = new ArrayList<>();
        datas.add(CustodyItemData.createItem("从业时间", item.getWorking()));
        datas.add(CustodyItemData.createItem("学历/学位", item.getEducationStr()));
        datas.add(CustodyItemData.createItem("毕业院校", item.getUniversity()));
        datas.add(CustodyItemData.createItem("所在城市", item.getCity()));
        datas.add(CustodyItemData.createItem("身份证号", item.getIdCard()));
        datas.add(CustodyItemData.createItem("职称", item.getTitleStr()));
        datas.add(CustodyItemData.createItem("专长", item.getExpertise()));
        datas.add(CustodyItemData.createItem("简历", item.getResume()));
        datas.add(CustodyItemData.createBtnItem());
        if (mAdapter != null) {
            mAdapter.setNewInstance(datas);
        }
        GlideApp
                .with(mHeaderImg)
                .load(item.getImageUrl())
                .into(mHeaderImg);
        mAgeTv.setText(item.getAge());
        mNameTv.setText(item.getName());
        mSexTv.setText(item.getGender());
    }

    private void submit() {
        RxHttp.postJson("/doctor/v1/patient/apply/save")
                .add("doctorId", doctorId)
                .add("teamId", teamId)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The dialog is not cancelable here, so the user cannot dismiss it while the
                    // application is being saved.
                    WaitDialog.show(mActivity, "加载中...").setCancelable(false);
                }).to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    WaitDialog.dismiss();
                    // Only a true response closes the screen. A false response keeps it open so
                    // the user can press submit again.
                    if (aBoolean){
                        new Toastor().showToast("提交成功");
                        finish();
                    }else{
                        new Toastor().showToast("提交失败");
                    }
                }, (OnError) info -> {
                    info.show();
                    WaitDialog.dismiss();
                });
    }

    private void initView() {
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mAgeTv = (TextView) findViewById(R.id.age_tv);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_custody_layout;
    }
}

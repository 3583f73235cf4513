/*
 * Entry screen for medical-staff registration: on every resume it fetches the applicant's review
 * notice and, unless the status is 200, shows a non-cancellable status dialog. A failed fetch
 * shows the error and closes the screen. The register button opens RegisterDoctorActivity, while
 * the update button only shows a toast.
 */
package com.rallavan.xubiwatch.code.doctor.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.model.RegisterStatusModel;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class DoctorRegisterEntranceActivity extends BaseActivity {

    private TextView mRegisterBtn;
    private TextView mUpdateBtn;

    @Override
    protected int setLayout() {
        return R.layout.activity_doctor_register_entrance_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // initView has to run before initListener, because the listeners are attached to the views
        // it looks up.
        initTransparentBgTitleBar("医护注册");
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreated re-checks the status each time the user returns,
        // for example after leaving RegisterDoctorActivity.
        initData();
    }

    private void initData() {
        // The wait dialog appears on subscribe and is dismissed in doFinally on both success and
        // error; RxLife ties the subscription to this activity, so results arrive on the main
        // thread and are dropped once it is destroyed.
        RxHttp.get("/doctor/client/doctorApprove/notice")
                .asResponse(RegisterStatusModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        WaitDialog.show(mActivity, "获取中...").setCancelable(false);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        WaitDialog.dismiss();
                    }
                })
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<RegisterStatusModel>() {
                    @Override
                    public void accept(RegisterStatusModel data) throws Throwable {
                        toshowDialog(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        error.show();
                        finish();
                    }
                });
    }

    private void toshowDialog(RegisterStatusModel data) {
        final int status = data.getStatus();
        // Status 200 shows no dialog and leaves the buttons usable.
        if (status == 200){
            return;
        }
        CustomDialog dialog = CustomDialog.show(mActivity, R.layout.dialog_register_doctor_status_layout, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                v.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        // With status 0 or 1, dismissing the dialog also closes the screen; any
                        // other non-200 status, say 2, only dismisses it and leaves the buttons
                        // reachable.
                        if (status == 0 || status == 1){
                            finish();
                        }
                    }
                });
                ImageView icon = v.findViewById(R.id.title_icon);
                // Only status 1 gets the success icon; every other shown status uses the
                // in-progress icon.
                if (status == 1){
                    icon.setImageResource(R.mipmap.icon_register_status_success);
                }else{
                    icon.setImageResource(R.mipmap.icon_register_status_ing);
                }
                ((TextView)v.findViewById(R.id.content_tv)).setText(data.getMsg());
            }
        });
        // Not cancellable, so the dialog's own button is the only way to close it.
        dialog.setCancelable(false);
    }

    private void initListener() {
        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, RegisterDoctorActivity.class));
            }
        });
        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toastor toastor = new Toastor();
                toastor.showToast("功能开发中");
            }
        });
    }

    private void initView() {
        mRegisterBtn = findViewById(R.id.register_btn);
        mUpdateBtn = findViewById(R.id.update_btn);
    }
}

/*
 * Binds a smart device from a typed device number, in either sleep-blanket or watch mode set by
 * the int extra that startActivity passes. The mode comes from saved state if there is any,
 * otherwise from the intent, and a missing extra closes the page. On confirm the number is posted
 * to the endpoint for that mode. A successful bind then fetches the bluetooth device list,
 * replaces the local device table with it, shows a toast and finishes.
 */
package com.rallavan.xubiwatch.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * 智能硬件绑定页面（睡眠毯、手表）
 */
public class AddInternetDeviceActivity extends BaseActivity {

    /**
     * Only these two values choose an endpoint; any other type makes the confirm button do
     * nothing.
     */
    public static final int TYPE_SLEEP_BLANKET = 0x1233;
    public static final int TYPE_WATCH = 0x1234;
    @BindView(R.id.et_device_no) EditText mEtDeviceNo;

    private int type;

    @Override
    protected void onCreated(Bundle savedInstanceState) {

        // Saved state comes first, so the mode survives recreation. onSaveInstanceState writes the
        // same key.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("EXTRA_TYPE");
        } else {
            Intent intent = getIntent();
            // return skips initView, so no title is set on a page that is already finishing.
            if (intent == null || !intent.hasExtra("EXTRA_TYPE")) {
                new Toastor().showToast("页面信息错误");
                finish();
                return;
            }

            Bundle bundle = intent.getExtras();
            type = bundle.getInt("EXTRA_TYPE");
        }

        initView();

    }

    private void initView() {
        // Any type other than the sleep blanket gets the watch title.
        initTitleBar(type == TYPE_SLEEP_BLANKET ? "添加睡眠毯" : "添加智能手表");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_internet_device;
    }

    @OnClick({R.id.ll_qr_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Ignores a repeat tap on the same view id within the debounce window.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_qr_code:
                // The QR entry only shows a toast and binds nothing.
                new Toastor().showToast("功能开发中");
                break;
            case R.id.tv_sure:
                // The input is trimmed, so whitespace-only input counts as empty and is rejected.
                String deviceNo = mEtDeviceNo.getText().toString().trim();
                if (TextUtils.isEmpty(deviceNo)) {
                    new Toastor().showToast("请输入设备号");
                    return;
                }

                if (type == TYPE_SLEEP_BLANKET) {
                    bindSleepBlanket(deviceNo);
                } else if (type == TYPE_WATCH) {
                    bindWatch(deviceNo);
                }
                break;
        }
    }


    /**
     * Sends the number with bindType 1. doFinally closes the wait dialog after either success or
     * error, and a successful bind chains into getBleDevice.
     */
    private void bindSleepBlanket(String deviceNo) {

        RxHttp.postJson("/app/sleepblanket/bindDevice")
                .add("deviceNo", deviceNo)
                .add("bindType", 1)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "绑定中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(result -> getBleDevice(), (OnError) e -> {
                    e.show();
                });

    }

    private void bindWatch(String deviceNo) {
        // The watch endpoint takes the same typed number under the key "imei".
        RxHttp.postJson("/app/watch/binding")
                .add("imei", deviceNo)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "绑定中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(result -> getBleDevice(), (OnError) e -> {
                    e.show();
                });
    }

    /**
     * 获取蓝牙设备列表
     */
    private void getBleDevice() {

        // No wait dialog is shown here. If this fetch fails, the error is shown and the page stays
        // open even though the bind itself succeeded.
        RxHttp.get("/app/bluetooth/findBluetoothList")
                .asResponseList(DeviceModel.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    // deleteAll runs before insert, so the local table ends up holding exactly the
                    // server's list rather than a merge.
                    AppDataBase.getInstance().deviceDao().deleteAll();
                    AppDataBase.getInstance().deviceDao().insert(result);
                    new Toastor().showToast("绑定设备成功");
                    finish();
                }, (OnError) e -> e.show());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the mode so that onCreated can restore it without reading the intent.
        outState.putInt("EXTRA_TYPE", type);
        super.onSaveInstanceState(outState);
    }

    /**
     * Puts type under the key that onCreated reads, so callers should pass TYPE_SLEEP_BLANKET or
     * TYPE_WATCH.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, AddInternetDeviceActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        context.startActivity(intent);
    }

}

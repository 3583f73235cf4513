/*
 * Shows and edits per-user alarm thresholds for blood pressure, heart rate, temperature and blood
 * oxygen, along with vibrate and mute switches. onCreated wires the two switches to AppDataSPUtil
 * and then calls getData. getData fetches the thresholds for the id stored under SP_ID, fills the
 * fields through initData and reveals mLlAll. The confirm button runs uploadData, which checks
 * that every field is filled and that each lower bound is below its upper bound, then PUTs the
 * trimmed text back; cancel just closes the screen. The switches are saved locally the moment they
 * change, not with the upload.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.AppDataSPUtil;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.WarningDataModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.SwitchView;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class WarningSetActivity extends BaseActivity {

    /**
     * Ten threshold inputs, a min/max pair per measure; initData fills them and uploadData reads
     * them back as trimmed text.
     */
    @BindView(R.id.et_systolic_max)
    EditText mEtSystolicMax;
    @BindView(R.id.et_systolic_min)
    EditText mEtSystolicMin;
    @BindView(R.id.et_diastolic_min)
    EditText mEtDiastolicMin;
    @BindView(R.id.et_diastolic_max)
    EditText mEtDiastolicMax;
    @BindView(R.id.et_heart_rate_min)
    EditText mEtHeartRateMin;
    @BindView(R.id.et_heart_rate_max)
    EditText mEtHeartRateMax;
    @BindView(R.id.et_temperature_min)
    EditText mEtTemperatureMin;
    @BindView(R.id.et_temperature_max)
    EditText mEtTemperatureMax;
    @BindView(R.id.et_blood_oxygen_min)
    EditText mEtBloodOxygenMin;
    @BindView(R.id.et_blood_oxygen_max)
    EditText mEtBloodOxygenMax;
    /**
     * Switches whose state lives in AppDataSPUtil under SP_VIBRATE and SP_MUTE, not on the server.
     */
    @BindView(R.id.switch_vibrate)
    SwitchView mSwitchVibrate;
    @BindView(R.id.switch_mute)
    SwitchView mSwitchMute;
    /**
     * Container made visible only after getData succeeds; after a failed load it keeps the
     * visibility the layout gave it.
     */
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;

    @Override
    protected int setLayout() {
        return R.layout.activity_warning_set;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("预警设置");

        // Each toggle writes the new boolean and then sets the switch from the stored value, so
        // the switch shows whatever AppDataSPUtil returns after the write.
        mSwitchVibrate.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                AppDataSPUtil.getInstance().put("SP_VIBRATE", true);
                mSwitchVibrate.setOpened(AppDataSPUtil.getInstance().getBoolean("SP_VIBRATE"));
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                AppDataSPUtil.getInstance().put("SP_VIBRATE", false);
                mSwitchVibrate.setOpened(AppDataSPUtil.getInstance().getBoolean("SP_VIBRATE"));
            }
        });

        mSwitchMute.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                AppDataSPUtil.getInstance().put("SP_MUTE", true);
                mSwitchMute.setOpened(AppDataSPUtil.getInstance().getBoolean("SP_MUTE"));
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                AppDataSPUtil.getInstance().put("SP_MUTE", false);
                mSwitchMute.setOpened(AppDataSPUtil.getInstance().getBoolean("SP_MUTE"));
            }
        });

        // Starts the threshold request; the fields keep their layout contents until it answers.
        getData();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Drops a repeat tap that BtnClickUtil reports as too fast for this view id; this check is
        // on top of the debouncing listener the binding installs.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                uploadData();
                break;
        }
    }

    /**
     * Requests the thresholds for the user id stored under SP_ID. A non-cancelable wait dialog
     * shows from subscription until doFinally, which runs on success, error or disposal.
     * RxLife.toMain ties the subscription to this activity.
     */
    private void getData() {
        RxHttp.get("/app/threshold/" + UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(WarningDataModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...").setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(value -> {
                    initData(value);
                    mLlAll.setVisibility(View.VISIBLE);
                }, (OnError) error -> {
                    // Errors are cast to OnError and only shown; the form stays unfilled and
                    // mLlAll is not revealed.
                    error.show();
                });
    }

    /**
     * Copies each server value into its field through setValue, then sets the switches from local
     * storage, where a missing key reads as true.
     */
    private void initData(WarningDataModel value) {
        mEtSystolicMax.setText(setValue(value.getSystolicMax()));
        mEtSystolicMin.setText(setValue(value.getSystolicMin()));
        mEtDiastolicMax.setText(setValue(value.getDiastolicMax()));
        mEtDiastolicMin.setText(setValue(value.getDiastolicMin()));
        mEtHeartRateMax.setText(setValue(value.getHeartRateMax()));
        mEtHeartRateMin.setText(setValue(value.getHeartRateMin()));
        mEtTemperatureMax.setText(setValue(value.getTemperatureMax()));
        mEtTemperatureMin.setText(setValue(value.getTemperatureMin()));
        mEtBloodOxygenMax.setText(setValue(value.getBloodOxygenMax()));
        mEtBloodOxygenMin.setText(setValue(value.getBloodOxygenMin()));

        mSwitchVibrate.setOpened(AppDataSPUtil.getInstance().getBoolean("SP_VIBRATE", true));
        mSwitchMute.setOpened(AppDataSPUtil.getInstance().getBoolean("SP_MUTE", true));
    }

    /**
     * Formats a float without a trailing .0 when it holds a whole number. For example, 120.0f
     * casts to 120, equals it, and gives "120"; 36.5f casts to 36, differs, and gives "36.5".
     */
    private String setValue(float value) {
        int intValue = (int) value;
        if (value == intValue) {
            return String.valueOf(intValue);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Validates, then saves. The empty checks run field by field, min before max for each measure,
     * and stop at the first blank field with a toast naming it.
     */
    private void uploadData() {
        String systolicMin = mEtSystolicMin.getText().toString().trim();
        if (TextUtils.isEmpty(systolicMin)) {
            new Toastor().showToast("请输入收缩压下限");
            return;
        }
        String systolicMax = mEtSystolicMax.getText().toString().trim();
        if (TextUtils.isEmpty(systolicMax)) {
            new Toastor().showToast("请输入收缩压上限");
            return;
        }
        String diastolicMin = mEtDiastolicMin.getText().toString().trim();
        if (TextUtils.isEmpty(diastolicMin)) {
            new Toastor().showToast("请输入舒张压下限");
            return;
        }
        String diastolicMax = mEtDiastolicMax.getText().toString().trim();
        if (TextUtils.isEmpty(diastolicMax)) {
            new Toastor().showToast("请输入舒张压上限");
            return;
        }
        String heartRateMin = mEtHeartRateMin.getText().toString().trim();
        if (TextUtils.isEmpty(heartRateMin)) {
            new Toastor().showToast("请输入心率下限");
            return;
        }
        String heartRateMax = mEtHeartRateMax.getText().toString().trim();
        if (TextUtils.isEmpty(heartRateMax)) {
            new Toastor().showToast("请输入心率上限");
            return;
        }
        String temperatureMin = mEtTemperatureMin.getText().toString().trim();
        if (TextUtils.isEmpty(temperatureMin)) {
            new Toastor().showToast("请输入体温下限");
            return;
        }
        String temperatureMax = mEtTemperatureMax.getText().toString().trim();
        if (TextUtils.isEmpty(temperatureMax)) {
            new Toastor().showToast("请输入体温上限");
            return;
        }
        String bloodOxygenMin = mEtBloodOxygenMin.getText().toString().trim();
        if (TextUtils.isEmpty(bloodOxygenMin)) {
            new Toastor().showToast("请输入血氧下限");
            return;
        }
        String bloodOxygenMax = mEtBloodOxygenMax.getText().toString().trim();
        if (TextUtils.isEmpty(bloodOxygenMax)) {
            new Toastor().showToast("请输入血氧上限");
            return;
        }
        // Parsing happens only here; any text Float.valueOf cannot read, such as "12a", throws
        // NumberFormatException and ends with one generic toast. Each lower bound must be strictly
        // below its upper bound: min 140 with max 90 fails, and equal values fail too.
        try {
        if (Float.valueOf(systolicMin) >= Float.valueOf(systolicMax)) {
            new Toastor().showToast("收缩压下限应小于上限");
            return;
        }
        if (Float.valueOf(diastolicMin) >= Float.valueOf(diastolicMax)) {
            new Toastor().showToast("舒张压下限应小于上限");
            return;
        }
        if (Float.valueOf(heartRateMin) >= Float.valueOf(heartRateMax)) {
            new Toastor().showToast("心率下限应小于上限");
            return;
        }
        if (Float.valueOf(temperatureMin) >= Float.valueOf(temperatureMax)) {
            new Toastor().showToast("体温下限应小于上限");
            return;
        }
        if (Float.valueOf(bloodOxygenMin) >= Float.valueOf(bloodOxygenMax)) {
            new Toastor().showToast("血氧下限应小于上限");
            return;
        }
        } catch (NumberFormatException e) {
            new Toastor().showToast("请输入有效数值");
            return;
        }

        // Sends the trimmed strings as typed, not the parsed floats, so "120.0" goes out as
        // "120.0"; the user id is the same SP_ID value that getData used.
        RxHttp.putJson("/app/threshold")
                .add("systolicMin", systolicMin)
                .add("systolicMax", systolicMax)
                .add("diastolicMin", diastolicMin)
                .add("diastolicMax", diastolicMax)
                .add("heartRateMin", heartRateMin)
                .add("heartRateMax", heartRateMax)
                .add("temperatureMin", temperatureMin)
                .add("temperatureMax", temperatureMax)
                .add("bloodOxygenMin", bloodOxygenMin)
                .add("bloodOxygenMax", bloodOxygenMax)
                .add("userId", UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "设置中...").setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(value -> {
                    // The response body is ignored; a toast is shown and the screen closes.
                    new Toastor().showToast("设置成功");
                    finish();
                }, (OnError) error -> {
                    error.show();
                });
    }

    /**
     * Starts the screen with an Intent that carries no extras; none are needed, because the screen
     * reads the user id from UserDataSPUtil.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WarningSetActivity.class));
    }
}

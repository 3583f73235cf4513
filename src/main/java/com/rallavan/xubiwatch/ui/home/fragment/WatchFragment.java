/*
 * Home-screen card for the bound watch, refreshed when it starts and on each HomeRefreshEvent.
 * getWatchData looks up the type 7 device in the local database and requests its latest result by
 * the device's MAC. updateData writes the five readings, and resetValue sets them all to zero.
 * Event bus registration lasts only from onFragmentStartLazy to onFragmentStopLazy.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridevex.base.utils.BtnClickUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.HomeRefreshEvent;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.WatchDataModel;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Home card for the smart watch (device type 7): latest blood pressure, heart rate, temperature,
 * blood oxygen and steps reported for the bound watch. Tapping the card opens the history screen.
 */
public class WatchFragment extends BaseFragment {
    private TextView mTvBloodPressureNum;
    private TextView mTvHeartRateNum;
    private TextView mTvTemperatureNum;
    private TextView mTvBloodO2Num;
    private TextView mTvStepNum;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_watch);
        mTvBloodPressureNum = findViewById(R.id.tv_blood_pressure_num);
        mTvHeartRateNum = findViewById(R.id.tv_heart_rate_num);
        mTvTemperatureNum = findViewById(R.id.tv_temperature_num);
        mTvBloodO2Num = findViewById(R.id.tv_blood_o2_num);
        mTvStepNum = findViewById(R.id.tv_step_num);
        findViewById(R.id.sl_watch).setOnClickListener(this::onViewClicked);
    }

    /**
     * The result is read by the bound watch's MAC (its IMEI). With no watch bound the card is
     * cleared and the server is not asked. Any error also clears the card.
     */
    private void getWatchData() {
        // The local row of the type 7 device supplies the MAC used in the request path. A null row
        // means no watch is bound.
        DeviceModel deviceModel = AppDataBase.getInstance().deviceDao().queryByType(7);
        if (deviceModel == null) {
            resetValue();
            return;
        }
        // RxLife.toMain delivers the reply on the main thread and drops it once this fragment's
        // lifecycle ends. Success and error both end in a view update.
        RxHttp.get("app/watch/monitor/result/" + deviceModel.getMac())
                .asResponse(WatchDataModel.class)
                .to(RxLife.toMain(WatchFragment.this))
                .subscribe(model -> {
                    updateData(model);
                }, (OnError) (ErrorInfo error) -> {
                    resetValue();
                });
    }

    private void updateData(WatchDataModel model) {
        // Skipped when the activity is finishing or the views were never found, since a reply can
        // arrive late.
        if (mActivity == null || mActivity.isFinishing() || mTvStepNum == null) return;
        // Systolic and diastolic are joined with a slash, so 120 and 80 show as 120/80.
        mTvBloodPressureNum.setText(model.getSystolic() + "/" + model.getDiastolic());
        // The remaining readings are shown as String.valueOf of the model values, with no unit or
        // rounding added.
        mTvHeartRateNum.setText(String.valueOf(model.getHeartRate()));
        mTvTemperatureNum.setText(String.valueOf(model.getTemperature()));
        mTvBloodO2Num.setText(String.valueOf(model.getBloodOxygen()));
        mTvStepNum.setText(String.valueOf(model.getPedometer()));
    }

    private void resetValue() {
        if (mActivity == null || mActivity.isFinishing() || mTvStepNum == null) return;
        // Every reading shows 0 both when no watch is bound and when the request fails.
        mTvBloodPressureNum.setText("0");
        mTvHeartRateNum.setText("0");
        mTvTemperatureNum.setText("0");
        mTvBloodO2Num.setText("0");
        mTvStepNum.setText("0");
    }

    private void onViewClicked(View view) {
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        // The history screen opens for the stored user with device type 7, matching the device
        // looked up for the data request.
        HistoryDataPressureStatActivity.startActivity(mActivity, userId, 7);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent event) {
        // Delivered on the main thread, where the database lookup and any resetValue call then
        // run.
        getWatchData();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Registering at each lazy start and unregistering at each lazy stop means refresh events
        // only reach a started card. The fetch here covers anything that changed while the card
        // was stopped.
        registerEventBus();
        getWatchData();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        unregisterEventBus();
    }
}

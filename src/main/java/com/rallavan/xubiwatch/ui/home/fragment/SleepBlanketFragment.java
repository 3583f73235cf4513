/*
 * Home-screen card that shows the latest sleep blanket readings, fetched whenever the card starts
 * or a HomeRefreshEvent arrives. getSleepBlanketData first checks the local device table for a
 * type 5 device, then asks the server by the stored user id. updateData fills the four text views
 * from the reply, and resetValue writes placeholder values. The fragment is on the event bus only
 * between onFragmentStartLazy and onFragmentStopLazy.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridevex.base.utils.BtnClickUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.event.HomeRefreshEvent;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.SleepBlanketModel;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Home card for the sleep blanket (device type 5): latest breath rate, heart rate and bed state of
 * the user stored under "SP_ID". Tapping the card opens the history screen.
 */
public class SleepBlanketFragment extends BaseFragment {
    private TextView mTvConnectStatus;
    private TextView mTvBreathNum;
    private TextView mTvHeartRateNum;
    private TextView mTvBedStatus;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_sleep_blanket);
        mTvConnectStatus = findViewById(R.id.tv_connect_status);
        mTvBreathNum = findViewById(R.id.tv_breath_num);
        mTvHeartRateNum = findViewById(R.id.tv_heart_rate_num);
        mTvBedStatus = findViewById(R.id.tv_bed_status);
        findViewById(R.id.sl_sleep_blanket).setOnClickListener(this::onViewClicked);
    }

    /**
     * With no sleep blanket bound the card is cleared and the server is not asked. Any error also
     * clears the card.
     */
    private void getSleepBlanketData() {
        // This only checks that a type 5 row exists in the local database. None of its fields are
        // used, because the request goes by user id.
        if (AppDataBase.getInstance().deviceDao().queryByType(5) == null) {
            resetValue();
            return;
        }
        // The user id is read from UserDataSPUtil on every call. RxLife.toMain delivers the reply
        // on the main thread and drops it once this fragment's lifecycle ends.
        RxHttp.get("app/physical/getSleepBlanke/" + UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(SleepBlanketModel.class)
                .to(RxLife.toMain(SleepBlanketFragment.this))
                .subscribe(model -> {
                    updateData(model);
                }, (OnError) (ErrorInfo error) -> {
                    resetValue();
                });
    }

    private void updateData(SleepBlanketModel model) {
        // A reply can arrive late, so the update is skipped when the activity is finishing or the
        // views are not set.
        if (mActivity == null || mActivity.isFinishing() || mTvBreathNum == null) return;
        // Network state "0" is online, as RealTimeDataActivity stores it.
        mTvConnectStatus.setText("0".equals(model.getNetworkState()) ? "在线" : "离线");
        mTvBreathNum.setText(model.getBreathRateStr());
        mTvHeartRateNum.setText(model.getHeartRateStr());
        // Device state "3" is off bed, "4" on bed and "6" offline; others show nothing.
        if ("3".equals(model.getDeviceState())) {
            mTvBedStatus.setText("离床");
        } else if ("4".equals(model.getDeviceState())) {
            mTvBedStatus.setText("在床");
        } else if ("6".equals(model.getDeviceState())) {
            mTvBedStatus.setText("离线");
        } else {
            mTvBedStatus.setText("");
        }
    }

    private void resetValue() {
        // This uses the same guard as updateData, so a late error after the view is gone does
        // nothing.
        if (mActivity == null || mActivity.isFinishing() || mTvBreathNum == null) return;
        // The cleared card shows offline, zero rates and an empty bed state. This happens both
        // when no blanket is bound and when the request fails.
        mTvConnectStatus.setText("离线");
        mTvBreathNum.setText("0");
        mTvHeartRateNum.setText("0");
        mTvBedStatus.setText("");
    }

    private void onViewClicked(View view) {
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // The history screen opens for the stored user with device type 5, the same type the data
        // request checks for.
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        HistoryDataPressureStatActivity.startActivity(mActivity, userId, 5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent event) {
        // Delivered on the main thread, so the database check and any immediate resetValue call
        // run there.
        getSleepBlanketData();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Registering at each lazy start and unregistering at each lazy stop means refresh events
        // only reach a started card. The fetch here covers anything that changed while the card
        // was stopped.
        registerEventBus();
        getSleepBlanketData();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        unregisterEventBus();
    }
}

/*
 * Shows the signed-in user's newest heart-rate and left/right blood-pressure readings, along with
 * the watch's connection state. When the view is created, it observes the stored device record of
 * type 13 and the shared BloodPressureWatchUtil.jinyidiData stream. The device record decides
 * whether the panels are reset or a connection listener is attached, and each non-empty
 * jinyidiData payload triggers a server fetch. getBloodPressureData is the single fetch path and
 * runs only while the fragment is visible and a device record exists. It is also called on start
 * and on each HomeRefreshEvent; updateData writes the reply to the views, and tapping any panel
 * opens the history screen.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.pridevex.base.utils.BtnClickUtil;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.ble.manager.IBleChangeListener;
import com.rallavan.xubiwatch.ble.manager.XBleManager;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.HomeRefreshEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.BloodPressureDataModel;
import com.rallavan.xubiwatch.ui.device.model.BloodPressureWatchModel;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.utils.BloodPressureWatchUtil;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.lihang.ShadowLayout;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 血压手表
 */
public class BloodPressureWatchFragment extends BaseFragment {
    /**
     * These views are assigned by BloodPressureWatchFragment_ViewBinding when the layout is bound
     * and set back to null by its unbind, so they are usable only in between.
     */
    @BindView(R.id.title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_connect_status)
    TextView mTvConnectStatus;
    @BindView(R.id.tv_heart_rate_num)
    TextView mTvHeartRateNum;
    @BindView(R.id.tv_heart_rate_value)
    TextView mTvHeartRateValue;
    @BindView(R.id.sl_heart_rate)
    ShadowLayout mSlHeartRate;
    @BindView(R.id.tv_left_bp_num)
    TextView mTvLeftBpNum;
    @BindView(R.id.tv_left_bp_value)
    TextView mTvLeftBpValue;
    @BindView(R.id.sl_left_pressure)
    ShadowLayout mSlLeftPressure;
    @BindView(R.id.tv_right_bp_num)
    TextView mTvRightBpNum;
    @BindView(R.id.tv_right_bp_value)
    TextView mTvRightBpValue;
    @BindView(R.id.sl_right_pressure)
    ShadowLayout mSlRightPressure;
    @BindView(R.id.tv_left_bp_diff)
    TextView mTvLeftBpDiff;
    @BindView(R.id.tv_left_bp_diff_value)
    TextView mTvLeftBpDiffValue;
    @BindView(R.id.tv_right_bp_diff)
    TextView mTvRightBpDiff;
    @BindView(R.id.tv_right_bp_diff_value)
    TextView mTvRightBpDiffValue;
    @BindView(R.id.tv_systolic_diff)
    TextView mTvSystolicDiff;
    @BindView(R.id.tv_diastolic_diff)
    TextView mTvDiastolicDiff;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;

    /**
     * Latest device record of type 13 from the database observer; null means none is stored, and
     * then the panels show reset values and no fetch is made.
     */
    private DeviceModel mDeviceModel;

    // 是否是显示界面
    private boolean isShowFragment;

    /**
     * The event bus registration here is paired with unregisterEventBus in onDestroyViewLazy.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_blood_pressure);
        registerEventBus();
        mTvTitleName.setText("血压手表");
        // Both observers use this fragment as lifecycle owner, so they stop receiving when it is
        // destroyed; each device emission replaces mDeviceModel and re-runs initDevice.
        AppDataBase.getInstance().deviceDao().queryByTypeLiveData(13).observe(this, deviceModel -> {
            mDeviceModel = deviceModel;
            initDevice();
        });

        // 等待有血压手表数据后刷新界面
        BloodPressureWatchUtil.jinyidiData.observe(this, new Observer<BloodPressureWatchModel>() {
            @Override
            public void onChanged(BloodPressureWatchModel model) {
                // A null payload or one without a list is ignored; the payload itself is not read,
                // it only signals that fresh data should be fetched from the server.
                if (model != null && model.getList() != null) {
                    getBloodPressureData();
                }
            }
        });
    }

    /**
     * 初始化设备参数
     */
    private void initDevice() {
        // With no device record there is nothing to listen to, so the views fall back to their
        // placeholders instead.
        if (mDeviceModel == null) {
            resetValue();
        } else {
            addChangeListener();
        }
    }

    /**
     * 添加连接状态监听
     */
    private void addChangeListener() {
        // Registered with this fragment and the stored device's MAC; each callback changes only
        // the status text and leaves the readings as they are.
        XBleManager.getInstance().addChangeListener(new IBleChangeListener() {
            @Override
            public void change(String mac, boolean isConnect) {
                mTvConnectStatus.setText(isConnect ? "已连接" : "未连接");
            }
        }, this, mDeviceModel.getMac());
    }

    @OnClick({R.id.sl_heart_rate, R.id.sl_left_pressure, R.id.sl_right_pressure})
    public void onViewClicked(View view) {
        // Repeat taps on the same id within BtnClickUtil's window are dropped, on top of the
        // debouncing done by the binding's listener.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.sl_heart_rate:
            case R.id.sl_left_pressure:
            case R.id.sl_right_pressure:
                // All three panels open the same history screen, passing the saved user id and the
                // device type 13.
                String userId = UserDataSPUtil.getInstance().getString("SP_ID");
                HistoryDataPressureStatActivity.startActivity(mActivity, userId, 13);
                break;
        }
    }

    private void getBloodPressureData() {
        // While the fragment is hidden, requests are skipped; onFragmentStartLazy calls this again
        // when it becomes visible, so the data is caught up then.
        if (!isShowFragment) {
            return;
        }

        if (mDeviceModel == null) {
            resetValue();
            return;
        }

        // The path ends with the saved user id, and RxLife delivers the reply on the main thread
        // tied to this fragment. On error only the message is logged, and the panels keep their
        // previous values.
        RxHttp.get("app/physical/getNewJYDHome/" + UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(BloodPressureDataModel.class)
                .to(RxLife.toMain(this))
                .subscribe(bloodPressureDataModel -> {
                    updateData(bloodPressureDataModel);
                }, (OnError) errorInfo -> {
                    XLog.e(errorInfo.getMsg());
                });
    }

    /**
     * 更新UI数据
     * @param model 模型
     */
    private void updateData(BloodPressureDataModel model) {
        // The device record may have been cleared between the request and the reply, and in that
        // case the reply is dropped.
        if (mDeviceModel == null) {
            return;
        }
        // Connection status is re-read from the BLE library here and defaults to not connected
        // when the library has no device for this MAC.
        BleDevice bleDevice = Ble.getInstance().getBleDevice(mDeviceModel.getMac());
        boolean isConnect = false;
        if (bleDevice != null) {
            isConnect = bleDevice.isConnected();
        }
        mTvConnectStatus.setText(isConnect ? "已连接" : "未连接");
        mTvHeartRateNum.setText(model.getHeartRate());
        mTvHeartRateValue.setText(AlarmComm.getSignsFlag(model.getHeartRateFlag()));
        // A flag of "0" selects the first color and any other value selects the second; every flag
        // below uses the same rule.
        mTvHeartRateValue.setTextColor(model.getHeartRateFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        // Systolic and diastolic are joined with a slash, so 120 and 80 give "120/80".
        mTvLeftBpNum.setText(model.getLeftSystolic() + "/" + model.getLeftDiastolic());
        mTvLeftBpValue.setText(AlarmComm.getSignsFlag(model.getLeftBloodPressureFlag()));
        mTvLeftBpValue.setTextColor(model.getLeftBloodPressureFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        mTvRightBpNum.setText(model.getRightSystolic() + "/" + model.getRightDiastolic());
        mTvRightBpValue.setText(AlarmComm.getSignsFlag(model.getRightBloodPressureFlag()));
        mTvRightBpValue.setTextColor(model.getRightBloodPressureFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        // The unit is added only to a non-empty difference: "8" becomes "8mmHg", while an empty
        // value stays empty.
        mTvLeftBpDiff.setText(!TextUtils.isEmpty(model.getLeftDifference()) ? model.getLeftDifference() + "mmHg" : "");
        mTvLeftBpDiffValue.setText(AlarmComm.getSignsFlag(model.getLeftDifferenceFlag()));
        mTvLeftBpDiffValue.setTextColor(model.getLeftDifferenceFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        mTvRightBpDiff.setText(!TextUtils.isEmpty(model.getRightDifference()) ? model.getRightDifference() + "mmHg" : "");
        mTvRightBpDiffValue.setText(AlarmComm.getSignsFlag(model.getRightDifferenceFlag()));
        mTvRightBpDiffValue.setTextColor(model.getRightDifferenceFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        mTvCreateTime.setText(TimeUtil.getChineseYMDHM(model.getCreateTime()));
    }

    /**
     * 重置参数
     */
    private void resetValue() {
        // Number fields fall back to "0" and all other fields to empty text, including the
        // systolic and diastolic difference views.
        mTvConnectStatus.setText("未连接");
        mTvHeartRateNum.setText("0");
        mTvHeartRateValue.setText("");

        mTvLeftBpNum.setText("0");
        mTvLeftBpValue.setText("");

        mTvRightBpNum.setText("0");
        mTvRightBpValue.setText("");

        mTvLeftBpDiff.setText("");
        mTvLeftBpDiffValue.setText("");

        mTvRightBpDiff.setText("");
        mTvRightBpDiffValue.setText("");

        mTvSystolicDiff.setText("");
        mTvDiastolicDiff.setText("");
        mTvCreateTime.setText("");
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // The flag must be set before fetching, or the visibility guard would drop this request.
        isShowFragment = true;
        getBloodPressureData();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        isShowFragment = false;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the registration in onCreateViewLazy, so refresh events stop once the view is
        // gone.
        unregisterEventBus();
    }

    /**
     * A home refresh reuses the same guarded fetch, so it does nothing while the fragment is
     * hidden or has no device record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent event) {
        getBloodPressureData();
    }
}

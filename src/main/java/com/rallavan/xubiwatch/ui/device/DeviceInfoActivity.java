/*
 * Shows one paired device's detail screen (connection state, battery, firmware and type-specific
 * controls) and lets the user connect, disconnect, delete, update firmware or edit timed
 * measurements. The DeviceModel comes from the launching intent or the saved state. initView
 * redraws the views from it and from the live Ble connection list, and runs on resume and on each
 * connection or Bluetooth status event received over EventBus. Connecting runs a location
 * permission request, then Bluetooth checks, then either XBleManager for type 13 or a posted
 * ConnectionEvent for other types. For type 13 the measurement schedule is read from
 * BloodPressureWatchUtil's LiveData, which this screen clears and asks the watch to refill.
 */
package com.rallavan.xubiwatch.ui.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pridevex.base.update.AppUpdateManager;
import com.pridevex.base.utils.AppDataSPUtil;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.ble.BleRssiDevice;
import com.rallavan.xubiwatch.ble.manager.XBleManager;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.ArmBandSetTimerSuccessEvent;
import com.rallavan.xubiwatch.event.ArmBandTimerTaskEvent;
import com.rallavan.xubiwatch.event.BleStatusEvent;
import com.rallavan.xubiwatch.event.ConnectionEvent;
import com.rallavan.xubiwatch.event.ConnectionStatusEvent;
import com.rallavan.xubiwatch.event.RefreshDeviceEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.VersionModel;
import com.rallavan.xubiwatch.ui.device.adapter.DurationTimeAdapter;
import com.rallavan.xubiwatch.ui.device.adapter.SetUpDynamicMeasurementAdapter;
import com.rallavan.xubiwatch.ui.device.model.SetUpDynamicMeasurementModel;
import com.rallavan.xubiwatch.ui.device.model.SetUpDynamicMeasurementParentModel;
import com.rallavan.xubiwatch.utils.BloodPressureWatchUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.NoScrollListView;
import com.rallavan.xubiwatch.widget.datedialog.SelectTimeDialog;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lihang.ShadowLayout;
import com.rxjava.rxlife.RxLife;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 设备详情页面
 */
public class DeviceInfoActivity extends BaseActivity {
    /**
     * The device this screen describes; restored in onCreated and written back in
     * onSaveInstanceState so it survives recreation.
     */
    private DeviceModel mDeviceModel;
    /**
     * Shared BLE singleton whose connected-device list is the only source used to decide whether
     * the device is connected.
     */
    private Ble<BleRssiDevice> ble = Ble.getInstance();
    /**
     * Kept so onArmBandSetTimerSuccessEvent can close the duration picker once the band confirms
     * the new value.
     */
    private CustomDialog setTimerDialog;
    /**
     * Minutes picked in the duration dialog, held until the success event arrives and only then
     * persisted to SP_DURATION_TIME.
     */
    private int indexDurationTime;


    @BindView(R.id.iv_device_icon)
    ImageView mIvDeviceIcon;
    @BindView(R.id.tv_device_status)
    TextView mTvDeviceStatus;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_mac)
    TextView mTvDeviceMac;
    @BindView(R.id.tv_control)
    RoundTextView mTvControl;
    @BindView(R.id.iv_battery_icon)
    ImageView mIvBatteryIcon;
    @BindView(R.id.tv_battery_num)
    TextView mTvBatteryNum;
    @BindView(R.id.tv_device_use)
    TextView mTvDeviceUse;
    @BindView(R.id.ll_firmware_version)
    LinearLayout mLlFirmwareVersion;
    @BindView(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;
    @BindView(R.id.tv_update)
    RoundTextView mTvUpdate;
    @BindView(R.id.ll_arm_band_time)
    ShadowLayout mLlArmBandTime;
    @BindView(R.id.tv_duration_time)
    TextView mTvDurationTime;
    @BindView(R.id.ll_device_delete)
    LinearLayout mLlDeviceDelete;
    @BindView(R.id.ll_select_time)
    LinearLayout mLlSelectTime;

    /**
     * Not bound with BindView; it is looked up in onCreated, and only when the device type is 13,
     * so it stays null for other types.
     */
    RecyclerView mJinyidiRecyclerView;
    /**
     * Holds the watch's measurement periods; its size is used as the entry count and to cap
     * additions at one.
     */
    private SetUpDynamicMeasurementAdapter mJinyidiAdapter = new SetUpDynamicMeasurementAdapter();

    @BindView(R.id.switch_v)
    Switch mSwitchSV;


    /**
     * Sets up the screen from the device model; the type 13 branch additionally wires the watch's
     * schedule list, the timing switch and the XBleManager change listener.
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Registered first so connection events posted during setup reach the subscribers;
        // onDestroy unregisters.
        registerEventBus();
        // After recreation the model comes from the bundle saved in onSaveInstanceState, so the
        // intent is not consulted.
        if (savedInstanceState != null) {
            mDeviceModel = savedInstanceState.getParcelable("EXTRA_MODEL");
        } else {
            Intent data = getIntent();
            // Without the model nothing on the screen can be filled, so the activity closes with a
            // toast.
            if (null == data || !data.hasExtra("EXTRA_MODEL")) {
                new Toastor().showToast("页面信息错误");
                finish();
                return;
            }
            mDeviceModel = data.getExtras().getParcelable("EXTRA_MODEL");
        }
        initTitleBar("设备信息");

        if (mDeviceModel.getType() == 13) {
            mJinyidiRecyclerView = findViewById(R.id.recycle);
            mJinyidiRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mJinyidiRecyclerView.setAdapter(mJinyidiAdapter);
            // Each change reported by XBleManager for this MAC redraws the screen and clears and
            // reloads the schedule; the ext flag is passed on as the reload flag.
            XBleManager.getInstance().addChangeListener((success, ext) -> {
                initView();
                //设置每次进入页面时一些需要的数据
                sendBollWatcher(ext);
            }, this, mDeviceModel.getMac());
            // Observed with this activity as lifecycle owner, so updates stop when it is
            // destroyed; an isOpen of 1 checks the switch and any other value clears it.
            BloodPressureWatchUtil.jinyidiSetUpDynamic.observe(this, setUpDynamicMeasurementParentModel -> {
                int isOpen = setUpDynamicMeasurementParentModel.getIsOpen();
                mSwitchSV.setChecked(isOpen == 1);

                ArrayList<SetUpDynamicMeasurementModel> list = setUpDynamicMeasurementParentModel.getSetUpDynamicMeasurementModels();
                mJinyidiAdapter.setList(list);

            });
            // Tapping a period opens the edit dialog with that row's model and position; the
            // position lets checkRepeatTime skip the row being edited.
            mJinyidiAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    SetUpDynamicMeasurementModel bean = mJinyidiAdapter.getData().get(i);
                    showSelectTimeDialog(bean, i);
                }
            });
            // By the time the click listener runs the switch has already toggled, so isChecked is
            // the state the user asked for and is sent to the watch.
            mSwitchSV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ble.isDeviceConnected(mDeviceModel.getMac())) {
                        BloodPressureWatchUtil.setTiming(mSwitchSV.isChecked());
                    } else {
                        new Toastor().showToast("请先连接设备");
                    }
                }
            });
            // When the watch is already connected on entry, the stale list is cleared and current
            // settings are requested at once instead of waiting for a change callback.
            if (isDeviceConnected(mDeviceModel))
                sendBollWatcher(true);
        }

    }

    /**
     * Rebuilds every view from the model and the live connection state; safe to call repeatedly,
     * and called on resume and on every connection or Bluetooth event.
     */
    private void initView() {
        boolean isConnected = isDeviceConnected(mDeviceModel);
        mTvDeviceStatus.setText(isConnected ? "已连接" : "未连接");
        mTvDeviceName.setText(mDeviceModel.getName());
        mTvDeviceMac.setText(mDeviceModel.getMac());
        mTvControl.setText(isConnected ? "断开设备" : "连接设备");
        // These two visibility calls are overridden by the battery check just below, which makes
        // the final choice.
        mIvBatteryIcon.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        mTvBatteryNum.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        // Battery is shown only when connected, the stored level is above zero and the type is 1;
        // e.g. connected with level 0 hides both views.
        int batteryNum = UserDataSPUtil.getInstance().getInt("SP_BATTERY");
        if (isConnected && batteryNum > 0 && mDeviceModel.getType() == 1) {
            mIvBatteryIcon.setVisibility(View.VISIBLE);
            mTvBatteryNum.setVisibility(View.VISIBLE);
            mTvBatteryNum.setText(batteryNum + "%");
        } else {
            mIvBatteryIcon.setVisibility(View.GONE);
            mTvBatteryNum.setVisibility(View.GONE);
        }
        // Per-type icon, usage label and which sections show; a type not listed here keeps
        // whatever the layout and earlier calls set.
        switch (mDeviceModel.getType()) {
            case 2:
                mIvDeviceIcon.setImageResource(R.mipmap.report_xy_icon);
                mTvDeviceUse.setText("血压计使用方法》");
                mLlFirmwareVersion.setVisibility(View.GONE);
                mTvUpdate.setVisibility(View.GONE);
                mLlArmBandTime.setVisibility(View.GONE);
                break;
            case 3:
                mIvDeviceIcon.setImageResource(R.mipmap.report_xty_icon);
                mTvDeviceUse.setText("血糖仪使用方法》");
                mLlFirmwareVersion.setVisibility(View.GONE);
                mTvUpdate.setVisibility(View.GONE);
                mLlArmBandTime.setVisibility(View.GONE);
                mTvDeviceStatus.setVisibility(View.GONE);
                mTvControl.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mIvDeviceIcon.setImageResource(R.mipmap.report_tzc_icon);
                mTvDeviceUse.setText("体重秤使用方法》");
                mLlFirmwareVersion.setVisibility(View.GONE);
                mTvUpdate.setVisibility(View.GONE);
                mLlArmBandTime.setVisibility(View.GONE);
                break;
            case 1:
                mIvDeviceIcon.setImageResource(R.mipmap.ic_device_arm_band);
                mTvDeviceUse.setText("臂环使用方法》");
                mLlFirmwareVersion.setVisibility(View.VISIBLE);
                mTvFirmwareVersion.setText(AppDataSPUtil.getInstance().
                        getString("SP_FIRMWARE_VERSION"));
                mTvUpdate.setVisibility(View.VISIBLE);
                mLlArmBandTime.setVisibility(View.VISIBLE);
                // Falls back to 10 minutes when no duration has been saved yet.
                mTvDurationTime.setText(AppDataSPUtil.getInstance().getInt
                        ("SP_DURATION_TIME", 10) + "分钟");

                break;
            case 6:
                mIvDeviceIcon.setImageResource(R.mipmap.report_tzc_icon);
                mTvDeviceUse.setText("指脉氧使用方法》");
                mLlFirmwareVersion.setVisibility(View.GONE);
                mTvUpdate.setVisibility(View.GONE);
                mLlArmBandTime.setVisibility(View.GONE);
                break;
            case 5:
                mIvDeviceIcon.setImageResource(R.mipmap.report_tzc_icon);
                mTvDeviceUse.setText("睡眠毯使用方法》");
                mLlFirmwareVersion.setVisibility(View.GONE);
                mTvUpdate.setVisibility(View.GONE);
                mLlArmBandTime.setVisibility(View.GONE);
                break;
            case 9:
                mIvDeviceIcon.setImageResource(R.mipmap.report_xty_icon);
                // For types 9 and 8 the status line shows a fixed device label instead of the
                // connection state, and the connect control is hidden.
                mTvDeviceStatus.setText("血脂血糖仪");
                mTvDeviceUse.setText("血脂血糖仪使用方法》");
                mLlFirmwareVersion.setVisibility(View.GONE);
                mTvUpdate.setVisibility(View.GONE);
                mLlArmBandTime.setVisibility(View.GONE);
                mTvDeviceStatus.setVisibility(View.VISIBLE);
                mTvControl.setVisibility(View.GONE);
                break;
            case 8:
                mIvDeviceIcon.setImageResource(R.mipmap.report_xty_icon);
                mTvDeviceStatus.setText("血糖尿酸仪");
                mTvDeviceUse.setText("血糖尿酸仪使用方法》");
                mLlFirmwareVersion.setVisibility(View.GONE);
                mTvUpdate.setVisibility(View.GONE);
                mLlArmBandTime.setVisibility(View.GONE);
                mTvDeviceStatus.setVisibility(View.VISIBLE);
                mTvControl.setVisibility(View.GONE);
                break;
            case 13:
                mIvDeviceIcon.setImageResource(R.mipmap.report_xy_icon);
                mTvDeviceUse.setText("血压手表使用方法》");
                mLlFirmwareVersion.setVisibility(View.GONE);
                mTvUpdate.setVisibility(View.GONE);
                mLlArmBandTime.setVisibility(View.GONE);
                // Reveals the time-sync action and the schedule section only for type 13; they are
                // never hidden again by this method.
                findViewById(R.id.tv_setting_time).setVisibility(View.VISIBLE);
                findViewById(R.id.jinyidi_setting_ll).setVisibility(View.VISIBLE);
                break;

        }
        // Replaces the paint flags with underline only, so the usage label reads as a link.
        mTvDeviceUse.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Single click handler for the bound buttons; a fast repeat on the same view id is dropped
     * before any branch runs.
     */
    @OnClick({R.id.tv_device_use,
            R.id.tv_update,
            R.id.tv_setting_time,
            R.id.ll_device_delete,
            R.id.tv_control,
            R.id.ll_select_time,
            R.id.addBtn})
    public void onViewClicked(View view) {
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.addBtn:
                if (isDeviceConnected(mDeviceModel)) {
                    // The schedule holds at most one period, so adding is refused once the list
                    // has one entry.
                    if (mJinyidiAdapter.getData().size() >= 1) {
                        new Toastor().showToast("最多只能添加一个");
                        return;
                    }
                    // A null model opens an empty dialog; index 1 matches no row while the list is
                    // empty, so no row is skipped in the overlap check.
                    showSelectTimeDialog(null, 1);
                } else {
                    new Toastor().showToast("请先连接设备再设置时间");
                }
                break;
            case R.id.tv_device_use:
                new Toastor().showToast("页面未提供");
                break;
            case R.id.tv_setting_time:
                if (isDeviceConnected(mDeviceModel)) {
                    BloodPressureWatchUtil.setCurrentTime2Watch();
                } else {
                    new Toastor().showToast("请先连接设备再设置时间");
                }
                break;
            case R.id.tv_update:
                // Firmware checks need Bluetooth support and an enabled adapter; if disabled, the
                // enable prompt is shown instead of the version request.
                if (!ble.isSupportBle(mActivity)) {
                    new Toastor().showToast("设备不支持蓝牙，无法使用");
                } else if (!ble.isBleEnable()) {
                    openBleTipDialog();
                } else {
                    getArmBandUpdateInfo();
                }
                break;
            case R.id.ll_device_delete:
                // Deletion is refused while connected, so the user must disconnect first.
                if (isDeviceConnected(mDeviceModel)) {
                    new Toastor().showToast("请先断开设备");
                    return;
                }
                deleteDeviceTipDialog();
                break;
            case R.id.tv_control:
                // Type 4 never connects from here; the scale is told to be used directly.
                if (mDeviceModel.getType() == 4) {
                    new Toastor().showToast("体重秤可以直接测量");
                } else {
                    if (isDeviceConnected(mDeviceModel)) {
                        // Looks up the library's device object for the MAC so the confirm dialog
                        // can disconnect it.
                        BleDevice disconnect = Ble.getInstance().getBleDevice(mDeviceModel.getMac());
                        disconnetBleTipDialog(disconnect);
                    } else {
                        // Connecting starts with the permission request, which chains into
                        // checkBleStatus on grant.
                        requestPermission();
                    }
                }
                break;
            case R.id.ll_select_time:
                selectTimeDialog();
                break;

        }
    }

    /**
     * Shows the add/edit dialog for one measurement period; bean is null when adding, and i is the
     * row position skipped by the overlap check.
     */
    private void showSelectTimeDialog(SetUpDynamicMeasurementModel bean, int i) {
        CustomDialog.build(mActivity, R.layout.dialog_set_up_dynamic_measurement, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView startTimeTv = v.findViewById(R.id.start_tv);
                TextView endTimeTv = v.findViewById(R.id.end_tv);
                TextView intervalTv = v.findViewById(R.id.interval_tv);
                TextView cancelTv = v.findViewById(R.id.cancel);
                TextView submitTv = v.findViewById(R.id.submit);


                cancelTv.setOnClickListener(v12 -> dialog.doDismiss());
                // When editing, fields are prefilled from the model; when adding they start empty
                // and the submit checks below demand each one.
                if (bean != null) {
                    startTimeTv.setText(bean.getStartTimeH() + "时" + bean.getStartTimeM() + "分");
                    endTimeTv.setText(bean.getEndTimeH() + "时" + bean.getEndTimeM() + "分");
                    intervalTv.setText(bean.getSpacingM() + "分钟");
                }
                // Each field opens its picker and receives the picker's result string as its new
                // text.
                startTimeTv.setOnClickListener(v1 -> showSelectTime(s -> startTimeTv.setText(s)));
                endTimeTv.setOnClickListener(v1 -> showSelectTime(s -> endTimeTv.setText(s)));
                intervalTv.setOnClickListener(v1 -> showSelectIntervalTime(s -> intervalTv.setText(s)));
                submitTv.setOnClickListener(v1 -> {
                    if (TextUtils.isEmpty(startTimeTv.getText().toString())) {
                        new Toastor().showToast("请填写开始时间!");
                        return;
                    }
                    if (TextUtils.isEmpty(endTimeTv.getText().toString())) {
                        new Toastor().showToast("请填写结束时间!");
                        return;
                    }
                    if (TextUtils.isEmpty(intervalTv.getText().toString())) {
                        new Toastor().showToast("请填写间隔时间!");
                        return;
                    }
                    // Rejects a period whose start or end falls strictly inside another row's
                    // period before anything is sent to the watch.
                    if (checkRepeatTime(startTimeTv.getText().toString(),
                            endTimeTv.getText().toString(), i)) {
                        new Toastor().showToast("时间设置不符合规范，各时间段不能交叉");
                        return;
                    }
                    // New entries use serial "1"; edits reuse the row's serial, and the current
                    // row count is sent along with the three field texts.
                    BloodPressureWatchUtil.settingDynamicMeasurement(bean == null ? "1" : bean.getSerialNumber(),
                            mJinyidiAdapter.getData().size(),
                            startTimeTv.getText().toString(),
                            endTimeTv.getText().toString(),
                            intervalTv.getText().toString());
                    // Clears the shown list and re-queries the watch so the list reflects what the
                    // watch stored rather than the local edit.
                    sendBollWatcher(true);
                    dialog.doDismiss();
                });
            }
        }).show();
    }

    /**
     * Returns true when the new start or end lies strictly inside another row's period, skipping
     * the row at index; an empty list returns false.
     */
    public boolean checkRepeatTime(String startTimeStr, String endTimeStr, int index) {
        List<SetUpDynamicMeasurementModel> data = mJinyidiAdapter.getData();
        // Reads fixed positions: chars 0-1 as hour and 3-4 as minute, e.g. "08时30分" gives
        // "08"+"30" = 830; shorter text makes substring or parse throw.
        int checkTime = Integer.parseInt(startTimeStr.substring(0, 2) + startTimeStr.substring(3, 5));
        int checkEndTime = Integer.parseInt(endTimeStr.substring(0, 2) + endTimeStr.substring(3, 5));
        for (int i = 0; i < data.size(); i++) {
            if (index == i)
                continue;
            SetUpDynamicMeasurementModel model = data.get(i);
            // Row times are concatenated as text before parsing, so "09" and "00" give 900 on the
            // same HHMM scale as the new times.
            int startTime = Integer.parseInt(model.getStartTimeH() + model.getStartTimeM());
            int endTime = Integer.parseInt(model.getEndTimeH() + model.getEndTimeM());
            // Strict comparisons let periods touch: against 800-1200, a new 1200-1400 is accepted,
            // while a start of 900 is rejected.
            if (checkTime > startTime && checkTime < endTime) {
                return true;
            } else if (checkEndTime < endTime && checkEndTime > startTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Interval choices run from 30 to 240 minutes in 30-minute steps, eight options, in a single
     * column since the second list is null.
     */
    private void showSelectIntervalTime(SelectTimeDialog.DialogResult result) {
        ArrayList<String> list = new ArrayList<>();
        list.add("30分钟");
        list.add("60分钟");
        list.add("90分钟");
        list.add("120分钟");
        list.add("150分钟");
        list.add("180分钟");
        list.add("210分钟");
        list.add("240分钟");
        SelectTimeDialog dialog = new SelectTimeDialog(mActivity,
                list, null);

        dialog.setDialogResult(result);
        dialog.show();
    }

    /**
     * Two-column picker of hour and minute for the period start or end.
     */
    private void showSelectTime(SelectTimeDialog.DialogResult result) {
        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Zero padding keeps every hour label two characters wide, which the fixed substring
            // positions in checkRepeatTime depend on.
            if (i < 10) {
                hours.add("0" + i + "时");
            } else {
                hours.add(i + "时");
            }
        }

        ArrayList<String> minutes = new ArrayList<>();
        // Only whole and half hours can be picked.
        minutes.add("00分");

        minutes.add("30分");
        SelectTimeDialog dialog = new SelectTimeDialog(mActivity,
                hours, minutes);

        dialog.setDialogResult(result);
        dialog.show();
    }

    /**
     * 获取臂环版本信息
     */
    private void getArmBandUpdateInfo() {
        // Fetches the latest band firmware from the server and delivers the result on the main
        // thread, disposed with the activity via RxLife.
        RxHttp.get("/app/ver/armband").asResponse(VersionModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    String currentVersion = AppDataSPUtil.getInstance().getString("SP_FIRMWARE_VERSION");
                    // Offers the update only when the server version compares newer than the
                    // stored firmware version and the server status is not 0; otherwise reports up
                    // to date.
                    if (AppUpdateManager.compareAppVersion(model.getVersion(), currentVersion) > 0
                            && model.getStatus() != 0) {
                        armBandUpdateTipDialog(model);
                    } else {
                        new Toastor().showToast("已是最新版本");
                    }
                }, (OnError) error -> error.show());
    }

    /**
     * Linear scan of the library's connected devices matching on MAC; an empty list means not
     * connected.
     */
    private boolean isDeviceConnected(DeviceModel mDeviceModel) {
        boolean isConnected = false;
        for (int i = 0; i < ble.getConnectedDevices().size(); i++) {
            if (ble.getConnectedDevices().get(i).getBleAddress().equals(mDeviceModel.getMac())) {
                isConnected = true;
                break;
            }
        }
        return isConnected;
    }

    /**
     * Android6.0以上使用需要先动态申请权限
     */
    private void requestPermission() {
        // BLE scanning needs location permission from Android 6.0 on. A permanent denial opens the
        // app settings page with request code 2.
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")
                .onGranted(permissions -> checkBleStatus())
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        AndPermission.with(this)
                                .runtime()
                                .setting()
                                .start(2);
                    } else {
                        new Toastor().showToast("获取定位权限失败，无法扫描附近设备");
                    }
                })
                .start();

    }

    /**
     * 检查蓝牙开启状态
     */
    private void checkBleStatus() {
        // Same support and enable checks as the update path; only when both pass is a connection
        // started.
        if (!ble.isSupportBle(mActivity)) {
            new Toastor().showToast("设备不支持蓝牙，无法使用");
        } else if (!ble.isBleEnable()) {
            openBleTipDialog();
        } else {
            // Type 13 connects through XBleManager directly; other types post a ConnectionEvent
            // for whichever subscriber performs the connection.
            if (mDeviceModel.getType() == 13) {
                // The non-cancelable wait dialog stays until some connection callback or event
                // handler dismisses it.
                WaitDialog.show(mActivity, "设备连接中...").setCancelable(false).show();
                XBleManager.getInstance().connect(mDeviceModel.getMac(), mDeviceModel.getName());
            } else {
                WaitDialog.show(mActivity, "设备连接中...").setCancelable(false);
                EventBus.getDefault().post(new ConnectionEvent(mDeviceModel));
            }

        }
    }


    /**
     * 每次进入需要获取设置信息
     */
    private void sendBollWatcher(boolean state) {
        // Requires the LiveData to already hold a value; its list is cleared in place and the same
        // object is posted back so the observer renders an empty list.
        SetUpDynamicMeasurementParentModel value = BloodPressureWatchUtil.jinyidiSetUpDynamic.getValue();
        //清除历史数据

        ArrayList<SetUpDynamicMeasurementModel> setUpDynamicMeasurementModels = value.getSetUpDynamicMeasurementModels();
        if (setUpDynamicMeasurementModels != null) {
            setUpDynamicMeasurementModels.clear();
        }
        // postValue delivers on the main thread later, so the observer sees the cleared list after
        // this method returns.
        BloodPressureWatchUtil.jinyidiSetUpDynamic.postValue(value);
        // With true, asks the watch for its settings and measurement times; with false only the
        // local list is cleared.
        if (state) {
            BloodPressureWatchUtil.getInfo();
            BloodPressureWatchUtil.getMeasurementTime();
        }
    }

    /**
     * Connection changes from any source, including this screen's own callback, refresh the views
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConnectionChangedEvent(ConnectionStatusEvent connectionStatusEvent) {
        initView();
    }

    /**
     * Bluetooth adapter state changes also redraw the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBleStatusEvent(BleStatusEvent event) {
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArmBandSetTimerSuccessEvent(ArmBandSetTimerSuccessEvent successEvent) {
        // Saves the duration chosen in selectTimeDialog only after the band confirms, then shows
        // the value read back from storage.
        AppDataSPUtil.getInstance().put("SP_DURATION_TIME", indexDurationTime);
        mTvDurationTime.setText(AppDataSPUtil.getInstance().getInt("SP_DURATION_TIME") + "分钟");
        WaitDialog.dismiss();
        // The picker may not have been built if this event arrives from elsewhere, hence the null
        // check.
        if (setTimerDialog != null) {
            setTimerDialog.doDismiss();
        }
        new Toastor().showToast("设置成功");
    }

    /**
     * Passed to disconnect calls on this screen; it turns connection changes into
     * ConnectionStatusEvents that redraw the views.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            // State 2 shows a success toast and posts a connected event, state 0 posts a
            // disconnected event, and any other state only dismisses the wait dialog.
            if (device.getConnectionState() == 2) {
                new Toastor().showToast("连接成功");
                EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, true));
            } else if (device.getConnectionState() == 0) {
                EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, false));
            }
            WaitDialog.dismiss();
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            WaitDialog.dismiss();
            // Logs the library's error code with the device name before telling the user the
            // connection failed.
            XLog.e("onConnectFailed: errorCode=" + errorCode + " " + device.getBleName());
            new Toastor().showToast("连接设备失败");
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            XLog.i("onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            // Logs the UUID of the first discovered GATT service.
            XLog.i("onServicesDiscovered: " + gatt.getServices().get(0).getUuid().toString());
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            XLog.i("onReady: " + device.getBleName());
        }
    };

    /**
     * Deletes the device on the server first; the local row is removed and the list refreshed only
     * when the request succeeds.
     */
    private void deleteDevice() {
        RxHttp.deleteJson("/app/bluetooth/deleteById/" + mDeviceModel.getId())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "删除中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    // After the server delete, the local database row is removed and
                    // RefreshDeviceEvent lets other screens update their lists before this one
                    // closes.
                    AppDataBase.getInstance().deviceDao().delete(mDeviceModel);
                    EventBus.getDefault().post(new RefreshDeviceEvent(mDeviceModel));
                    new Toastor().showToast("删除成功");
                    finish();
                }, (OnError) error -> error.show());
    }

    /**
     * 打开蓝牙提示框
     */
    private void openBleTipDialog() {
        // Offers to enable Bluetooth; confirming launches the system enable screen with request
        // code 1, which onActivityResult handles.
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView title = v.findViewById(R.id.tv_title);
            TextView content = v.findViewById(R.id.tv_content);
            RoundTextView dealerName = v.findViewById(R.id.tv_cancel);
            RoundTextView updateAppTv = v.findViewById(R.id.tv_sure);

            title.setText("温馨提示");
            content.setText("蓝牙未开启，是否启用？");

            dealerName.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
            updateAppTv.setOnClickListener(v1 -> {
                dialog.doDismiss();
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
            });
        })
                .setAlign(BaseDialog.ALIGN.DEFAULT)
                .show();
    }

    /**
     * 断开设备连接确认框
     */
    private void disconnetBleTipDialog(BleDevice disconnect) {
        // Confirms a disconnect; the device is checked again on confirm because it may have
        // dropped while the dialog was open.
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView title = v.findViewById(R.id.tv_title);
            TextView content = v.findViewById(R.id.tv_content);
            RoundTextView dealerName = v.findViewById(R.id.tv_cancel);
            RoundTextView updateAppTv = v.findViewById(R.id.tv_sure);

            title.setText("温馨提示");
            content.setText("是否断开连接？");

            dealerName.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
            updateAppTv.setOnClickListener(v1 -> {
                dialog.doDismiss();
                if (isDeviceConnected(disconnect))
                    Ble.getInstance().disconnect(disconnect, connectCallback);
                else {
                    // If the device is already gone, a disconnected event is posted so the screen
                    // still redraws as disconnected.
                    EventBus.getDefault().post(
                            new ConnectionStatusEvent(mDeviceModel, false));
                }
            });
        })
                .setAlign(BaseDialog.ALIGN.DEFAULT)
                .show();
    }

    /**
     * Overload matching by the library device's own address rather than the model's MAC.
     */
    private boolean isDeviceConnected(BleDevice disconnect) {
        boolean isConnected = false;
        for (int i = 0; i < ble.getConnectedDevices().size(); i++) {
            if (ble.getConnectedDevices().get(i).getBleAddress().equals(disconnect.getBleAddress())) {
                isConnected = true;
                break;
            }
        }
        return isConnected;
    }

    /**
     * 删除设备提示框
     */
    private void deleteDeviceTipDialog() {
        // Confirming calls deleteDevice; cancelling only closes the dialog.
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView title = v.findViewById(R.id.tv_title);
            TextView content = v.findViewById(R.id.tv_content);
            RoundTextView dealerName = v.findViewById(R.id.tv_cancel);
            RoundTextView updateAppTv = v.findViewById(R.id.tv_sure);

            title.setText("温馨提示");
            content.setText("是否删除设备？");

            dealerName.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
            updateAppTv.setOnClickListener(v1 -> {
                dialog.doDismiss();
                deleteDevice();
            });
        })
                .setAlign(BaseDialog.ALIGN.DEFAULT)
                .show();
    }

    /**
     * 选择时长
     */
    private void selectTimeDialog() {
        // Full-width, content-height layout for the bottom-aligned duration picker.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Stored in setTimerDialog so the success event handler can dismiss it after the band
        // confirms.
        setTimerDialog = CustomDialog.build(mActivity, R.layout.dialog_arm_band_duration_time, (dialog, v) -> {
            NoScrollListView listView = v.findViewById(R.id.list_view);
            DurationTimeAdapter adapter = new DurationTimeAdapter(mActivity);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Drops fast repeated taps on the same row view id so one choice is not sent
                // twice.
                if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                    return;
                }
                if (isDeviceConnected(mDeviceModel)) {
                    // The chosen minutes are kept in indexDurationTime first, so the success
                    // handler saves the value that was actually sent.
                    indexDurationTime = adapter.getData().get(position);
                    EventBus.getDefault().post(new ArmBandTimerTaskEvent(indexDurationTime));
                    WaitDialog.show(mActivity, "设置中...").show();
                } else {
                    new Toastor().showToast("请先连接设备");
                }
            });
        }).setAlign(BaseDialog.ALIGN.BOTTOM).setCustomLayoutParams(params).show();
    }

    /**
     * 臂环升级提示
     */
    private void armBandUpdateTipDialog(VersionModel versionModel) {
        // Shows the newer version and, on confirm, hands the version and device to
        // ArmBandUpdateActivity.
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView title = v.findViewById(R.id.tv_title);
            TextView content = v.findViewById(R.id.tv_content);
            RoundTextView dealerName = v.findViewById(R.id.tv_cancel);
            RoundTextView updateAppTv = v.findViewById(R.id.tv_sure);

            title.setText("温馨提示");
            content.setText("发现固件版本v" + versionModel.getVersion() + "是否升级？");
            updateAppTv.setText("升级");
            dealerName.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
            updateAppTv.setOnClickListener(v1 -> {
                dialog.doDismiss();
                // Disconnect runs only for a known, connected device; the update screen is started
                // in either case.
                BleDevice mBleDevice = Ble.getInstance().getBleDevice(mDeviceModel.getMac());

                if (mBleDevice != null && isDeviceConnected(mBleDevice))//升级前必须断开
                    Ble.getInstance().disconnect(mBleDevice, connectCallback);
                ArmBandUpdateActivity.startActivity(mActivity, versionModel, mDeviceModel);
            });
        })
                .setAlign(BaseDialog.ALIGN.DEFAULT)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The enable-Bluetooth screen returns here with code 1, and only RESULT_OK restarts the
        // permission and connect flow. The settings page returns with code 2, cancelled, and
        // restarts it once location is granted.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                requestPermission();
            }
        } else if (requestCode == 2 && AndPermission.hasPermissions(mActivity,
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            requestPermission();
        }
    }

    /**
     * Stores the model under the same key onCreated reads back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("EXTRA_MODEL", mDeviceModel);
    }

    /**
     * Redraws on each return to the screen, so changes made elsewhere, such as the update screen,
     * are reflected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * Pairs with registerEventBus in onCreated so no events reach the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_device_info;
    }


    /**
     * Launch helper; the extra key must match the one onCreated and onSaveInstanceState use.
     */
    public static void startActivity(Context context, DeviceModel model) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        intent.putExtra("EXTRA_MODEL", model);
        context.startActivity(intent);
    }

}

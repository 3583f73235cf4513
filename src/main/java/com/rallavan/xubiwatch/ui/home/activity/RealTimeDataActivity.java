/*
 * Runs a live-measurement screen for the health devices the user has bound, with one shared layout
 * that is switched between device kinds by the integer indexDeviceType. initView loads the bound
 * devices from the local database into one field and one flag per kind, the device-name popup
 * changes kind and panel visibility, and the start/stop button and the two arm buttons dispatch by
 * kind to start and stop routines. Readings arrive by four routes: EventBus events from the
 * Bluetooth layer, SnCallBack callbacks from MulticriteriaSDKManager for the three blood-sugar
 * meters, RxHttp polling driven by a Timer and Handler for the sleep blanket and the watch, and
 * the BloodPressureWatchUtil.jinyidiData LiveData for the blood pressure watch. The isStart flag
 * is shared by all routes: it blocks switching device or syncing while a measurement runs, decides
 * whether a button starts or stops, and lets late results be dropped.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.utils.ViewUtil;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.ble.AllBleWrapperCallback;
import com.rallavan.xubiwatch.ble.manager.IBleChangeListener;
import com.rallavan.xubiwatch.ble.manager.XBleManager;
import com.rallavan.xubiwatch.common.ComBodyFat;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.ArmBandCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodOxygenCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodPressureCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodSugarCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodSugarLocalDataModel;
import com.rallavan.xubiwatch.database.model.BodyFatModel;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.ArmBandCloseTestEvent;
import com.rallavan.xubiwatch.event.BleStatusEvent;
import com.rallavan.xubiwatch.event.BloodOxygenDataEvent;
import com.rallavan.xubiwatch.event.BloodPressureDataEvent;
import com.rallavan.xubiwatch.event.BloodPressureRealStatusEvent;
import com.rallavan.xubiwatch.event.BloodPressureSwitchEvent;
import com.rallavan.xubiwatch.event.BloodSugarDataEvent;
import com.rallavan.xubiwatch.event.BodyFatEvent;
import com.rallavan.xubiwatch.event.ConnectionEvent;
import com.rallavan.xubiwatch.event.ConnectionStatusEvent;
import com.rallavan.xubiwatch.event.RefreshBleDataEvent;
import com.rallavan.xubiwatch.event.TimerTaskEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.SleepBlanketModel;
import com.rallavan.xubiwatch.model.WatchDataModel;
import com.rallavan.xubiwatch.ui.device.model.BloodPressureEvent;
import com.rallavan.xubiwatch.ui.device.model.BloodPressureWatchModel;
import com.rallavan.xubiwatch.utils.BloodPressureWatchUtil;
import com.rallavan.xubiwatch.utils.SnowflakeIdWorker;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class RealTimeDataActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife from activity_real_time_data; all device panels live in this
     * one layout and are shown or hidden per device kind by the popup handlers in showPopWindow.
     */
    @BindView(R.id.fl_background)
    FrameLayout mFlBackground;
    @BindView(R.id.tv_data_record)
    TextView mTvDataRecord;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_blood_pressure)
    TextView mTvBloodPressure;
    @BindView(R.id.tv_heart_rate)
    TextView mTvHeartRate;
    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_blood_o2)
    TextView mTvBloodO2;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.tv_device_status)
    TextView mTvDeviceStatus;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_body_fat)
    TextView mTvBodyFat;
    /**
     * Single-value panel for the plain blood-sugar meter (kind 3); written by updateBloodSugar
     * from the database, or set to "0" when the meter reports an out-of-range reading.
     */
    @BindView(R.id.tv_blood_sugar)
    TextView mtvBloodSugar;
    @BindView(R.id.ll_body_fat)
    ViewGroup mLlBodyFat;
    @BindView(R.id.ll_blood_sugar)
    LinearLayout mLlBloodSugar;
    @BindView(R.id.ll_blood_oxygen)
    LinearLayout mLlBloodOxygen;
    @BindView(R.id.tv_spo2)
    TextView mTvSpo2;
    @BindView(R.id.tv_pi)
    TextView mTvPi;
    @BindView(R.id.tv_PR)
    TextView mTvPR;
    @BindView(R.id.ll_temperature_blood_oxygen)
    LinearLayout mLlTemperatureBloodOxygen;
    @BindView(R.id.ll_blood_pressure)
    LinearLayout mLlBloodPressure;
    @BindView(R.id.ll_sleep_blanket)
    LinearLayout mLlSleepBlanket;
    @BindView(R.id.tv_carry_status)
    TextView mTvCarryStatus;
    @BindView(R.id.tv_breath)
    TextView mTvBreath;
    @BindView(R.id.tv_hr)
    TextView mTvHr;
    @BindView(R.id.iv_bed)
    ImageView mIvBed;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.ll_step)
    LinearLayout mLlStep;
    @BindView(R.id.tv_step)
    TextView mtvStep;
    /**
     * The left and right arm buttons serve two device kinds: the blood pressure cuff (kind 2,
     * tracked by isLeftArm and the view tags) and the blood pressure watch (kind 13, tracked by
     * bloodWatch). Their colours turn red with "停止测量" while that arm is measuring and green when
     * idle.
     */
    @BindView(R.id.ll_left_bp)
    RoundLinearLayout mLlLeftBp;
    @BindView(R.id.tv_left_bp)
    TextView mTvLeftBp;
    @BindView(R.id.ll_right_bp)
    RoundLinearLayout mLlRightBp;
    @BindView(R.id.tv_right_bp)
    TextView mTvRightBp;
    @BindView(R.id.ll_blood_pressure_heart_rate)
    LinearLayout mLlBloodPressureHeartRate;
    /**
     * Blood-sugar/uric-acid panel for kind 8; the name text ("血糖" or "血尿酸") chosen by its two tabs
     * is what updateBloodSugar reads to decide which value to show.
     */
    @BindView(R.id.ll_blood_sugar_ua)
    LinearLayout mLlBloodSugarUa;
    @BindView(R.id.tv_blood_sugar_ua_name)
    TextView mTvBloodSugarUaName;
    @BindView(R.id.iv_blood_sugar_ua_arrow1)
    ImageView mIvBloodSugarUaArrow1;
    @BindView(R.id.tv_blood_sugar_ua_tab1)
    TextView mTvBloodSugarUaTab1;
    @BindView(R.id.ll_blood_sugar_ua_tab1)
    LinearLayout mLlBloodSugarUaTab1;
    @BindView(R.id.iv_blood_sugar_ua_arrow2)
    ImageView mIvBloodSugarUaArrow2;
    @BindView(R.id.tv_blood_sugar_ua_tab2)
    TextView mTvBloodSugarUaTab2;
    @BindView(R.id.ll_blood_sugar_ua_tab2)
    LinearLayout mLlBloodSugarUaTab2;
    @BindView(R.id.tv_blood_sugar_ua_value)
    TextView mTvBloodSugarUaValue;
    @BindView(R.id.tv_blood_sugar_ua_unit)
    TextView mTvBloodSugarUaUnit;
    /**
     * Blood-lipid/blood-sugar panel for kind 9; tab 1 shows the sugar sub-panel and tab 2 the
     * lipid sub-panel, and updateBloodSugar checks which sub-panel is shown before writing values.
     */
    @BindView(R.id.ll_blood_sugar_fat)
    LinearLayout mLlBloodSugarFat;
    @BindView(R.id.iv_blood_sugar_fat_arrow1)
    ImageView mIvBloodSugarFatArrow1;
    @BindView(R.id.tv_blood_sugar_fat_tab1)
    TextView mTvBloodSugarFatTab1;
    @BindView(R.id.ll_blood_sugar_fat_tab1)
    LinearLayout mLlBloodSugarFatTab1;
    @BindView(R.id.iv_blood_sugar_fat_arrow2)
    ImageView mIvBloodSugarFatArrow2;
    @BindView(R.id.tv_blood_sugar_fat_tab2)
    TextView mTvBloodSugarFatTab2;
    @BindView(R.id.ll_blood_sugar_fat_tab2)
    LinearLayout mLlBloodSugarFatTab2;
    @BindView(R.id.ll_blood_sugar_fat_sugar)
    LinearLayout mLlBloodSugarFatSugar;
    @BindView(R.id.tv_blood_sugar_fat_sugar)
    TextView mTvBloodSugarFatSugar;
    @BindView(R.id.tv_blood_sugar_fat_sugar_value)
    TextView mTvBloodSugarFatSugarValue;
    @BindView(R.id.tv_blood_sugar_fat_sugar_unit)
    TextView mTvBloodSugarFatSugarUnit;
    @BindView(R.id.ll_blood_sugar_fat_fat)
    LinearLayout mLlBloodSugarFatFat;
    @BindView(R.id.tv_blood_sugar_fat_tc)
    TextView mTvBloodSugarFatTc;
    @BindView(R.id.tv_blood_sugar_fat_tg)
    TextView mTvBloodSugarFatTg;
    @BindView(R.id.tv_blood_sugar_fat_ldl)
    TextView mTvBloodSugarFatLdl;
    @BindView(R.id.tv_blood_sugar_fat_hdl)
    TextView mTvBloodSugarFatHdl;
    @BindView(R.id.tv_blood_sugar_fat_non_hdl)
    TextView mTvBloodSugarFatNonHdl;
    @BindView(R.id.tv_blood_sugar_fat_tc_hdl)
    TextView mTvBloodSugarFatTcHdl;
    @BindView(R.id.tv_blood_sugar_fat_ldl_hdl)
    TextView mTvBloodSugarFatLdlHdl;

    /**
     * True while a measurement for the current device kind is running. onViewClicked uses it to
     * choose start or stop and to refuse device switching or history sync, and the polling and
     * event handlers check it so results that arrive after stopping are not shown.
     */
    private boolean isStart = false;
    /**
     * Set only when initBle has to request a connection for the blood pressure cuff;
     * onConnectionStatusEvent then clears it and starts the measurement 2 seconds after the
     * connection succeeds, so the user does not have to press again.
     */
    private boolean isContinue = false;
    /**
     * Each has-flag is set to true in initView when the bound list contains a device of the
     * matching type; onViewClicked checks them before starting and shows a "please bind" toast
     * when they are false.
     */
    private boolean hasArmBand;
    private boolean hasBloodPressure;
    private boolean hasBloodSugar;
    private boolean hasBodyFat;
    private boolean hasSleepBlanket;
    private boolean hasBloodOxygen;
    private boolean hasWatch;
    private boolean hasBloodSugarUa;
    private boolean hasBloodSugarFat;
    private boolean hasBloodPressureWatch;
    /**
     * Bound devices as read from deviceDao in initView; each loop iteration copies matching
     * entries into the per-kind fields below, so when two devices share a type the later one in
     * the list is kept.
     */
    private ArrayList<DeviceModel> bindList;
    private DeviceModel armBandDeviceModel;
    private DeviceModel bloodPressureDeviceModel;
    private DeviceModel bloodPressureWatchDeviceModel;
    private DeviceModel bloodSugarDeviceModel;
    private DeviceModel bodyFatDeviceModel;
    private DeviceModel sleepBlanketDeviceModel;
    private DeviceModel bloodOxygenDeviceModel;
    private DeviceModel watchDeviceModel;
    private DeviceModel bloodSugarUaDeviceModel;
    private DeviceModel bloodSugarFatDeviceModel;
    /**
     * Selects which panel, which start and stop routine and which event handlers are active;
     * initView sets it to 1, each popup item sets its own value, and most callbacks compare
     * against it to ignore data for other devices.
     */
    private int indexDeviceType;//1-手臂环，2-血压计，3-血糖仪，4-体脂称，5-睡眠毯，6-血氧仪，7-智能手表，8-血糖血尿酸仪，9-血脂血糖仪，13-血压手表
    /**
     * Cuff arm state for kind 2: -1 idle, 0 left arm measuring, 1 right arm measuring. Pressing
     * the other arm while one is set shows a toast and returns; OnBloodPressureSwitchEvent and
     * OnBloodPressureDataEvent write it back.
     */
    private int isLeftArm = -1;
    /**
     * Value picked in the time dialog (1 to 6); selectBloodSugarTimeDialog resets it to 0 before
     * showing, and onDataComing replaces 0 with 5 before storing it as the glucose state.
     */
    private int bloodSugarTime = 0;

    /**
     * Main-thread handler recreated by each start routine; message code 0 drives the arm band
     * poll, 1 the sleep blanket poll and 2 the watch poll, and onDestroy removes all three codes.
     */
    private Handler mHandler;
    /**
     * One timer shared by the sleep blanket and watch polls; each start cancels the previous timer
     * before creating a new one, because a cancelled Timer cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask mTimerTask;

    /**
     * Created on the first body-fat start and reused afterwards; its results come back as
     * BodyFatEvent.
     */
    private ComBodyFat mComBodyFat;
    /**
     * -1 means idle; initBle and the popup also reset it to -1 so a new arm or sync request starts
     * from a clean state.
     */
    private int bloodWatch = -1;//1-左臂，2-右臂,3-历史数据
    /**
     * initView runs again on every BleStatusEvent while the arm band is shown; this flag keeps the
     * connection listener and the LiveData observer from being registered a second time.
     */
    private boolean isWatchListenerAdded = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_real_time_data;
    }

    /**
     * Subscribes to EventBus before the views are set up so events posted during setup are not
     * lost; onDestroy unregisters it.
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        registerEventBus();
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        mTitleBar.setTitle("实时测量");
        mTitleBar.setTitleColor(0xff212121);
        mTitleBar.setLeftImageResource(R.mipmap.ic_titlebar_back_gray);
        // Uses an immersive title bar only when StatusBarUtil.LightMode returns a non-zero result.
        mTitleBar.setImmersive(StatusBarUtil.LightMode(this) == 0 ? false : true);
        mTitleBar.setBackgroundColor(0xfff9fafe);
        mTitleBar.setDividerHeight(0);
        mTitleBar.setTitleSize(getResources().getDimension(R.dimen.sp_17));
        mTitleBar.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_45));
        mTitleBar.setLeftClickListener(v -> {
            onBackPressed();
        });
        ((ImageView) mTitleBar.getLeftImageView()).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The back icon is centred without scaling, and the 13dp padding on top, right and bottom
        // shrinks it inside its area while the left edge stays flush.
        int titleBarPadding = getResources().getDimensionPixelSize(R.dimen.dp_13);
        mTitleBar.getLeftImageView().setPadding(0, titleBarPadding, titleBarPadding, titleBarPadding);
    }

    /**
     * Resets the screen to the arm band (kind 1), rebuilds the per-kind device fields from the
     * database and leaves the start button in its idle state. It is called from onCreated and
     * again from OnBleStatusEvent.
     */
    private void initView() {
        indexDeviceType = 1;
        mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_arm_band));
        mTvDeviceName.setText("手臂环");
        bindList = (ArrayList<DeviceModel>) AppDataBase.getInstance().deviceDao().queryAll();
        for (int i = 0; i < bindList.size(); i++) {
            int type = bindList.get(i).getType();
            if (type == 1) {
                armBandDeviceModel = bindList.get(i);
                hasArmBand = true;
                // A bound arm band name with a space adds its first word to the header; for
                // example a name "AB12 XYZ" shows "手臂环/AB12".
                if (!TextUtils.isEmpty(bindList.get(i).getName()) && bindList.get(i).getName().contains(" ")) {
                    mTvDeviceName.setText("手臂环/" + bindList.get(i).getName().split(" ")[0]);
                }
            } else if (type == 2) {
                bloodPressureDeviceModel = bindList.get(i);
                hasBloodPressure = true;
            } else if (type == 3) {
                bloodSugarDeviceModel = bindList.get(i);
                hasBloodSugar = true;
            } else if (type == 4) {
                bodyFatDeviceModel = bindList.get(i);
                hasBodyFat = true;
            } else if (type == 5) {
                sleepBlanketDeviceModel = bindList.get(i);
                hasSleepBlanket = true;
            } else if (type == 6) {
                bloodOxygenDeviceModel = bindList.get(i);
                hasBloodOxygen = true;
            } else if (type == 7) {
                watchDeviceModel = bindList.get(i);
                hasWatch = true;
            } else if (type == 8) {
                bloodSugarUaDeviceModel = bindList.get(i);
                hasBloodSugarUa = true;
            } else if (type == 9) {
                bloodSugarFatDeviceModel = bindList.get(i);
                hasBloodSugarFat = true;
            } else if (type == 13) {
                bloodPressureWatchDeviceModel = bindList.get(i);
                hasBloodPressureWatch = true;
            }
        }
        // Called even when no arm band is bound; updateDeviceStatus then shows "未连接" and hides the
        // carry status.
        updateDeviceStatus(armBandDeviceModel);
        mIvSwitch.setVisibility(View.VISIBLE);
        isStart = false;
        mIvSwitch.setImageResource(R.mipmap.ic_start_test);
        // Clears the real-time session id; startArmBand writes a fresh one and stopArmBand and
        // finish clear it again.
        UserDataSPUtil.getInstance().put("SP_REAL_DATA_UUID", "");
        // Stops any sleep blanket or watch polling left from an earlier run when the screen is
        // reset.
        if (timer != null) {
            timer.cancel();
        }
        // The watch listener and observer are only set up when a blood pressure watch is bound,
        // and only once per activity instance.
        if (bloodPressureWatchDeviceModel != null && !isWatchListenerAdded) {
            isWatchListenerAdded = true;
            XBleManager.getInstance().addChangeListener(new IBleChangeListener() {
                @Override
                public void change(String mac, boolean isConnected) {
                    // Any connection change for the watch's MAC refreshes its status text and
                    // closes the "connecting" or "starting" wait dialog that initBle or
                    // startBloodPressureWatch opened.
                    updateDeviceStatus(bloodPressureWatchDeviceModel);
                    WaitDialog.dismiss();
                }
            }, this, bloodPressureWatchDeviceModel.getMac());
            // The observer is tied to this activity's lifecycle, so it stops receiving values once
            // the activity is destroyed.
            BloodPressureWatchUtil.jinyidiData.observe(this, model -> {
                if (model == null) return;
                XLog.d(model.toString());
                // Results are acted on only while the watch screen is shown; on other screens the
                // value is left in the LiveData untouched.
                if (indexDeviceType == 13) {
                    WaitDialog.dismiss();
                    if (!TextUtils.isEmpty(model.getMsg())) {
                        // These two messages are progress notices from the watch, so the
                        // measurement keeps running and the value is not cleared.
                        if ("设备响应指令".equals(model.getMsg()) || "血压手表按键启动测量".equals(model.getMsg())) {
                            return;
                        }
                        // Any other message is treated as the end of the attempt: it is shown as a
                        // toast and the buttons reset without sending a stop command, since the
                        // watch has already stopped.
                        new Toastor().showToast(model.getMsg());
                        stopBloodPressureWatch(false);
                    } else {
                        List<BloodPressureEvent> list = model.getList();
                        // A single reading during a left or right arm run (bloodWatch 1 or 2) is
                        // shown directly; a non-empty list during history sync (bloodWatch 3) is
                        // uploaded instead. Either way the measurement state is reset afterwards.
                        if (list.size() == 1 && (bloodWatch == 1 || bloodWatch == 2)) {
                            BloodPressureEvent event = list.get(0);
                            mTvBloodPressure.setText(event.getSystolic() + "/" + event.getDiastolic());
                            mTvHeartRate.setText(String.valueOf(event.getHeartRate()));
                        } else if (list.size() > 0 && bloodWatch == 3) {
                            showUpHistoryBloodPressure(list);
                        }
                        stopBloodPressureWatch(false);
                    }
                    // Posting null clears the held value, so a re-delivered value after a
                    // lifecycle restart cannot be processed twice; the observer returns early on
                    // null.
                    BloodPressureWatchUtil.jinyidiData.postValue(null);
                }
            });
        }
    }

    /**
     * Receives the watch's stored history and sends it to the server through
     * updataBloodPressureWatch.
     */
    private void showUpHistoryBloodPressure(List<BloodPressureEvent> list) {
        updataBloodPressureWatch(list);
    }

    /**
     * Central click handler for the start/stop button, the record link, the device header, the
     * lipid and uric-acid tabs, both arm buttons and the history sync button.
     */
    @OnClick({R.id.iv_switch, R.id.tv_data_record, R.id.tv_device_name, R.id.ll_blood_sugar_fat_tab1,
            R.id.ll_blood_sugar_fat_tab2, R.id.ll_blood_sugar_ua_tab1, R.id.ll_blood_sugar_ua_tab2,
            R.id.ll_left_bp, R.id.ll_right_bp, R.id.tv_data_synchronous})
    public void onViewClicked(View view) {
        // Debounces repeated taps per view id so a quick double tap cannot start and stop in one
        // go.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_switch:
                // Clears all readings both before starting and before stopping, so a stopped
                // device does not keep showing its last values.
                resetValue();
                switch (indexDeviceType) {
                    case 1:
                        if (!hasArmBand) {
                            new Toastor().showToast("请先绑定手臂环设备");
                            return;
                        }
                        if (!isStart) {
                            initBle();
                        } else {
                            stopArmBand();
                        }
                        break;
                    // The cuff is driven by the arm buttons; the popup hides this button for kinds
                    // 2 and 13, which is why they do nothing here.
                    case 2:
                        break;
                    case 3:
                        if (!hasBloodSugar) {
                            new Toastor().showToast("请先绑定血糖仪设备");
                            return;
                        }
                        if (!isStart) {
                            // The three blood-sugar meters first ask for a time value; the
                            // dialog's item click then calls initBle, which routes to
                            // startBloodSugar.
                            selectBloodSugarTimeDialog();
                        } else {
                            stopBloodSugar();
                        }
                        break;
                    case 4:
                        if (!hasBodyFat) {
                            new Toastor().showToast("请先绑定体重秤设备");
                            return;
                        }
                        if (!isStart) {
                            initBle();
                        } else {
                            stopBodyFat();
                        }
                        break;
                    case 5:
                        if (!hasSleepBlanket) {
                            new Toastor().showToast("请先绑定睡眠毯设备");
                            return;
                        }
                        if (!isStart) {
                            // The sleep blanket needs no Bluetooth setup here; its data is polled
                            // from the server.
                            startSleepBlanket();
                        } else {
                            stopSleepBlanket();
                        }
                        break;
                    case 6:
                        if (!hasBloodOxygen) {
                            new Toastor().showToast("请先绑定指脉氧设备");
                            return;
                        }
                        if (!isStart) {
                            initBle();
                        } else {
                            stopBloodOxygen();
                        }
                        break;
                    case 7:
                        if (!hasWatch) {
                            new Toastor().showToast("请先绑定智能手表设备");
                            return;
                        }
                        if (!isStart) {
                            // The watch is started by a server request and only begins polling if
                            // that request succeeds.
                            startWatchCommand();
                        } else {
                            stopWatch();
                        }
                        break;
                    case 8:
                        if (!hasBloodSugarUa) {
                            new Toastor().showToast("请先绑定血糖尿酸仪设备");
                            return;
                        }
                        if (!isStart) {
                            selectBloodSugarTimeDialog();
                        } else {
                            stopBloodSugarUa();
                        }
                        break;
                    case 9:
                        if (!hasBloodSugarFat) {
                            new Toastor().showToast("请先绑定血脂血糖仪设备");
                            return;
                        }
                        if (!isStart) {
                            selectBloodSugarTimeDialog();
                        } else {
                            stopBloodSugarFat();
                        }
                        break;
                }
                break;
            case R.id.tv_data_record:
                String userId = UserDataSPUtil.getInstance().getString("SP_ID");
                // The arm band has its own record list; every other kind opens the shared history
                // screen with its kind number as the last argument.
                if (indexDeviceType == 1) {
                    RealTimeRecordListActivity.startActivity(mActivity, userId);
                } else if (indexDeviceType == 2) {
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId, null, 2);
                } else if (indexDeviceType == 3) {
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId, null, 3);
                } else if (indexDeviceType == 4) {
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId, null, 4);
                } else if (indexDeviceType == 5) {
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId, null, 5);
                } else if (indexDeviceType == 6) {
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId, null, 6);
                } else if (indexDeviceType == 7) {
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId, null, 7);
                } else if (indexDeviceType == 8) {
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId, null, 8);
                } else if (indexDeviceType == 9) {
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId, null, 9);
                } else if (indexDeviceType == 13) {
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId, null, 13);
                }
                break;
            case R.id.tv_device_name:
                // Switching device is refused during a measurement, because the running routine
                // and its callbacks are keyed to the current indexDeviceType.
                if (isStart) {
                    new Toastor().showToast("当前设备正在实时测量，请停止后再切换");
                    return;
                }
                showPopWindow();
                break;
            // Selecting the sugar tab highlights tab 1, shows the sugar sub-panel with a zero
            // value and hides the lipid sub-panel; updateBloodSugar later uses isShown on that
            // sub-panel to pick what to write.
            case R.id.ll_blood_sugar_fat_tab1:
                mIvBloodSugarFatArrow1.setVisibility(View.VISIBLE);
                mTvBloodSugarFatTab1.setTextColor(0xffffffff);
                mIvBloodSugarFatArrow2.setVisibility(View.INVISIBLE);
                mTvBloodSugarFatTab2.setTextColor(0x66ffffff);
                mLlBloodSugarFatSugar.setVisibility(View.VISIBLE);
                mLlBloodSugarFatFat.setVisibility(View.GONE);
                mTvBloodSugarFatSugar.setText("血糖");
                mTvBloodSugarFatSugarValue.setText("0");
                mTvBloodSugarFatSugarUnit.setText("mmol/L");
                break;
            // Selecting the lipid tab shows the seven lipid fields, all reset to "0" until the
            // next reading arrives.
            case R.id.ll_blood_sugar_fat_tab2:
                mIvBloodSugarFatArrow1.setVisibility(View.INVISIBLE);
                mTvBloodSugarFatTab1.setTextColor(0x66ffffff);
                mIvBloodSugarFatArrow2.setVisibility(View.VISIBLE);
                mTvBloodSugarFatTab2.setTextColor(0xffffffff);
                mLlBloodSugarFatSugar.setVisibility(View.GONE);
                mLlBloodSugarFatFat.setVisibility(View.VISIBLE);
                mTvBloodSugarFatTc.setText("0");
                mTvBloodSugarFatTg.setText("0");
                mTvBloodSugarFatLdl.setText("0");
                mTvBloodSugarFatHdl.setText("0");
                mTvBloodSugarFatNonHdl.setText("0");
                mTvBloodSugarFatTcHdl.setText("0");
                mTvBloodSugarFatLdlHdl.setText("0");
                break;
            // The name text set here ("血糖" for sugar, "血尿酸" for uric acid, with their units) is
            // what updateBloodSugar checks to pick the glucose or the uric acid value.
            case R.id.ll_blood_sugar_ua_tab1:
                mIvBloodSugarUaArrow1.setVisibility(View.VISIBLE);
                mTvBloodSugarUaTab1.setTextColor(0xffffffff);
                mIvBloodSugarUaArrow2.setVisibility(View.INVISIBLE);
                mTvBloodSugarUaTab2.setTextColor(0x66ffffff);
                mTvBloodSugarUaName.setText("血糖");
                mTvBloodSugarUaValue.setText("0");
                mTvBloodSugarUaUnit.setText("mmol/L");
                break;
            case R.id.ll_blood_sugar_ua_tab2:
                mIvBloodSugarUaArrow1.setVisibility(View.INVISIBLE);
                mTvBloodSugarUaTab1.setTextColor(0x66ffffff);
                mIvBloodSugarUaArrow2.setVisibility(View.VISIBLE);
                mTvBloodSugarUaTab2.setTextColor(0xffffffff);
                mTvBloodSugarUaName.setText("血尿酸");
                mTvBloodSugarUaValue.setText("0");
                mTvBloodSugarUaUnit.setText("umol/L");
                break;
            // On the watch screen the left button toggles: bloodWatch 1 means this arm is running,
            // so the press stops it and sends a stop command; 2 means the right arm is running, so
            // it is refused; otherwise the left arm is chosen and initBle connects or starts.
            case R.id.ll_left_bp:
                resetValue();
                if (indexDeviceType == 13) {
                    if (bloodPressureWatchDeviceModel == null) {
                        new Toastor().showToast("请先绑定血压手表设备");
                        return;
                    }
                    if (bloodWatch == 1) {
                        stopBloodPressureWatch(true);
                    } else if (bloodWatch == 2) {
                        new Toastor().showToast("正在测量右臂");
                        return;
                    } else {
                        bloodWatch = 1;
                        initBle();
                    }
                } else {
                    if (!hasBloodPressure) {
                        new Toastor().showToast("请先绑定血压计设备");
                        return;
                    }
                    // For the cuff, tags mark which arm was requested (left tag 1, right tag 0);
                    // OnBloodPressureSwitchEvent reads them to colour the right button once the
                    // device confirms the start.
                    if (isLeftArm == 1) {
                        new Toastor().showToast("正在测量右臂");
                        return;
                    }
                    isLeftArm = 0;
                    mTvLeftBp.setTag(1);
                    mTvRightBp.setTag(0);
                    // The same arm button sends the start request when idle and the stop request
                    // while running; the UI changes only when BloodPressureSwitchEvent comes back.
                    if (!isStart) {
                        initBle();
                    } else {
                        stopBloodPressure();
                    }
                }
                break;
            case R.id.ll_right_bp:
                resetValue();
                // Mirror of the left-arm branch: bloodWatch 2 stops the right arm, 1 is refused,
                // and any other value starts the right arm.
                if (indexDeviceType == 13) {
                    if (bloodPressureWatchDeviceModel == null) {
                        new Toastor().showToast("请先绑定血压手表设备");
                        return;
                    }
                    if (bloodWatch == 2) {
                        stopBloodPressureWatch(true);
                    } else if (bloodWatch == 1) {
                        new Toastor().showToast("正在测量左臂");
                        return;
                    } else {
                        bloodWatch = 2;
                        initBle();
                    }
                } else {
                    if (!hasBloodPressure) {
                        new Toastor().showToast("请先绑定血压计设备");
                        return;
                    }
                    if (isLeftArm == 0) {
                        new Toastor().showToast("正在测量左臂");
                        return;
                    }
                    // Right-arm mirror for the cuff: isLeftArm 1 and tags reversed, so the switch
                    // event colours the right button.
                    isLeftArm = 1;
                    mTvLeftBp.setTag(0);
                    mTvRightBp.setTag(1);
                    if (!isStart) {
                        initBle();
                    } else {
                        stopBloodPressure();
                    }
                }
                break;
            case R.id.tv_data_synchronous:
                if (isStart) {
                    new Toastor().showToast("当前设备正在实时测量，请停止后再切换");
                    return;
                }
                // History sync needs a bound watch; if it is not connected the press only starts a
                // connection, and the user has to press again once it is connected.
                if (bloodPressureWatchDeviceModel == null) {
                    new Toastor().showToast("请先绑定血压手表设备");
                    return;
                }
                if (!Ble.getInstance().isDeviceConnected(bloodPressureWatchDeviceModel.getMac())) {
                    connectDevice(bloodPressureWatchDeviceModel);
                } else {
                    // isStart and bloodWatch 3 make the observer treat the next list as history to
                    // upload; the list held in the current LiveData value is emptied in place so
                    // old entries are not sent again.
                    isStart = true;
                    bloodWatch = 3;
                    BloodPressureWatchModel value = BloodPressureWatchUtil.jinyidiData.getValue();
                    if (value != null) {
                        List<BloodPressureEvent> list = value.getList();
                        if (list != null && !list.isEmpty()) {
                            list.clear();
                        }
                    }
                    // The wait dialog cannot be cancelled and stays until the observer or the
                    // upload path dismisses it.
                    WaitDialog.show(this, "正在同步历史数据").setCancelable(false);
                    BloodPressureWatchUtil.getHistoricalBloodPressure();
                }
                break;
        }
    }

    /**
     * Checks Bluetooth support and state, then starts or connects the device for the current kind.
     * When Bluetooth is off it offers the enable dialog, and onActivityResult calls this method
     * again after the user agrees. Kinds 5 and 7 do not pass through here.
     */
    private void initBle() {
        if (!Ble.getInstance().isSupportBle(mActivity)) {
            new Toastor().showToast("设备不支持蓝牙，无法使用");
            return;
        }
        if (!Ble.getInstance().isBleEnable()) {
            openBleTipDialog();
        } else {
            switch (indexDeviceType) {
                case 1:
                    if (armBandDeviceModel == null) return;
                    // If the Ble library does not know the arm band yet, a ConnectionEvent is
                    // posted and nothing starts; the user must press start again after
                    // onConnectionStatusEvent reports the connection.
                    BleDevice bleDevice = Ble.getInstance().getBleDevice(armBandDeviceModel.getMac());
                    if (bleDevice == null) {
                        EventBus.getDefault().post(new ConnectionEvent(armBandDeviceModel));
                    } else {
                        startArmBand();
                    }
                    break;
                case 2:
                    if (bloodPressureDeviceModel == null) return;
                    BleDevice bleDevice1 = Ble.getInstance().getBleDevice(bloodPressureDeviceModel.getMac());
                    // Unlike the arm band, the cuff sets isContinue so the measurement starts by
                    // itself 2 seconds after a successful connection.
                    if (bleDevice1 == null) {
                        isContinue = true;
                        WaitDialog.show(mActivity, "设备连接中...").setCancelable(false);
                        EventBus.getDefault().post(new ConnectionEvent(bloodPressureDeviceModel));
                    } else {
                        startBloodPressure();
                    }
                    break;
                case 3:
                    // The three blood-sugar meters connect through MulticriteriaSDKManager, not
                    // the Ble library, so no connection check is done here.
                    if (bloodSugarDeviceModel == null) return;
                    startBloodSugar(3);
                    break;
                case 4:
                    if (bodyFatDeviceModel == null) return;
                    // The scale is started at once and isStart is set before any result; the
                    // outcome arrives as BodyFatEvent, which resets the button.
                    if (mComBodyFat == null) {
                        mComBodyFat = new ComBodyFat();
                    }
                    isStart = true;
                    mIvSwitch.setImageResource(R.mipmap.ic_end_test);
                    mComBodyFat.measureWeight(bodyFatDeviceModel.getMac());
                    break;
                case 6:
                    if (bloodOxygenDeviceModel == null) return;
                    BleDevice bleDevice2 = Ble.getInstance().getBleDevice(bloodOxygenDeviceModel.getMac());
                    // For the oximeter, a successful connection in onConnectionStatusEvent sets
                    // isStart and the stop icon, so no explicit start call follows the connection.
                    if (bleDevice2 == null) {
                        WaitDialog.show(mActivity, "设备连接中...").setCancelable(false);
                        EventBus.getDefault().post(new ConnectionEvent(bloodOxygenDeviceModel));
                    } else {
                        startBloodOxygen();
                    }
                    break;
                case 8:
                    if (bloodSugarUaDeviceModel == null) return;
                    startBloodSugar(8);
                    break;
                case 9:
                    if (bloodSugarFatDeviceModel == null) return;
                    startBloodSugar(9);
                    break;
                case 13:
                    // A missing watch also resets bloodWatch, so the arm that was chosen in
                    // onViewClicked is not left marked as measuring.
                    if (bloodPressureWatchDeviceModel == null) {
                        bloodWatch = -1;
                        new Toastor().showToast("未绑定该设备");
                        return;
                    } else {
                        if (Ble.getInstance().isDeviceConnected(bloodPressureWatchDeviceModel.getMac())) {
                            startBloodPressureWatch();
                        } else {
                            WaitDialog.show(mActivity, "设备连接中...").setCancelable(false);
                            // While connecting, the chosen arm is forgotten; the connection
                            // listener dismisses the wait dialog and the user presses an arm
                            // button again to measure.
                            bloodWatch = -1;
                            connectDevice(bloodPressureWatchDeviceModel);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Requests a connection through XBleManager. Callers may have opened a wait dialog, so each
     * early exit dismisses it before returning.
     */
    private void connectDevice(DeviceModel deviceModel) {
        if (!Ble.getInstance().isSupportBle(mActivity)) {
            new Toastor().showToast("设备不支持蓝牙，无法使用");
            WaitDialog.dismiss();
            return;
        }
        if (!Ble.getInstance().isBleEnable()) {
            WaitDialog.dismiss();
            openBleTipDialog();
        } else {
            XBleManager.getInstance().connect(deviceModel.getMac(), deviceModel.getName());
        }
    }

    /**
     * The cuff measurement is started and stopped through events to the Bluetooth layer; the
     * screen reacts to the BloodPressureSwitchEvent that comes back rather than changing here.
     */
    private void startBloodPressure() {
        EventBus.getDefault().post(new BloodPressureRealStatusEvent(true));
    }

    private void stopBloodPressure() {
        EventBus.getDefault().post(new BloodPressureRealStatusEvent(false));
    }

    /**
     * Marks the chosen arm's button red with "停止测量", then passes the arm to the util as a string
     * and starts the watch; for example bloodWatch 2 gives mAbout "2".
     */
    private void startBloodPressureWatch() {
        isStart = true;
        if (bloodWatch == 1) {
            mLlLeftBp.getDelegate().setBackgroundColor(0xffe03124);
            mLlLeftBp.getDelegate().setBackgroundPressColor(0xffb23d1d);
            mTvLeftBp.setText("停止测量");
        } else if (bloodWatch == 2) {
            mLlRightBp.getDelegate().setBackgroundColor(0xffe03124);
            mLlRightBp.getDelegate().setBackgroundPressColor(0xffb23d1d);
            mTvRightBp.setText("停止测量");
        }
        WaitDialog.show(mActivity, "启动中...").setCancelable(false);
        BloodPressureWatchUtil.mAbout = "" + bloodWatch;
        BloodPressureWatchUtil.startMeasure();
    }

    /**
     * Resets both arm buttons to green and clears isStart and bloodWatch. isSendStop is true only
     * when the user stops by hand; the observer passes false because the watch has already
     * finished or reported an error.
     */
    private void stopBloodPressureWatch(boolean isSendStop) {
        isStart = false;
        bloodWatch = -1;
        mLlLeftBp.getDelegate().setBackgroundColor(0xff62c149);
        mLlLeftBp.getDelegate().setBackgroundPressColor(0xff53ab37);
        mTvLeftBp.setText("左臂测量");
        mLlRightBp.getDelegate().setBackgroundColor(0xff62c149);
        mLlRightBp.getDelegate().setBackgroundPressColor(0xff53ab37);
        mTvRightBp.setText("右臂测量");
        if (isSendStop) {
            BloodPressureWatchUtil.stopMeasure();
        }
    }

    /**
     * Posts the watch history as a JSON array; on success the util's stored history is cleared,
     * and on failure the error is shown and a retry dialog is offered. RxLife ties the request to
     * this activity so it is dropped when the activity ends.
     */
    private void updataBloodPressureWatch(List<BloodPressureEvent> list) {
        RxHttp.postJsonArray("/app/physical/receive/saveJYDMeter")
                .addAll(list)
                .asResponseList(BloodPressureEvent.class)
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "提交中...").setCancelable(false);
                }).doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(responseList -> {
                    BloodPressureWatchUtil.clearHistoricalBloodPressure();
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    showNetErrorDialog();
                });
    }

    /**
     * Pressing OK triggers the sync button's click again, which reruns the history sync through
     * onViewClicked.
     */
    public void showNetErrorDialog() {
        MessageDialog.build(mActivity)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setTitle(null)
                .setMessage("上传数据失败，请重试！")
                .setOkButton("确定")
                .setCancelable(false)
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    findViewById(R.id.tv_data_synchronous).performClick();
                    return false;
                })
                .show();
    }

    /**
     * Only updates the UI; oximeter readings come in through OnBloodOxygenDataEvent and are read
     * from the database.
     */
    private void startBloodOxygen() {
        isStart = true;
        mIvSwitch.setImageResource(R.mipmap.ic_end_test);
        mTvDeviceStatus.setText("已连接");
    }

    /**
     * Resets the UI first, then disconnects the oximeter if the Ble library still holds it; a
     * later connection failure event resets the same state again.
     */
    private void stopBloodOxygen() {
        isStart = false;
        mIvSwitch.setImageResource(R.mipmap.ic_start_test);
        mTvDeviceStatus.setText("未连接");
        resetValue();
        BleDevice bleDevice = Ble.getInstance().getBleDevice(bloodOxygenDeviceModel.getMac());
        if (bleDevice != null) {
            Ble.getInstance().disconnect(bleDevice, null);
        }
    }

    /**
     * Connects one blood-sugar meter through MulticriteriaSDKManager, choosing the SNDevice code
     * and MAC by kind (3, 8 or 9). Every callback first checks that indexDeviceType still equals
     * the kind it was started for and that the activity is not finishing, so data from a meter
     * started earlier is ignored after switching.
     */
    private void startBloodSugar(int type) {
        ArrayList<SNDevice> snDevices = new ArrayList<>(1);
        SNDevice selectDevice = null;
        if (type == 3) {
            selectDevice = new SNDevice(9, bloodSugarDeviceModel.getMac());
        } else if (type == 8) {
            selectDevice = new SNDevice(50, bloodSugarUaDeviceModel.getMac());
        } else if (type == 9) {
            selectDevice = new SNDevice(13, bloodSugarFatDeviceModel.getMac());
        }
        snDevices.add(selectDevice);
        new Toastor().showToast("请稍等，正在连接中");
        MulticriteriaSDKManager.startConnect(snDevices, false, new SnCallBack() {
            @Override
            public void onDataComing(SNDevice snDevice, DeviceDetectionData deviceDetectionData) {
                // Readings are saved and uploaded here, but this callback does not write
                // successful values to the screen; they appear through OnBloodSugarDataEvent and
                // updateBloodSugar.
                if (indexDeviceType == type && deviceDetectionData != null && mActivity != null && !mActivity.isFinishing()) {
                    BloodSugarLocalDataModel model = new BloodSugarLocalDataModel();
                    if (bloodSugarTime == 0) {
                        bloodSugarTime = 5;
                    }
                    model.setGlucoseState(String.valueOf(bloodSugarTime));
                    if (indexDeviceType == 3) {
                        if (deviceDetectionData.getSnDataEaka() == null) return;
                        // An HI or Lo flag means the reading is out of range: the value shows "0"
                        // and nothing is saved or uploaded.
                        if (deviceDetectionData.getSnDataEaka().isHI() || deviceDetectionData.getSnDataEaka().isLo()) {
                            mtvBloodSugar.setText("0");
                        } else {
                            model.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
                            model.setMac(bloodSugarDeviceModel.getMac());
                            model.setCreateTime(deviceDetectionData.getSnDataEaka().getTestTime());
                            model.setHI(deviceDetectionData.getSnDataEaka().isHI());
                            model.setLo(deviceDetectionData.getSnDataEaka().isLo());
                            model.setGlucose(String.valueOf(deviceDetectionData.getSnDataEaka().getGlucose()));
                            model.setDeviceType(3);
                            // Each reading is stored locally before the upload call, which is
                            // passed the device's MAC and kind plus a value-type argument (1
                            // here).
                            AppDataBase.getInstance().bloodSugarLocalDataDao().insert(model);
                            AllBleWrapperCallback.getInstance().uploadBloodData(model.getMac(), model.getDeviceType(), 1);
                        }
                    } else if (indexDeviceType == 8) {
                        if (deviceDetectionData.getSnDataEaka() == null) return;
                        if (deviceDetectionData.getSnDataEaka().isHI() || deviceDetectionData.getSnDataEaka().isLo()) {
                            mTvBloodSugarUaValue.setText("0");
                        } else {
                            model.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
                            model.setMac(bloodSugarUaDeviceModel.getMac());
                            model.setCreateTime(deviceDetectionData.getSnDataEaka().getTestTime());
                            model.setHI(deviceDetectionData.getSnDataEaka().isHI());
                            model.setLo(deviceDetectionData.getSnDataEaka().isLo());
                            model.setGlucose(String.valueOf(deviceDetectionData.getSnDataEaka().getGlucose()));
                            model.setUaResult(deviceDetectionData.getSnDataEaka().getUaResult());
                            model.setGlucoseUnit(deviceDetectionData.getSnDataEaka().getGlucoseUnit().getDesc());
                            model.setUaResultUnit(deviceDetectionData.getSnDataEaka().getUaResultUnit().getDesc());
                            model.setDeviceType(8);
                            AppDataBase.getInstance().bloodSugarLocalDataDao().insert(model);
                            // Upload is chosen by which value is non-zero: glucose 5.6 with uric
                            // acid 0 sends type 1, glucose 0 with uric acid 320 sends type 2; when
                            // both or neither are non-zero the record is saved but not uploaded.
                            if (deviceDetectionData.getSnDataEaka().getGlucose() != 0.0f && deviceDetectionData.getSnDataEaka().getUaResult() == 0.0f) {
                                AllBleWrapperCallback.getInstance().uploadBloodData(model.getMac(), model.getDeviceType(), 1);
                            } else if (deviceDetectionData.getSnDataEaka().getGlucose() == 0.0f && deviceDetectionData.getSnDataEaka().getUaResult() != 0.0f) {
                                AllBleWrapperCallback.getInstance().uploadBloodData(model.getMac(), model.getDeviceType(), 2);
                            }
                        }
                    } else if (indexDeviceType == 9) {
                        if (deviceDetectionData.getSnDataCardioCbek() == null) return;
                        // A lipid reading with neither glucose nor cholesterol text clears the
                        // screen and is not stored.
                        if (TextUtils.isEmpty(deviceDetectionData.getSnDataCardioCbek().getGlucose()) && TextUtils.isEmpty(deviceDetectionData.getSnDataCardioCbek().getValueChol())) {
                            resetValue();
                        } else {
                            model.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
                            model.setMac(bloodSugarFatDeviceModel.getMac());
                            model.setCreateTime(deviceDetectionData.getSnDataCardioCbek().getTestTime());
                            model.setValueChol(deviceDetectionData.getSnDataCardioCbek().getValueChol());
                            model.setValueTrig(deviceDetectionData.getSnDataCardioCbek().getValueTrig());
                            model.setValueHdlChol(deviceDetectionData.getSnDataCardioCbek().getValueHdlChol());
                            model.setValueCalcLdl(deviceDetectionData.getSnDataCardioCbek().getValueCalcLdl());
                            model.setValueTcHdl(deviceDetectionData.getSnDataCardioCbek().getValueTcHdl());
                            model.setLdlcHdlc(deviceDetectionData.getSnDataCardioCbek().getLdlcHdlc());
                            model.setNonHdlc(deviceDetectionData.getSnDataCardioCbek().getNonHdlc());
                            model.setGlucose(deviceDetectionData.getSnDataCardioCbek().getGlucose());
                            model.setCardioCbekUnit(deviceDetectionData.getSnDataCardioCbek().getCardioCbekUnit().getDesc());
                            model.setDeviceType(9);
                            AppDataBase.getInstance().bloodSugarLocalDataDao().insert(model);
                            // A lipid record with glucose text is uploaded as type 1, otherwise as
                            // type 3.
                            if (!TextUtils.isEmpty(deviceDetectionData.getSnDataCardioCbek().getGlucose())) {
                                AllBleWrapperCallback.getInstance().uploadBloodData(model.getMac(), model.getDeviceType(), 1);
                            } else {
                                AllBleWrapperCallback.getInstance().uploadBloodData(model.getMac(), model.getDeviceType(), 3);
                            }
                        }
                    }
                }
            }

            // State 0 shows "未连接", resets the button and disconnects the meter for the current
            // kind; state 2 shows "已连接" and marks the run as started. Other states are ignored.
            @Override
            public void onDeviceStateChange(SNDevice snDevice, BoothDeviceConnectState boothDeviceConnectState) {
                if (indexDeviceType == type && mActivity != null && !mActivity.isFinishing()) {
                    switch (boothDeviceConnectState.getmState()) {
                        case 0:
                            isStart = false;
                            mIvSwitch.setImageResource(R.mipmap.ic_start_test);
                            mTvDeviceStatus.setText("未连接");
                            if (indexDeviceType == 3) {
                                stopBloodSugar();
                            } else if (indexDeviceType == 8) {
                                stopBloodSugarUa();
                            } else if (indexDeviceType == 9) {
                                stopBloodSugarFat();
                            }
                            break;
                        case 2:
                            isStart = true;
                            mIvSwitch.setImageResource(R.mipmap.ic_end_test);
                            mTvDeviceStatus.setText("已连接");
                            break;
                    }
                }
            }

            @Override
            public void onDetectionStateChange(SNDevice snDevice, DeviceDetectionState deviceDetectionState) {
                if (indexDeviceType == type && mActivity != null && mActivity.isFinishing()) {
                }
            }
        });
    }

    /**
     * Disconnects the plain blood-sugar meter with the same SNDevice code used in startBloodSugar,
     * since the code and MAC together identify the device. The null check matters because finish
     * calls all three stop methods whether or not the meter is bound.
     */
    private void stopBloodSugar() {
        if (bloodSugarDeviceModel == null) return;
        ArrayList<SNDevice> snDevices = new ArrayList<>(1);
        SNDevice selectDevice = new SNDevice(9, bloodSugarDeviceModel.getMac());
        snDevices.add(selectDevice);
        MulticriteriaSDKManager.disConectDevice(snDevices);
    }

    /**
     * Same as stopBloodSugar for the uric-acid meter, using code 50 to match startBloodSugar.
     */
    private void stopBloodSugarUa() {
        if (bloodSugarUaDeviceModel == null) return;
        ArrayList<SNDevice> snDevices = new ArrayList<>(1);
        SNDevice selectDevice = new SNDevice(50, bloodSugarUaDeviceModel.getMac());
        snDevices.add(selectDevice);
        MulticriteriaSDKManager.disConectDevice(snDevices);
    }

    /**
     * Same as stopBloodSugar for the lipid meter, using code 13 to match startBloodSugar.
     */
    private void stopBloodSugarFat() {
        if (bloodSugarFatDeviceModel == null) return;
        ArrayList<SNDevice> snDevices = new ArrayList<>(1);
        SNDevice selectDevice = new SNDevice(13, bloodSugarFatDeviceModel.getMac());
        snDevices.add(selectDevice);
        MulticriteriaSDKManager.disConectDevice(snDevices);
    }

    /**
     * The no-argument Handler binds to the main thread's looper here, so the Timer thread only
     * posts message 1 and the network call and later UI update start on the main thread. The first
     * poll runs after 100 ms and then every 2000 ms.
     */
    private void startSleepBlanket() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) { //更新数据
                super.handleMessage(msg);
                if (msg.what == 1) {
                    getSleepBlanketData();
                }
            }
        };
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(mTimerTask, 100, 2000);
        isStart = true;
        mIvSwitch.setImageResource(R.mipmap.ic_end_test);
    }

    /**
     * Cancels the timer; a response already in flight is still received, but getSleepBlanketData
     * drops it because isStart is now false.
     */
    private void stopSleepBlanket() {
        isStart = false;
        mIvSwitch.setImageResource(R.mipmap.ic_start_test);
        mTvDeviceStatus.setText("");
        resetValue();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Asks the server to start monitoring the watch; polling starts only on success, while an
     * error shows its message and leaves isStart false.
     */
    private void startWatchCommand() {
        RxHttp.get("app/watch/monitor/start/" + watchDeviceModel.getMac())
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(obj -> {
                    startWatch();
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    resetValue();
                });
    }

    /**
     * Same timer-and-handler pattern as the sleep blanket, using message 2, with the first poll
     * after 100 ms and then one every 60000 ms (one minute).
     */
    private void startWatch() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) { //更新数据
                super.handleMessage(msg);
                if (msg.what == 2) {
                    getWatchData();
                }
            }
        };
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(2);
            }
        };
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(mTimerTask, 100, 60000);
        isStart = true;
        mIvSwitch.setImageResource(R.mipmap.ic_end_test);
    }

    /**
     * Shows each result while running; when the result reports isLoop the polling is stopped after
     * it is shown.
     */
    private void getWatchData() {
        RxHttp.get("app/watch/monitor/result/" + watchDeviceModel.getMac())
                .asResponse(WatchDataModel.class)
                .to(RxLife.toMain(this))
                .subscribe(item -> {
                    if (isStart) {
                        updateWatchData(item);
                    }
                    if (item.isLoop()) {
                        stopWatch();
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    resetValue();
                });
    }

    /**
     * Cancels the watch poll and clears the readings; the server is not told to stop.
     */
    private void stopWatch() {
        isStart = false;
        mIvSwitch.setImageResource(R.mipmap.ic_start_test);
        mTvDeviceStatus.setText("");
        resetValue();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Stops the scale if it was ever started and returns the button to its start icon.
     */
    private void stopBodyFat() {
        if (mComBodyFat != null) {
            mComBodyFat.stop();
        }
        isStart = false;
        mIvSwitch.setImageResource(R.mipmap.ic_start_test);
    }

    /**
     * Sends the first arm band request after 100 ms. Later requests are not timed here:
     * OnRefreshBleData schedules the next message 0 ten seconds after each non-timer data refresh.
     * A new Snowflake id is stored as the session id for this run.
     */
    private void startArmBand() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) { //更新数据
                super.handleMessage(msg);
                if (msg.what == 0) {
                    sendMsgToBle();
                }
            }
        };
        mHandler.sendEmptyMessageDelayed(0, 100);
        isStart = true;
        mIvSwitch.setImageResource(R.mipmap.ic_end_test);
        UserDataSPUtil.getInstance().put("SP_REAL_DATA_UUID", "" + SnowflakeIdWorker.getInstance().nextId());
    }

    /**
     * Removing pending message 0 breaks the 10-second loop; ArmBandCloseTestEvent tells the
     * Bluetooth layer to end the test, and the session id is cleared.
     */
    private void stopArmBand() {
        isStart = false;
        mIvSwitch.setImageResource(R.mipmap.ic_start_test);
        UserDataSPUtil.getInstance().put("SP_REAL_DATA_UUID", "");
        EventBus.getDefault().post(new ArmBandCloseTestEvent());
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    /**
     * Asks the Bluetooth layer for data only when the Ble library still holds the arm band.
     */
    private void sendMsgToBle() {
        if (armBandDeviceModel == null) return;
        BleDevice bleDevice = Ble.getInstance().getBleDevice(armBandDeviceModel.getMac());
        if (bleDevice != null) {
            EventBus.getDefault().post(new TimerTaskEvent(true));
        }
    }

    /**
     * Fetches the blanket state for the current user id; errors only clear the readings, without a
     * toast, and the timer keeps polling.
     */
    private void getSleepBlanketData() {
        RxHttp.get("app/physical/getSleepBlanke/" + UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(SleepBlanketModel.class)
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    if (isStart) {
                        updateBlanketData(model);
                    }
                }, (OnError) errorInfo -> {
                    resetValue();
                });
    }

    /**
     * Shows breath and heart rate, maps device state "3" to "离床", "4" to "在床" and "6" to "离线"
     * (anything else blank), and shows the on-bed image only for "4". getDeviceState and
     * getNetworkState are dereferenced without a null check.
     */
    private void updateBlanketData(SleepBlanketModel model) {
        if (mActivity == null || mActivity.isFinishing()) return;
        mTvBreath.setText(model.getBreathRateStr());
        mTvHr.setText(model.getHeartRateStr());
        mTvDeviceStatus.setVisibility(View.VISIBLE);
        if (model.getDeviceState().equals("3")) {
            mTvDeviceStatus.setText("离床");
        } else if (model.getDeviceState().equals("4")) {
            mTvDeviceStatus.setText("在床");
        } else if (model.getDeviceState().equals("6")) {
            mTvDeviceStatus.setText("离线");
        } else {
            mTvDeviceStatus.setText("");
        }
        mIvBed.setImageResource(model.getDeviceState().equals("4") ? R.mipmap.ic_on_bed : R.mipmap.ic_off_bed);
        // Copies the server's network state into the stored blanket device: network state "0"
        // stores status 100, any other value stores 1.
        DeviceModel deviceModel = AppDataBase.getInstance().deviceDao().queryByType(5);
        if (deviceModel != null) {
            deviceModel.setStatus(model.getNetworkState().equals("0") ? 100 : 1);
            AppDataBase.getInstance().deviceDao().insert(deviceModel);
        }
    }

    /**
     * Writes the watch's blood pressure, heart rate, temperature, blood oxygen and step count.
     */
    private void updateWatchData(WatchDataModel model) {
        if (mActivity == null || mActivity.isFinishing()) return;
        mTvBloodPressure.setText(model.getSystolic() + "/" + model.getDiastolic());
        mTvHeartRate.setText(String.valueOf(model.getHeartRate()));
        mTvTemperature.setText(String.valueOf(model.getTemperature()));
        mTvBloodO2.setText(String.valueOf(model.getBloodOxygen()));
        mtvStep.setText(String.valueOf(model.getPedometer()));
    }

    /**
     * Shows the newest stored arm band record for this user and MAC, but only when the device is
     * held by the Ble library and the stored carry status is not 0; otherwise all four values show
     * "0".
     */
    private void updateArmBand() {
        if (armBandDeviceModel == null) return;
        if (!isStart) return;
        BleDevice bleDevice = Ble.getInstance().getBleDevice(armBandDeviceModel.getMac());
        int carryStatus = UserDataSPUtil.getInstance().getInt("SP_CARRY_STATUS");
        if (bleDevice != null && carryStatus != 0) {
            String userId = UserDataSPUtil.getInstance().getString("SP_ID");
            ArmBandCallBackDataModel model = AppDataBase.getInstance().armBandCallBackDataDao().getLastByUserIdAndMac(userId, armBandDeviceModel.getMac());
            if (model == null) return;
            mTvBloodPressure.setText(model.getSystolic() + "/" + model.getDiastolic());
            mTvHeartRate.setText(String.valueOf(model.getHeartRate()));
            mTvTemperature.setText(String.valueOf(model.getTemperature()));
            mTvBloodO2.setText(String.valueOf(model.getBloodOxygen()));
        } else {
            mTvBloodPressure.setText("0");
            mTvHeartRate.setText("0");
            mTvTemperature.setText("0");
            mTvBloodO2.setText("0");
        }
    }

    /**
     * Shows the newest stored cuff record for this user and MAC, or zeros when the Ble library no
     * longer holds the cuff.
     */
    private void updateBloodPressure() {
        if (bloodPressureDeviceModel == null) return;
        BleDevice bleDevice = Ble.getInstance().getBleDevice(bloodPressureDeviceModel.getMac());
        if (bleDevice == null) {
            mTvBloodPressure.setText("0");
            mTvHeartRate.setText("0");
        } else {
            String userId = UserDataSPUtil.getInstance().getString("SP_ID");
            BloodPressureCallBackDataModel model = AppDataBase.getInstance().bloodPressureCallBackDataDao().getLastByUserIdAndMac(userId, bloodPressureDeviceModel.getMac());
            if (model == null) return;
            mTvBloodPressure.setText(model.getSystolic() + "/" + model.getDiastolic());
            mTvHeartRate.setText(String.valueOf(model.getHeartRate()));
        }
    }

    /**
     * Also brings isStart and the button in line with whether the Ble library holds the oximeter,
     * so a dropped connection shows as stopped even without a failure event.
     */
    private void updateBloodOxygen() {
        if (bloodOxygenDeviceModel == null) return;
        BleDevice bleDevice = Ble.getInstance().getBleDevice(bloodOxygenDeviceModel.getMac());
        if (bleDevice == null) {
            isStart = false;
            mIvSwitch.setImageResource(R.mipmap.ic_start_test);
            mTvDeviceStatus.setText("未连接");
            mTvSpo2.setText("0");
            mTvPi.setText("0");
            mTvPR.setText("0");
        } else {
            isStart = true;
            mIvSwitch.setImageResource(R.mipmap.ic_end_test);
            mTvDeviceStatus.setText("已连接");
            String userId = UserDataSPUtil.getInstance().getString("SP_ID");
            BloodOxygenCallBackDataModel model = AppDataBase.getInstance().bloodOxygenCallBackDataDao().getLastByUserIdAndMac(userId, bloodOxygenDeviceModel.getMac());
            if (model == null) return;
            mTvSpo2.setText(String.valueOf(model.getBloodOxygen()));
            mTvPR.setText(String.valueOf(model.getHeartRate()));
            mTvPi.setText(String.valueOf(model.getPi()));
        }
    }

    /**
     * Kind 3 ignores the passed list and reads the newest stored record from the database; kinds 8
     * and 9 use the last element of the list, which the caller checks is non-empty.
     */
    private void updateBloodSugar(List<BloodSugarCallBackDataModel> list) {
        if (indexDeviceType == 3) {
            if (bloodSugarDeviceModel == null) return;
            String userId = UserDataSPUtil.getInstance().getString("SP_ID");
            BloodSugarCallBackDataModel model = AppDataBase.getInstance().bloodSugarCallBackDataDao().getLastByUserIdAndMac(userId, bloodSugarDeviceModel.getMac());
            if (model == null) return;
            mtvBloodSugar.setText(String.valueOf(model.getGlucose()));
        } else if (indexDeviceType == 8) {
            if (bloodSugarUaDeviceModel == null) return;
            BloodSugarCallBackDataModel model = list.get(list.size() - 1);
            if (mTvBloodSugarUaName.getText().toString().contains("血糖")) {
                // Whole numbers drop their decimal part: a glucose of 6.0 truncates to 6, matches,
                // and shows "6", while 6.5 truncates to 6, does not match, and shows "6.5". The
                // uric acid and kind-9 glucose branches below format the same way.
                int glucose = (int) model.getGlucose();
                if (glucose == model.getGlucose()) {
                    mTvBloodSugarUaValue.setText(String.valueOf(glucose));
                } else {
                    mTvBloodSugarUaValue.setText(String.valueOf(model.getGlucose()));
                }
            } else {
                int uaResult = (int) model.getUaResult();
                if (uaResult == model.getUaResult()) {
                    mTvBloodSugarUaValue.setText(String.valueOf(uaResult));
                } else {
                    mTvBloodSugarUaValue.setText(String.valueOf(model.getUaResult()));
                }
            }
        } else if (indexDeviceType == 9) {
            if (bloodSugarFatDeviceModel == null) return;
            BloodSugarCallBackDataModel model = list.get(list.size() - 1);
            if (mLlBloodSugarFatSugar.isShown()) {
                int glucose = (int) model.getGlucose();
                if (glucose == model.getGlucose()) {
                    mTvBloodSugarFatSugarValue.setText(String.valueOf(glucose));
                } else {
                    mTvBloodSugarFatSugarValue.setText(String.valueOf(model.getGlucose()));
                }
            } else {
                // Lipid values are already strings in the model and are shown as received.
                mTvBloodSugarFatTc.setText(model.getValueChol());
                mTvBloodSugarFatTg.setText(model.getValueTrig());
                mTvBloodSugarFatLdl.setText(model.getValueCalcLdl());
                mTvBloodSugarFatHdl.setText(model.getValueHdlChol());
                mTvBloodSugarFatNonHdl.setText(model.getNonHdlc());
                mTvBloodSugarFatTcHdl.setText(model.getValueTcHdl());
                mTvBloodSugarFatLdlHdl.setText(model.getLdlcHdlc());
            }
        }
    }

    /**
     * Reacts only when the event's device type matches the kind on screen, so connection changes
     * of other devices do not alter this panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStatusEvent(ConnectionStatusEvent event) {
        if (event == null || event.getDeviceModel() == null) return;
        if (event.isSuccess()) {
            if (indexDeviceType == 1 && event.getDeviceModel().getType() == 1) {
                mTvDeviceStatus.setText("已连接");
                mTvCarryStatus.setVisibility(View.VISIBLE);
                int carryStatus = UserDataSPUtil.getInstance().getInt("SP_CARRY_STATUS");
                mTvCarryStatus.setText(carryStatus == 1 ? "已穿戴" : "未穿戴");
            } else if (indexDeviceType == 2 && event.getDeviceModel().getType() == 2) {
                mTvDeviceStatus.setText("已连接");
                mTvCarryStatus.setVisibility(View.GONE);
                if (isContinue) {
                    isContinue = false;
                    // The 2-second delay gives the newly connected cuff time before the start
                    // request; isContinue is cleared first so a repeated success event does not
                    // start twice.
                    HandlerUtil.runOnUiThreadDelay(() -> {
                        startBloodPressure();
                    }, 2000);
                }
            } else if (indexDeviceType == 6 && event.getDeviceModel().getType() == 6) {
                mTvDeviceStatus.setText("已连接");
                mTvCarryStatus.setVisibility(View.GONE);
                isStart = true;
                mIvSwitch.setImageResource(R.mipmap.ic_end_test);
            }
        } else {
            if (indexDeviceType == 1 && event.getDeviceModel().getType() == 1) {
                mTvDeviceStatus.setText("未连接");
                mTvCarryStatus.setVisibility(View.GONE);
                // Losing the arm band also ends the test and its 10-second poll loop.
                stopArmBand();
            } else if (indexDeviceType == 2 && event.getDeviceModel().getType() == 2) {
                mTvDeviceStatus.setText("未连接");
                mTvCarryStatus.setVisibility(View.GONE);
            } else if (indexDeviceType == 6 && event.getDeviceModel().getType() == 6) {
                mTvDeviceStatus.setText("未连接");
                mTvCarryStatus.setVisibility(View.GONE);
                isStart = false;
                mIvSwitch.setImageResource(R.mipmap.ic_start_test);
            }
        }
    }

    /**
     * A Bluetooth state change rebuilds the device list only on the arm band screen, and initView
     * returns the screen to the arm band.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBleStatusEvent(BleStatusEvent event) {
        if (indexDeviceType == 1) {
            initView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshBleData(RefreshBleDataEvent event) {
        // Ignored unless a measurement is running, which also ends the arm band poll loop once
        // stopArmBand has cleared isStart.
        if (event == null || mActivity == null || mActivity.isFinishing() || !isStart) return;
        if (event.getType().equals("SP_ARM_DATA") && indexDeviceType == 1) {
            // Timer-triggered refreshes are skipped; each other refresh updates the display and
            // schedules the next poll 10 * 1000 = 10000 ms later.
            if (!event.isTimer()) {
                updateArmBand();
                mHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            }
        }
        if (event.getType().equals("SP_CARRY") && indexDeviceType == 1) {
            mTvCarryStatus.setText(event.getText());
        }
    }

    /**
     * A finished cuff reading ends the run: both arm buttons go back to green, isLeftArm returns
     * to -1, and the newest stored reading is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodPressureDataEvent(BloodPressureDataEvent event) {
        if (event == null) return;
        if (indexDeviceType == 2) {
            isStart = false;
            isLeftArm = -1;
            mLlLeftBp.getDelegate().setBackgroundColor(0xff62c149);
            mLlLeftBp.getDelegate().setBackgroundPressColor(0xff53ab37);
            mTvLeftBp.setText("左臂测量");
            mLlRightBp.getDelegate().setBackgroundColor(0xff62c149);
            mLlRightBp.getDelegate().setBackgroundPressColor(0xff53ab37);
            mTvRightBp.setText("右臂测量");
            updateBloodPressure();
        }
    }

    /**
     * Confirms the cuff has started or stopped. The tags set in onViewClicked choose the arm: left
     * tag 1 with right tag 0 means left, anything else right. The chosen arm is also stored as "1"
     * or "2" under SP_BP_LEFT_RIGHT.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodPressureSwitchEvent(BloodPressureSwitchEvent event) {
        if (event == null) return;
        if (event.isOpen()) {
            new Toastor().showToast("即将开始，请稍等10秒");
            isStart = true;
            if (((Integer) mTvLeftBp.getTag()) == 1 && ((Integer) mTvRightBp.getTag()) == 0) {
                isLeftArm = 0;
                UserDataSPUtil.getInstance().put("SP_BP_LEFT_RIGHT", "1");
                mLlLeftBp.getDelegate().setBackgroundColor(0xffe03124);
                mLlLeftBp.getDelegate().setBackgroundPressColor(0xffb23d1d);
                mTvLeftBp.setText("停止测量");
            } else {
                isLeftArm = 1;
                UserDataSPUtil.getInstance().put("SP_BP_LEFT_RIGHT", "2");
                mLlRightBp.getDelegate().setBackgroundColor(0xffe03124);
                mLlRightBp.getDelegate().setBackgroundPressColor(0xffb23d1d);
                mTvRightBp.setText("停止测量");
            }
        } else {
            isStart = false;
            isLeftArm = -1;
            mLlLeftBp.getDelegate().setBackgroundColor(0xff62c149);
            mLlLeftBp.getDelegate().setBackgroundPressColor(0xff53ab37);
            mTvLeftBp.setText("左臂测量");
            mLlRightBp.getDelegate().setBackgroundColor(0xff62c149);
            mLlRightBp.getDelegate().setBackgroundPressColor(0xff53ab37);
            mTvRightBp.setText("右臂测量");
        }
    }

    /**
     * Only the first result after a start is used; isStart is cleared first so later events are
     * ignored. A failure shows zeros and the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BodyFatEvent event) {
        if (!isStart) return;
        isStart = false;
        mIvSwitch.setImageResource(R.mipmap.ic_start_test);
        if (!event.isSuccess()) {
            mTvWeight.setText("0");
            mTvBodyFat.setText("0");
            new Toastor().showToast(event.getMessage());
        } else {
            BodyFatModel bodyFatModel = event.getBodyFatModel();
            if (bodyFatModel != null) {
                mTvWeight.setText(bodyFatModel.getWeight() + "");
                mTvBodyFat.setText(bodyFatModel.getBmi() + "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodOxygenDataEvent(BloodOxygenDataEvent event) {
        if (event == null) return;
        if (indexDeviceType == 6) {
            updateBloodOxygen();
        }
    }

    /**
     * Empty lists are dropped here, which keeps updateBloodSugar's last-element reads for kinds 8
     * and 9 within range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodSugarDataEvent(BloodSugarDataEvent event) {
        if (event == null || event.getList().isEmpty()) return;
        updateBloodSugar(event.getList());
    }

    /**
     * Builds the device picker below the header. Each item debounces, closes the popup, returns if
     * that kind is already shown, then sets indexDeviceType, background, status, header text and
     * panel visibility, and finally clears readings with resetValue.
     */
    private void showPopWindow() {
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_device_pop_window, mLlAll, false);
        LinearLayout llPop = view.findViewById(R.id.ll_pop);
        TextView tvArmBand = view.findViewById(R.id.tv_arm_band);
        TextView tvBloodPressure = view.findViewById(R.id.tv_blood_pressure);
        TextView tvBloodSugar = view.findViewById(R.id.tv_blood_sugar);
        TextView tvBloodSugarUa = view.findViewById(R.id.tv_blood_sugar_ua);
        TextView tvBloodSugarFat = view.findViewById(R.id.tv_blood_sugar_fat);
        TextView tvBodyFat = view.findViewById(R.id.tv_body_fat);
        TextView tvBloodOxygen = view.findViewById(R.id.tv_blood_oxygen);
        TextView tvSleepBlanket = view.findViewById(R.id.tv_sleep_blanket);
        TextView tvWatch = view.findViewById(R.id.tv_watch);
        TextView tvBloodPressWatch = view.findViewById(R.id.tv_blood_pressure_watch);
        // The watch item is made visible in code, whatever the popup layout's default is.
        tvWatch.setVisibility(View.VISIBLE);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);

        // Restores full window opacity when the popup closes.
        popupWindow.setOnDismissListener(() -> {
            setBackgroundAlpha(1.0f);
        });
        // Giving the panel a click listener makes it clickable, so taps on its empty space are
        // consumed by the panel.
        llPop.setOnClickListener(view1 -> {

        });
        tvBloodPressWatch.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 13) return;
            indexDeviceType = 13;
            // Entering the watch screen clears any arm choice, so both arm buttons start from
            // idle; resetValue also shows the sync button, which appears only for this kind.
            bloodWatch = -1;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_blood_pressure));
            updateDeviceStatus(bloodPressureWatchDeviceModel);
            mTvDeviceName.setText(tvBloodPressWatch.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.VISIBLE);
            mLlTemperatureBloodOxygen.setVisibility(View.GONE);
            mLlBloodPressure.setVisibility(View.VISIBLE);
            mIvSwitch.setVisibility(View.GONE);
            ViewUtil.setVisibility(mLlBloodSugar, false);
            ViewUtil.setVisibility(mLlBodyFat, false);
            ViewUtil.setVisibility(mLlBloodOxygen, false);
            ViewUtil.setVisibility(mLlSleepBlanket, false);
            ViewUtil.setVisibility(mLlStep, false);
            ViewUtil.setVisibility(mTvDeviceStatus, true);
            ViewUtil.setVisibility(mLlBloodSugarUa, false);
            ViewUtil.setVisibility(mLlBloodSugarFat, false);
            findViewById(R.id.tv_data_synchronous).setVisibility(View.VISIBLE);
            resetValue();
        });
        tvArmBand.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 1) return;
            indexDeviceType = 1;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_arm_band));
            updateDeviceStatus(armBandDeviceModel);
            mTvDeviceName.setText(tvArmBand.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.VISIBLE);
            mLlTemperatureBloodOxygen.setVisibility(View.VISIBLE);
            mLlBloodPressure.setVisibility(View.GONE);
            mIvSwitch.setVisibility(View.VISIBLE);
            ViewUtil.setVisibility(mLlBloodSugar, false);
            ViewUtil.setVisibility(mLlBodyFat, false);
            ViewUtil.setVisibility(mLlBloodOxygen, false);
            ViewUtil.setVisibility(mLlSleepBlanket, false);
            ViewUtil.setVisibility(mLlStep, false);
            ViewUtil.setVisibility(mTvDeviceStatus, true);
            ViewUtil.setVisibility(mLlBloodSugarUa, false);
            ViewUtil.setVisibility(mLlBloodSugarFat, false);
            resetValue();
        });
        tvBloodPressure.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 2) return;
            indexDeviceType = 2;
            // The cuff screen starts with no arm selected.
            isLeftArm = -1;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_blood_pressure));
            updateDeviceStatus(bloodPressureDeviceModel);
            mTvDeviceName.setText(tvBloodPressure.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.VISIBLE);
            mLlTemperatureBloodOxygen.setVisibility(View.GONE);
            mLlBloodPressure.setVisibility(View.VISIBLE);
            mIvSwitch.setVisibility(View.GONE);
            ViewUtil.setVisibility(mLlBloodSugar, false);
            ViewUtil.setVisibility(mLlBodyFat, false);
            ViewUtil.setVisibility(mLlBloodOxygen, false);
            ViewUtil.setVisibility(mLlSleepBlanket, false);
            ViewUtil.setVisibility(mLlStep, false);
            ViewUtil.setVisibility(mTvDeviceStatus, true);
            ViewUtil.setVisibility(mLlBloodSugarUa, false);
            ViewUtil.setVisibility(mLlBloodSugarFat, false);
            resetValue();
        });
        tvBloodSugar.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 3) return;
            indexDeviceType = 3;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_blood_sugar));
            updateDeviceStatus(bloodSugarDeviceModel);
            mTvDeviceName.setText(tvBloodSugar.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.GONE);
            mLlTemperatureBloodOxygen.setVisibility(View.GONE);
            mLlBloodPressure.setVisibility(View.GONE);
            mIvSwitch.setVisibility(View.VISIBLE);
            ViewUtil.setVisibility(mLlBloodSugar, true);
            ViewUtil.setVisibility(mLlBodyFat, false);
            ViewUtil.setVisibility(mLlBloodOxygen, false);
            ViewUtil.setVisibility(mLlSleepBlanket, false);
            ViewUtil.setVisibility(mLlStep, false);
            ViewUtil.setVisibility(mTvDeviceStatus, true);
            ViewUtil.setVisibility(mLlBloodSugarUa, false);
            ViewUtil.setVisibility(mLlBloodSugarFat, false);
            resetValue();
        });
        tvBloodSugarUa.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 8) return;
            indexDeviceType = 8;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_blood_sugar));
            updateDeviceStatus(bloodSugarUaDeviceModel);
            mTvDeviceName.setText(tvBloodSugarUa.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.GONE);
            mLlTemperatureBloodOxygen.setVisibility(View.GONE);
            mLlBloodPressure.setVisibility(View.GONE);
            mIvSwitch.setVisibility(View.VISIBLE);
            ViewUtil.setVisibility(mLlBloodSugar, false);
            ViewUtil.setVisibility(mLlBodyFat, false);
            ViewUtil.setVisibility(mLlBloodOxygen, false);
            ViewUtil.setVisibility(mLlSleepBlanket, false);
            ViewUtil.setVisibility(mLlStep, false);
            ViewUtil.setVisibility(mTvDeviceStatus, true);
            ViewUtil.setVisibility(mLlBloodSugarUa, true);
            ViewUtil.setVisibility(mLlBloodSugarFat, false);
            resetValue();
            // The uric-acid panel opens on its sugar tab, matching the defaults set by the tab 1
            // click.
            mIvBloodSugarUaArrow1.setVisibility(View.VISIBLE);
            mTvBloodSugarUaTab1.setTextColor(0xffffffff);
            mIvBloodSugarUaArrow2.setVisibility(View.INVISIBLE);
            mTvBloodSugarUaTab2.setTextColor(0x66ffffff);
            mTvBloodSugarUaName.setText("血糖");
            mTvBloodSugarUaValue.setText("0");
            mTvBloodSugarUaUnit.setText("mmol/L");
        });
        tvBloodSugarFat.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 9) return;
            indexDeviceType = 9;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_blood_sugar));
            updateDeviceStatus(bloodSugarFatDeviceModel);
            mTvDeviceName.setText(tvBloodSugarFat.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.GONE);
            mLlTemperatureBloodOxygen.setVisibility(View.GONE);
            mLlBloodPressure.setVisibility(View.GONE);
            mIvSwitch.setVisibility(View.VISIBLE);
            ViewUtil.setVisibility(mLlBloodSugar, false);
            ViewUtil.setVisibility(mLlBodyFat, false);
            ViewUtil.setVisibility(mLlBloodOxygen, false);
            ViewUtil.setVisibility(mLlSleepBlanket, false);
            ViewUtil.setVisibility(mLlStep, false);
            ViewUtil.setVisibility(mTvDeviceStatus, true);
            ViewUtil.setVisibility(mLlBloodSugarUa, false);
            ViewUtil.setVisibility(mLlBloodSugarFat, true);
            resetValue();
            // The lipid panel opens on its sugar tab with the lipid sub-panel hidden, matching the
            // defaults set by the tab 1 click.
            mIvBloodSugarFatArrow1.setVisibility(View.VISIBLE);
            mTvBloodSugarFatTab1.setTextColor(0xffffffff);
            mIvBloodSugarFatArrow2.setVisibility(View.INVISIBLE);
            mTvBloodSugarFatTab2.setTextColor(0x66ffffff);
            mLlBloodSugarFatSugar.setVisibility(View.VISIBLE);
            mLlBloodSugarFatFat.setVisibility(View.GONE);
            mTvBloodSugarFatSugar.setText("血糖");
            mTvBloodSugarFatSugarValue.setText("0");
            mTvBloodSugarFatSugarUnit.setText("mmol/L");
        });
        tvBodyFat.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 4) return;
            indexDeviceType = 4;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_arm_band));
            updateDeviceStatus(bodyFatDeviceModel);
            mTvDeviceName.setText(tvBodyFat.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.GONE);
            mLlTemperatureBloodOxygen.setVisibility(View.GONE);
            mLlBloodPressure.setVisibility(View.GONE);
            mIvSwitch.setVisibility(View.VISIBLE);
            ViewUtil.setVisibility(mLlBloodSugar, false);
            ViewUtil.setVisibility(mLlBodyFat, true);
            ViewUtil.setVisibility(mLlBloodOxygen, false);
            ViewUtil.setVisibility(mLlSleepBlanket, false);
            ViewUtil.setVisibility(mLlStep, false);
            // The scale screen hides the connection status because the scale is not tracked
            // through updateDeviceStatus.
            ViewUtil.setVisibility(mTvDeviceStatus, false);
            ViewUtil.setVisibility(mLlBloodSugarUa, false);
            ViewUtil.setVisibility(mLlBloodSugarFat, false);
            resetValue();
        });
        tvSleepBlanket.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 5) return;
            indexDeviceType = 5;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_sleep_blanket));
            // The blanket's status is cleared rather than checked over Bluetooth, because
            // updateBlanketData fills it from the server poll.
            mTvDeviceStatus.setText("");
            mTvCarryStatus.setVisibility(View.GONE);
            mTvDeviceName.setText(tvSleepBlanket.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.GONE);
            mLlTemperatureBloodOxygen.setVisibility(View.GONE);
            mLlBloodPressure.setVisibility(View.GONE);
            mIvSwitch.setVisibility(View.VISIBLE);
            ViewUtil.setVisibility(mLlBloodSugar, false);
            ViewUtil.setVisibility(mLlBodyFat, false);
            ViewUtil.setVisibility(mLlBloodOxygen, false);
            ViewUtil.setVisibility(mLlSleepBlanket, true);
            ViewUtil.setVisibility(mLlStep, false);
            ViewUtil.setVisibility(mTvDeviceStatus, true);
            ViewUtil.setVisibility(mLlBloodSugarUa, false);
            ViewUtil.setVisibility(mLlBloodSugarFat, false);
            resetValue();
        });
        tvBloodOxygen.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 6) return;
            indexDeviceType = 6;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_blood_oxygen));
            updateDeviceStatus(bloodOxygenDeviceModel);
            mTvDeviceName.setText(tvBloodOxygen.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.GONE);
            mLlTemperatureBloodOxygen.setVisibility(View.GONE);
            mLlBloodPressure.setVisibility(View.GONE);
            mIvSwitch.setVisibility(View.VISIBLE);
            ViewUtil.setVisibility(mLlBloodSugar, false);
            ViewUtil.setVisibility(mLlBodyFat, false);
            ViewUtil.setVisibility(mLlBloodOxygen, true);
            ViewUtil.setVisibility(mLlSleepBlanket, false);
            ViewUtil.setVisibility(mLlStep, false);
            ViewUtil.setVisibility(mTvDeviceStatus, true);
            ViewUtil.setVisibility(mLlBloodSugarUa, false);
            ViewUtil.setVisibility(mLlBloodSugarFat, false);
            resetValue();
        });
        tvWatch.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (indexDeviceType == 7) return;
            indexDeviceType = 7;
            mFlBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_real_time_watch));
            mTvDeviceStatus.setText("");
            mTvCarryStatus.setVisibility(View.GONE);
            mTvDeviceName.setText(tvWatch.getText().toString());
            mLlBloodPressureHeartRate.setVisibility(View.VISIBLE);
            mLlTemperatureBloodOxygen.setVisibility(View.VISIBLE);
            mLlBloodPressure.setVisibility(View.GONE);
            mIvSwitch.setVisibility(View.VISIBLE);
            ViewUtil.setVisibility(mLlBloodSugar, false);
            ViewUtil.setVisibility(mLlBodyFat, false);
            ViewUtil.setVisibility(mLlBloodOxygen, false);
            ViewUtil.setVisibility(mLlSleepBlanket, false);
            ViewUtil.setVisibility(mLlStep, true);
            // The watch screen hides the connection status and shows the step panel; its data
            // comes only from server polling.
            ViewUtil.setVisibility(mTvDeviceStatus, false);
            ViewUtil.setVisibility(mLlBloodSugarUa, false);
            ViewUtil.setVisibility(mLlBloodSugarFat, false);
            resetValue();
        });
        // Full opacity is set before showing, so the window behind the popup is not dimmed.
        setBackgroundAlpha(1.0f);
        // Gives the arm band item the same name suffix as the header in initView; when several
        // bound arm bands have names with spaces, the last one wins.
        List<DeviceModel> list = AppDataBase.getInstance().deviceDao().queryAll();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1 && !TextUtils.isEmpty(list.get(i).getName())) {
                if (list.get(i).getName().contains(" ")) {
                    tvArmBand.setText("手臂环/" + list.get(i).getName().split(" ")[0]);
                }
            }
        }
        //弹窗显示在控件底部
        popupWindow.showAsDropDown(mTvDeviceName, 0, 0);
    }

    /**
     * Zeros every reading field on all panels and resets the bed image, then shows the history
     * sync button only on the watch screen (kind 13). It does not touch isStart or the connection
     * status text.
     */
    private void resetValue() {
        mTvBloodPressure.setText("0");
        mTvHeartRate.setText("0");
        mTvTemperature.setText("0");
        mTvBloodO2.setText("0");
        mtvBloodSugar.setText("0");
        mTvBloodSugarUaValue.setText("0");
        mTvBloodSugarFatSugarValue.setText("0");
        mTvBloodSugarFatTc.setText("0");
        mTvBloodSugarFatTg.setText("0");
        mTvBloodSugarFatLdl.setText("0");
        mTvBloodSugarFatHdl.setText("0");
        mTvBloodSugarFatNonHdl.setText("0");
        mTvBloodSugarFatTcHdl.setText("0");
        mTvBloodSugarFatLdlHdl.setText("0");
        mTvWeight.setText("0");
        mTvBodyFat.setText("0");
        mTvSpo2.setText("0");
        mTvPi.setText("0");
        mTvPR.setText("0");
        mTvBreath.setText("0");
        mTvHr.setText("0");
        mIvBed.setImageResource(R.mipmap.ic_off_bed);
        mtvStep.setText("0");
        if (indexDeviceType == 13) {
            findViewById(R.id.tv_data_synchronous).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_data_synchronous).setVisibility(View.GONE);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes(); // 0.0~1.0
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Shows "已连接" only when the Ble library holds the device and reports it connected. The carry
     * status appears only on the arm band screen when connected: stored value 1 gives "已穿戴", any
     * other value "未穿戴".
     */
    private void updateDeviceStatus(DeviceModel device) {
        if (device == null) {
            mTvDeviceStatus.setText("未连接");
            mTvCarryStatus.setVisibility(View.GONE);
            return;
        }
        BleDevice bleDevice = Ble.getInstance().getBleDevice(device.getMac());
        boolean isConnect = false;
        if (bleDevice != null) {
            isConnect = bleDevice.isConnected();
        }
        mTvDeviceStatus.setText(isConnect ? "已连接" : "未连接");
        if (indexDeviceType == 1 && isConnect) {
            mTvCarryStatus.setVisibility(View.VISIBLE);
            int carryStatus = UserDataSPUtil.getInstance().getInt("SP_CARRY_STATUS");
            mTvCarryStatus.setText(carryStatus == 1 ? "已穿戴" : "未穿戴");
        } else {
            mTvCarryStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Asks before opening the system Bluetooth-enable request; request code 1 is the one
     * onActivityResult checks to retry initBle.
     */
    private void openBleTipDialog() {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, rootView) -> {
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            RoundTextView tvCancel = rootView.findViewById(R.id.tv_cancel);
            RoundTextView tvSure = rootView.findViewById(R.id.tv_sure);
            tvTitle.setText("温馨提示");
            tvContent.setText("蓝牙未开启，是否启用？");
            tvCancel.setOnClickListener(v -> {
                dialog.doDismiss();
            });
            tvSure.setOnClickListener(v -> {
                dialog.doDismiss();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            });
        }).setAlign(BaseDialog.ALIGN.DEFAULT).show();
    }

    /**
     * Offers the values 1 to 6 (loop from 1 while below 7). Picking one stores it in
     * bloodSugarTime and calls initBle, which routes to startBloodSugar for the current kind;
     * closing the dialog without picking leaves it at 0.
     */
    private void selectBloodSugarTimeDialog() {
        bloodSugarTime = 0;
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i < 7; i++) {
            list.add(i);
        }
        CustomDialog.build(mActivity, R.layout.dialog_select_blood_sugar_time, (dialog, rootView) -> {
            RecyclerView mRecyclerView = rootView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            BaseQuickAdapter<Integer, BaseViewHolder> selectAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>
                    (R.layout.adapter_select_blood_sugar_time) {
                @Override
                protected void convert(BaseViewHolder holder, Integer item) {
                    RoundTextView mTvMinute = holder.getView(R.id.tv_minute);
                    int text = item;
                    mTvMinute.setText(String.valueOf(text));
                }
            };
            mRecyclerView.setAdapter(selectAdapter);
            selectAdapter.setOnItemClickListener((adapter, view1, position) -> {
                if (BtnClickUtil.isFastDoubleClick(view1.getId())) return;
                dialog.doDismiss();
                bloodSugarTime = selectAdapter.getData().get(position);
                initBle();
            });
            selectAdapter.setList(list);
        }).setAlign(BaseDialog.ALIGN.DEFAULT).show();
    }

    /**
     * Only an accepted Bluetooth-enable request (code 1, RESULT_OK) retries the start, for
     * whichever kind is shown at that moment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                initBle();
            }
        }
    }

    /**
     * Launches this screen from any context; it takes no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RealTimeDataActivity.class));
    }

    /**
     * Clears the session id and disconnects all three blood-sugar meters whether or not they were
     * used; each stop method returns early when its device is not bound.
     */
    @Override
    public void finish() {
        super.finish();
        isStart = false;
        UserDataSPUtil.getInstance().put("SP_REAL_DATA_UUID", "");
        stopBloodSugar();//停止测量
        stopBloodSugarUa();
        stopBloodSugarFat();
    }

    /**
     * Removes the three poll message codes and cancels the timer so no poll reaches views after
     * destruction; RxLife already ends the requests bound to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}

/*
 * Runs measurements on this phone when a chat peer asks for them, and sends the results back as
 * JMessage single transparent commands. onMeasurement handles each incoming command: a start
 * request picks a bound device of the requested type, checks Bluetooth, marks a session busy, and
 * runs one shared runnable that starts the path for that type. Results come back through EventBus
 * subscribers, a LiveData observer, or SDK callbacks. Each of these replies to mOtherJidName and
 * usually calls destroy. destroy clears the session, unregisters from EventBus and drops the
 * singleton, so the next getInstance builds and registers a fresh object.
 */
package com.rallavan.xubiwatch.common;

import android.app.Activity;
import android.app.Notification;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.common.AcLifeCallbacksImp;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.elvishew.xlog.XLog;
import com.rallavan.chat.util.NotificationUtils;
import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ble.AllBleWrapperCallback;
import com.rallavan.xubiwatch.code.chat.IRemoteMeasurement;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.ArmBandCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodSugarLocalDataModel;
import com.rallavan.xubiwatch.database.model.DeviceModel;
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
import com.rallavan.xubiwatch.ui.device.model.BloodPressureWatchModel;
import com.rallavan.xubiwatch.utils.BloodPressureWatchUtil;
import com.rallavan.xubiwatch.utils.SnowflakeIdWorker;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.utils.GsonUtil;

public class RemoteMeasurement implements IRemoteMeasurement {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * destroy sets it back to null.
     */
    private static volatile RemoteMeasurement instance;

    /**
     * Bound device picked by openBindDev for the current request; its MAC is the key for every
     * Bluetooth lookup, connection and database query in a session.
     */
    private DeviceModel mDeviceModel;

    private String mChatType;
    /**
     * User name that receives every reply; onMeasurement sets it from the request's imid, and
     * destroy clears it.
     */
    private String mOtherJidName;


    /**
     * Start time of the session; the BloodPressureSwitchEvent handler uses it to ignore a
     * switch-off that arrives within 1100 ms of starting.
     */
    private long startTimer;

    /**
     * The request's original detail code, kept unmapped (for example "12", not "2") so the
     * runnable and subscribers can route by it.
     */
    private String typeMeasurement;
    /**
     * Busy flag; while true, a new start request is refused with remote_busy.
     */
    private boolean isMeasurement;
    /**
     * True until the peer sends remote_rec_real_id; while true, onEvent("1") and
     * OnBloodSugarDataEvent keep sending result replies.
     */
    private boolean isSendRealId;
    /**
     * Zero until onEvent(String) first sees data; after that, a type "2" session ends once the
     * runnable runs 71 s or more after this time.
     */
    private long startMeasurementTimer = 0;


    private final long commOutTimer = 60 * 1000;
    /**
     * Fallback that reports a Bluetooth connection failure and ends the session; it is removed
     * whenever data arrives and in destroy.
     */
    private Runnable mCommRunnable;

    /**
     * 70 * 1000 + 1000 = 71000 ms, compared against the time since the first data in the
     * runnable's type "2" check.
     */
    private final long measurementOutTimer = 70 * 1000 + 1000;
    private Runnable mRunnable;


    /**
     * The same id is used to post and to cancel, so destroy removes the ongoing notification that
     * openBindDev shows.
     */
    private static final int NOTIFICATION_ID = 0x2711;

    private BasicCallback mMessageListener;
    private RemoteMeasurement() {
        isMeasurement = false;
        isSendRealId = true;
        EventBus.getDefault().register(this);
        UserDataSPUtil.getInstance().put("SP_REAL_DATA_UUID", "");
    }

    /**
     * Checks instance once without the lock for speed and again inside it, so two threads cannot
     * both construct an instance.
     */
    public static RemoteMeasurement getInstance() {
        if (instance == null) {
            synchronized (RemoteMeasurement.class) {
                if (instance == null) {
                    instance = new RemoteMeasurement();
                }
            }
        }
        return instance;
    }

    @Override
    public void onMeasurement(Map<String, String> map) {
        // contentType must be present, since switching on a null String throws
        // NullPointerException.
        switch (map.get("contentType")) {
            case "remote_measurement":
                if (isMeasurement) {
                    // The busy reply goes to the new requester's imid, while mOtherJidName still
                    // points at the peer of the running session.
                    sendMessage("REMOTE_TYPE", map.get("imid"), "remote_busy", "正在远程测量");
                    return;
                }
                // The requester is stored before openBindDev so that its failure replies reach
                // that requester.
                mOtherJidName = map.get("imid");
                openBindDev(map.get("detail"), map.get("body"));
                break;
            case "remote_close_mea":

                // Blood-sugar sessions connect through MulticriteriaSDKManager, so that connection
                // is dropped before the common cleanup.
                if (TextUtils.equals(typeMeasurement, "3")) {
                    stopBloodSugar();
                }
                destroy();
                break;
            case "remote_rec_real_id":
                // The peer has acknowledged the real id, so later data events stop sending it.
                isSendRealId = false;
                break;
        }
    }

    /**
     * Takes the requested type code and the notification body text; each early return replies with
     * a reason and leaves isMeasurement false.
     */
    private void openBindDev(String detail, String other) {
        List<DeviceModel> list = AppDataBase.getInstance().deviceDao().queryAll();
        // A null or empty device table ends the request here.
        if (list == null || list.size() == 0) {
            sendMessage(mChatType, mOtherJidName, "remote_no_device", "没有绑定设备");
            return;
        }

        String typeId = detail;
        // Maps request codes to stored device types: "11" and "12" (left and right arm, per the
        // runnable's comments) need a type 2 device, and "11114" and "11115" need type 13. For
        // example, "12" becomes "2" and selects the first device whose getType() is 2.
        if (TextUtils.equals("11", typeId) || TextUtils.equals("12", typeId)) {
            typeId = "2";
        }

        if (TextUtils.equals("11114", typeId) || TextUtils.equals("11115", typeId)) {
            typeId = "13";
        }

        mDeviceModel = null;
        // Compares the type as a string against each bound device; if several devices share the
        // type, the first one in the list wins.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(typeId, "" + list.get(i).getType())) {
                mDeviceModel = list.get(i);
                break;
            }
        }
        if (mDeviceModel == null) {
            sendMessage(mChatType, mOtherJidName, "remote_no_device", "没有绑定设备");
            return;
        }

        // Type "7" replies with the device MAC and ends at once, with no Bluetooth checks and no
        // measurement.
        if (TextUtils.equals(detail, "7")) {
            sendMessage(mChatType, mOtherJidName, "remote_conn_ble", mDeviceModel.getMac());
            destroy();
            return;
        }

        // Checks run in order (Bluetooth support, adapter enabled, device connected), and each
        // failure sends its own contentType.
        if (!Ble.getInstance().isSupportBle(BaseApp.getContext())) {
            sendMessage(mChatType, mOtherJidName, "remote_no_ble", "设备没有蓝牙功能");
            return;
        } else if (!Ble.getInstance().isBleEnable()) {
            sendMessage(mChatType, mOtherJidName, "remote_no_open_ble", "设备蓝牙未打开");
            return;
        }

        if (!Ble.getInstance().isDeviceConnected(mDeviceModel.getMac())) {
            sendMessage(mChatType, mOtherJidName, "remote_data_error", "绑定设备未连接");
            return;
        }

        // Resets the per-session values from any earlier session, then records the type and start
        // time the handlers route and time by.
        isSendRealId = true;
        startMeasurementTimer = 0;
        isMeasurement = true;
        typeMeasurement = detail;
        startTimer = System.currentTimeMillis();
        sendMessage(mChatType, mOtherJidName, "remote_ble_state", "设备已连接");
        // A fresh snowflake id marks this session in shared preferences; destroy and the
        // constructor clear it.
        UserDataSPUtil.getInstance().put("SP_REAL_DATA_UUID",
                "" + SnowflakeIdWorker.getInstance().nextId());
        // The first attempt runs right away on the calling thread; later attempts are posted
        // through HandlerUtil.
        getRunnable().run();
        NotificationUtils notificationUtils = new NotificationUtils(BaseApp.getContext());
        // An ongoing, max-priority notification shows the request body and the device name from
        // AlarmComm.getDeviceName(detail) until destroy cancels it.
        notificationUtils.setPriority(Notification.PRIORITY_MAX).setTicker("远程测量")
                .setFlags(Notification.FLAG_ONGOING_EVENT).sendNotification(NOTIFICATION_ID, other,
                "正在采集“" + AlarmComm.getDeviceName(detail) + "”远程数据", R.mipmap.app_launcher);
    }

    /**
     * Created once so that the same object can be posted to and removed from HandlerUtil; destroy
     * nulls it, so each session gets a new one.
     */
    private Runnable getRunnable() {
        if (mRunnable == null) {
            mRunnable = () -> {
                if (TextUtils.equals(typeMeasurement, "2")) {
                    // This limit only applies after the first data. For example, with the first
                    // data at 1000 ms, a run at 72000 ms gives 71000 ≥ 71000 and ends the session,
                    // while a run at 71999 ms does not.
                    if (startMeasurementTimer != 0 && System.currentTimeMillis() - startMeasurementTimer >= measurementOutTimer) {
                        sendMessage(mChatType, mOtherJidName,
                                "remote_close_rem",
                                "测量结束");
                        destroy();
                        return;
                    }
                }
                if (TextUtils.equals(typeMeasurement, "4")) {
                    // The body-fat helper is created on first use and reused on reruns; the
                    // BodyFatEvent subscriber reports the outcome.
                    if (mBodyFat == null) {
                        mBodyFat = new ComBodyFat();
                    }
                    mBodyFat.measureWeight(mDeviceModel.getMac());
                    return;
                } else if (TextUtils.equals(typeMeasurement, "3")) {
                    // Blood sugar first asks for the sample timing; connecting starts only after
                    // the user picks one.
                    selectBloodSugarTimeDialog();
                    return;
                } else if (TextUtils.equals("11", typeMeasurement)) {
                    // 左臂
                    UserDataSPUtil.getInstance().put("SP_BP_LEFT_RIGHT", "1");
                } else if (TextUtils.equals("12", typeMeasurement)) {
                    // 右臂
                    UserDataSPUtil.getInstance().put("SP_BP_LEFT_RIGHT", "2");
                }

                // Stores the wrist side for the watch before startMeasure is called below.
                if (TextUtils.equals("11114", typeMeasurement)) {
                    // 左手
                    BloodPressureWatchUtil.mAbout = "1";
                } else if (TextUtils.equals("11115", typeMeasurement)) {
                    // 右手
                    BloodPressureWatchUtil.mAbout = "2";
                }

                // Without a Ble device object for the MAC, a ConnectionEvent asks for a
                // connection. For type 2, 11 and 12 devices, onEvent(ConnectionStatusEvent) reruns
                // this runnable 2 s after success.
                if (Ble.getInstance().getBleDevice(mDeviceModel.getMac()) == null) {
                    EventBus.getDefault().post(new ConnectionEvent(mDeviceModel));
                } else {
                    // 已经连接了蓝牙
                    switch (typeMeasurement) {
                        case "1":
                            // Type "1" starts the timer task and reposts itself every 10 s until
                            // onEvent(String) reschedules it or destroy removes it.
                            EventBus.getDefault().post(new TimerTaskEvent(true));
                            HandlerUtil.runOnUiThreadDelay(mRunnable, 10 * 1000);
                            break;
                        case "2":
                        case "11":
                        case "12":
                            // destroy posts the matching false event for these same three types.
                            EventBus.getDefault().post(new BloodPressureRealStatusEvent(true));
                            break;
                        case "11114":
                        case "11115":
                        case "13":
                            // Clears any earlier watch result before attaching the observer; the
                            // observer returns on null, and destroy detaches it.
                            BloodPressureWatchUtil.jinyidiData.postValue(null);
                            BloodPressureWatchUtil.jinyidiData.observeForever(bloodPressureWatchModelObserver);
                            BloodPressureWatchUtil.startMeasure();
                            break;
                        case "6":
                            // Type "6" replies right away; OnBloodOxygenDataEvent also replies on
                            // each reading.
                            sendMessage(mChatType, mOtherJidName, "remote_conn_ble", typeMeasurement);
                            break;
                    }
                    Log.d("remote_", "发起采集数据");
                }
            };
        }
        return mRunnable;
    }

    /**
     * Offers six timing choices (values 1 to 6, labelled in convert). CustomDialog needs an
     * AppCompatActivity, so with no such foreground activity the request fails and the session
     * ends.
     */
    private void selectBloodSugarTimeDialog() {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i < 7; i++) {
            list.add(i);
        }
        Activity activity = AcLifeCallbacksImp.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof AppCompatActivity) {
            CustomDialog.build((AppCompatActivity) activity, R.layout.dialog_select_blood_sugar_time, (dialog, v) -> {
                RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                BaseQuickAdapter bluetoothAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.adapter_select_blood_sugar_time) {
                    @Override
                    protected void convert(BaseViewHolder holder, Integer item) {
                        TextView tvTime = holder.getView(R.id.tv_time);
                        switch (item) {
                            case 1:
                                tvTime.setText("空腹");
                                break;
                            case 2:
                                tvTime.setText("餐后1小时");
                                break;
                            case 3:
                                tvTime.setText("餐后2小时");
                                break;
                            case 4:
                                tvTime.setText("餐后3小时");
                                break;
                            case 5:
                                tvTime.setText("临时");
                                break;
                            case 6:
                                tvTime.setText("睡前");
                                break;
                        }
                    }
                };
                recyclerView.setAdapter(bluetoothAdapter);
                bluetoothAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    // Drops rapid repeat taps, then dismisses the dialog and connects with the
                    // chosen value; for example, tapping the "睡前" row passes 6.
                    if (BtnClickUtil.isFastDoubleClick(view.getId())) return;
                    dialog.doDismiss();
                    startBloodSugar((Integer) bluetoothAdapter.getData().get(position));
                });
                bluetoothAdapter.setList(list);
            }).setAlign(BaseDialog.ALIGN.DEFAULT).show();
        } else {
            sendMessage(mChatType, mOtherJidName, "remote_data_error", "程序未打开");
            destroy();
        }
    }

    /**
     * 停止测量
     */
    private void stopBloodSugar() {
        // Does nothing when no device was chosen; otherwise disconnects the same SNDevice that
        // startBloodSugar connected.
        if (mDeviceModel == null) return;
        List<SNDevice> devOutList = new ArrayList<>(1);
        devOutList.add(new SNDevice(13, mDeviceModel.getMac()));
        MulticriteriaSDKManager.disConectDevice(devOutList);
    }

    /**
     * Connects the single chosen device through the SDK; its callbacks report results and failures
     * until the session ends.
     */
    private void startBloodSugar(int glucoseState) {
        List<SNDevice> snDevices = new ArrayList<>(1);
        snDevices.add(new SNDevice(13, mDeviceModel.getMac()));
        Toastor toastor = new Toastor();
        toastor.showToast("请稍等，正在连接中");
        MulticriteriaSDKManager.startConnect(snDevices, false, new SnCallBack() {
            @Override
            public void onDataComing(SNDevice snDevice, DeviceDetectionData deviceDetectionData) {
                // Readings arriving after the session changed type, or without a record, are
                // ignored. An empty glucose value sends an error but keeps the session open.
                if (TextUtils.equals("3", typeMeasurement)) {
                    if (deviceDetectionData == null || deviceDetectionData.getSnDataCardioCbek() == null) {
                        return;
                    }

                    if (TextUtils.isEmpty(deviceDetectionData.getSnDataCardioCbek().getGlucose())) {
                        sendMessage(mChatType, mOtherJidName, "remote_data_error", "测量失败");
                        return;
                    }

                    // Copies every field of the reading into a local row for the current user and
                    // device, stores it, then asks AllBleWrapperCallback to upload data for that
                    // MAC.
                    BloodSugarLocalDataModel bloodSugarLocalDataModel = new BloodSugarLocalDataModel();
                    bloodSugarLocalDataModel.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
                    bloodSugarLocalDataModel.setMac(mDeviceModel.getMac());
                    bloodSugarLocalDataModel.setCreateTime(deviceDetectionData.getSnDataCardioCbek().getTestTime());
                    bloodSugarLocalDataModel.setValueChol(deviceDetectionData.getSnDataCardioCbek().getValueChol());
                    bloodSugarLocalDataModel.setValueTrig(deviceDetectionData.getSnDataCardioCbek().getValueTrig());
                    bloodSugarLocalDataModel.setValueHdlChol(deviceDetectionData.getSnDataCardioCbek().getValueHdlChol());
                    bloodSugarLocalDataModel.setValueCalcLdl(deviceDetectionData.getSnDataCardioCbek().getValueCalcLdl());
                    bloodSugarLocalDataModel.setValueTcHdl(deviceDetectionData.getSnDataCardioCbek().getValueTcHdl());
                    bloodSugarLocalDataModel.setLdlcHdlc(deviceDetectionData.getSnDataCardioCbek().getLdlcHdlc());
                    bloodSugarLocalDataModel.setNonHdlc(deviceDetectionData.getSnDataCardioCbek().getNonHdlc());
                    bloodSugarLocalDataModel.setGlucose(deviceDetectionData.getSnDataCardioCbek().getGlucose());
                    bloodSugarLocalDataModel.setCardioCbekUnit(deviceDetectionData.getSnDataCardioCbek().getCardioCbekUnit().getDesc());
                    // A state of 0 is saved as "5"; any other choice is kept, so 3 is saved as
                    // "3".
                    bloodSugarLocalDataModel.setGlucoseState(String.valueOf(glucoseState == 0 ? 5 : glucoseState));
                    AppDataBase.getInstance().
                            bloodSugarLocalDataDao().insert(bloodSugarLocalDataModel);
                    AllBleWrapperCallback.getInstance().uploadBloodData(bloodSugarLocalDataModel.getMac(), 3, 1);
                }
            }

            @Override
            public void onDeviceStateChange(SNDevice snDevice, BoothDeviceConnectState boothDeviceConnectState) {
                // Acts only during an active type "3" session; a connection state of 0
                // disconnects, reports a connection failure and ends the session.
                if (!isMeasurement || !TextUtils.equals("3", typeMeasurement)) {
                    return;
                }
                if (boothDeviceConnectState.getmState() == 0) {
                    stopBloodSugar();
                    sendMessage(mChatType, mOtherJidName, "remote_data_error", "设备连接失败");
                    destroy();
                }
            }

            @Override
            public void onDetectionStateChange(SNDevice snDevice, DeviceDetectionState deviceDetectionState) {

            }
        });
    }


    /**
     * Lazily created like mRunnable, so removeRunable gets the exact object that might have been
     * posted.
     */
    private Runnable getCommRunnable() {
        if (mCommRunnable == null) {
            mCommRunnable = () -> {
                sendMessage(mChatType, mOtherJidName, "remote_conn_ble_error", "连接蓝牙失败");
                destroy();
            };
        }
        return mCommRunnable;
    }

    /**
     * 获取设备采集到数据，并提交成功
     *
     * @param action 获取到的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBleDataEvent action) {
        // Only non-timer refreshes count as data for the type "1" path.
        if (!action.isTimer()) {
            onEvent("1");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BloodPressureDataEvent action) {
        // Blood-pressure sessions are handled by OnBloodPressureDataEvent, which receives the same
        // event; other sessions go to onEvent("2"), which replies and ends.
        if (TextUtils.equals(typeMeasurement, "2") ||
                TextUtils.equals(typeMeasurement, "11") ||
                TextUtils.equals(typeMeasurement, "12")) {
            return;
        }
        onEvent("2");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionStatusEvent action) {
        // The type is turned into a string so it can be compared with the request codes; it stays
        // empty when the event has no device. Only events for the current device's MAC with type
        // 2, 11 or 12 pass.
        String typeId = "";
        if(action.getDeviceModel()!=null){
           typeId +=action .getDeviceModel().getType();
        }
        if (mDeviceModel == null || action.getDeviceModel()==null || !TextUtils.equals(mDeviceModel.getMac(), action.getDeviceModel().getMac())
            || (!TextUtils.equals(typeId, "2")
                &&!TextUtils.equals(typeId, "11")
                && !TextUtils.equals(typeId, "12"))) {
            return;
        }

        if (action.isSuccess()) {
            // Reports the connection, then reruns the runnable 2 s later so it finds the device
            // object and starts measuring.
            sendMessage(mChatType, mOtherJidName, "remote_ble_state", action.isSuccess() ? "设备已连接" : "设备已断开");
            HandlerUtil.runOnUiThreadDelay(getRunnable(), 2000);
        } else {
            // A failed connection ends the session.
            sendMessage(mChatType, mOtherJidName,
                    "remote_close_rem",
                    "测量结束");
            destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BodyFatEvent event) {
        // Success only reports type "4" and leaves the session open; failure forwards the event's
        // message and ends it. Neither branch checks isMeasurement.
        if (event.isSuccess()) {
            sendMessage(mChatType, mOtherJidName, "remote_conn_ble", "4");
        } else {
            sendMessage(mChatType, mOtherJidName, "remote_data_error", event.getMessage());
            destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodPressureDataEvent(BloodPressureDataEvent bloodPressureDataEvent) {
        // For blood-pressure sessions, any data event completes the measurement: it replies with
        // the session's own code ("2", "11" or "12") and ends.
        if (bloodPressureDataEvent == null ||
                !(TextUtils.equals(typeMeasurement, "2") ||
                        TextUtils.equals(typeMeasurement, "11") ||
                        TextUtils.equals(typeMeasurement, "12")) || mDeviceModel == null) {
            return;
        }
        sendMessage(mChatType, mOtherJidName, "remote_conn_ble", typeMeasurement);
        destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BloodPressureSwitchEvent bloodPressureSwitchEvent) {
        if (bloodPressureSwitchEvent == null ||
                !(TextUtils.equals(typeMeasurement, "2") ||
                        TextUtils.equals(typeMeasurement, "11") ||
                        TextUtils.equals(typeMeasurement, "12")) || mDeviceModel == null) {
            return;
        }
        // Switch-off events within 1100 ms of starting are dropped. For example, with the start at
        // 0, an off event at 900 ms is ignored, while one at 1500 ms sends its message and ends
        // the session. On events never end it.
        if (System.currentTimeMillis() - startTimer < 1100 && !bloodPressureSwitchEvent.isOpen())
            return;
        if (!bloodPressureSwitchEvent.isOpen()) {
            sendMessage(mChatType, mOtherJidName, "remote_data_error",
                    bloodPressureSwitchEvent.getMessage());
            destroy();
        }

    }

    /**
     * Shared handler for data from the non-blood-pressure paths; it is ignored outside a session.
     */
    public void onEvent(String action) {
        if (!isMeasurement) return;

        Log.d("remote_", "采集到数据，并提交成功:");
        // Removing before posting keeps a single pending run, pushed 10 s after the latest data,
        // and the connection-failure fallback is cancelled.
        HandlerUtil.removeRunable(getRunnable());
        HandlerUtil.runOnUiThreadDelay(getRunnable(), 10 * 1000);
        HandlerUtil.removeRunable(getCommRunnable());
        switch (action) {
            case "2":
                sendMessage(mChatType, mOtherJidName, "remote_conn_ble", "2");
                destroy();
                return;
            case "1":
                // Sends the real id of the newest arm-band record for this user and device until
                // the peer acknowledges it. With no record it replies remote_data_no and returns
                // before the first-data time is set, although the runnable stays scheduled.
                if (isSendRealId) {
                    String userId = UserDataSPUtil.getInstance().getString("SP_ID");
                    ArmBandCallBackDataModel armBandCallBackDataModel =
                            AppDataBase.getInstance().armBandCallBackDataDao().
                                    getLastByUserIdAndMac(userId, mDeviceModel.getMac());
                    if (armBandCallBackDataModel == null) {
                        sendMessage(mChatType, mOtherJidName, "remote_data_no", "数据采集失败");
                        return;
                    }
                    String realId = armBandCallBackDataModel.getRealId();
                    sendMessage(mChatType, mOtherJidName, "remote_conn_ble", realId);
                    Log.d("remote_", "通知采集成功，传递：RealId+" + realId);
                }
                break;
        }

        // Only the first data sets this, so the 71 s limit counts from the first data, not the
        // latest.
        if (startMeasurementTimer == 0) {
            startMeasurementTimer = System.currentTimeMillis();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodOxygenDataEvent(BloodOxygenDataEvent bloodOxygenDataEvent) {
        // Acts only during a type "6" session; it ends the session if the Bluetooth device object
        // is gone, and otherwise replies once per reading.
        if (bloodOxygenDataEvent == null ||
                !(isMeasurement && TextUtils.equals(typeMeasurement, "6")) || mDeviceModel == null) {
            return;
        }
        if (Ble.getInstance().getBleDevice(mDeviceModel.getMac()) == null) {
            sendMessage(mChatType, mOtherJidName, "remote_data_error", "未连接");
            destroy();
        } else {
            sendMessage(mChatType, mOtherJidName, "remote_conn_ble", typeMeasurement);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodSugarDataEvent(BloodSugarDataEvent bloodSugarDataEvent) {
        // Replies "3" for each blood-sugar event until the peer acknowledges with
        // remote_rec_real_id.
        if (bloodSugarDataEvent == null ||
                !(TextUtils.equals(typeMeasurement, "3"))) return;

        if (!isSendRealId) return;
        sendMessage(mChatType, mOtherJidName, "remote_conn_ble", "3");

    }

    /**
     * Replies use a fixed body text and the shared logging callback.
     */
    private void sendMessage(String emType, String otherJidName, String contentType, String detail) {
        sendMessage(emType, otherJidName, contentType, "接收端发送数据", detail, getMessageListener());
    }

    /**
     * Puts the message into a JSON map with TYPE set to REMOTE_TYPE and imid set to this user's
     * own name, so the receiver's onMeasurement can reply to imid. The map is sent as a single
     * transparent command to otherName.
     */
    public static void sendMessage(String emType, String otherName, String contentType, String body,
                             String detail, BasicCallback callback) {
        HashMap<String, String> sendMap = new HashMap<>();
        sendMap.put("TYPE", "REMOTE_TYPE");
        sendMap.put("contentType", contentType);
        sendMap.put("body", body);
        sendMap.put("detail", detail);
        sendMap.put("imid", JMessageManager.getInstance().getMyUserName());
        String json = GsonUtil.toJson(sendMap);
        XLog.d("sendMessage=" + json);

        JMessageClient.sendSingleTransCommand(otherName, "", json, callback);
    }

    /**
     * Logging only: a result code of 0 logs success, and any other code logs failure with the
     * description.
     */
    private BasicCallback getMessageListener() {
        if (mMessageListener == null) {
            mMessageListener = new BasicCallback() {
                @Override
                public void gotResult(int rountine, String desc) {
                    if (rountine == 0) {
                        Log.d("remote_", "采集端-发送成功：" + desc);
                    } else {
                        Log.d("remote_", "采集端-发送失败：" + desc);
                    }
                }
            };
        }
        return mMessageListener;
    }

    public boolean isMeasurement() {
        return isMeasurement;
    }

    /**
     * destroy clears this value, so it has to be set again for later sessions.
     */
    public void setChatType(String chatType) {
        this.mChatType = chatType;
    }

    public void setOtherJidName(String otherJidName) {
        this.mOtherJidName = otherJidName;
    }

    /**
     * Body-fat helper reused across reruns of a type "4" session.
     */
    private ComBodyFat mBodyFat;

    /**
     * Null values are ignored. A non-empty message is an error unless it is one of the two
     * informational messages skipped below. A non-empty list is the result and always replies
     * "13", even for 11114 and 11115 sessions. Anything else sends a generic error, and every
     * reply ends the session.
     */
    private Observer<BloodPressureWatchModel> bloodPressureWatchModelObserver = bloodPressureWatchModel -> {
        if (bloodPressureWatchModel == null) return;

        if (!TextUtils.isEmpty(bloodPressureWatchModel.getMsg())) {
            String msg = bloodPressureWatchModel.getMsg();
            if ("设备响应指令".equals(msg)) return;
            if ("血压手表按键启动测量".equals(msg)) return;
            sendMessage(mChatType, mOtherJidName, "remote_data_error", msg);
            destroy();
            return;
        }
        if (bloodPressureWatchModel.getList() != null && !bloodPressureWatchModel.getList().isEmpty()) {

            sendMessage(mChatType, mOtherJidName, "remote_conn_ble", "13");
            destroy();
            return;
        }
        sendMessage(mChatType, mOtherJidName, "remote_data_error", "暂未处理的错误");
        destroy();
    };

    public void destroy() {
        // The status check runs before any field is cleared, because it reads typeMeasurement.
        if (TextUtils.equals(this.typeMeasurement, "2") || TextUtils.equals(this.typeMeasurement, "11")
                || TextUtils.equals(this.typeMeasurement, "12")) {
            EventBus.getDefault().post(new BloodPressureRealStatusEvent(false));
        }
        NotificationUtils notificationUtils = new NotificationUtils(BaseApp.getContext());
        notificationUtils.getManager().cancel(NOTIFICATION_ID);
        // From here on this object gets no events; since instance is nulled below, the next
        // getInstance creates and registers a new one.
        EventBus.getDefault().unregister(this);

        UserDataSPUtil.getInstance().put("SP_REAL_DATA_UUID", "");

        // The getters return the posted objects, so these removals cancel any pending runs before
        // the references are nulled below.
        HandlerUtil.removeRunable(getRunnable());
        HandlerUtil.removeRunable(getCommRunnable());
        // Detaches the watch observer and clears its last value, so the next session starts
        // without a stale result.
        BloodPressureWatchUtil.jinyidiData.removeObserver(bloodPressureWatchModelObserver);
        BloodPressureWatchUtil.jinyidiData.postValue(null);
        instance = null;
        isMeasurement = false;
        isSendRealId = true;

        mRunnable = null;
        mCommRunnable = null;
        mChatType = null;
        mOtherJidName = null;
        mMessageListener =null;
    }
}

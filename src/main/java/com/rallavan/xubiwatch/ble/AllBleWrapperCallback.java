/*
 * Receives every GATT notification from the connected health devices, turns the characteristic
 * bytes into a hex string, and lets each device parser decide by frame prefix or stored device MAC
 * whether the frame is its own. Parsers cache readings in local database tables and upload the
 * cached rows with RxHttp. Once the server accepts them, the cached rows are removed and the
 * result is reported through EventBus events or BloodPressureWatchUtil LiveData. The armband
 * history read is a reply-driven sequence: file count, id-list packages, per-file data packages,
 * delete, next file, with progress kept in isReadFileId, indexFileId and the file tables. The
 * blood pressure watch splits a record over two notifications held in stringBuffer, and counts
 * history batches in historyCount and historyValue. One shared instance serves every device, so
 * all of this state is shared across them.
 */
package com.rallavan.xubiwatch.ble;

import android.app.PendingIntent;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.heaton.blelibrary.ble.callback.wrapper.BleWrapperCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;
import cn.com.heaton.blelibrary.ble.utils.UuidUtils;

import com.pridevex.base.common.AcLifeCallbacksImp;
import com.pridevex.base.utils.AppDataSPUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ble.manager.XBleManager;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.ArmBandCallBackDataModel;
import com.rallavan.xubiwatch.database.model.ArmBandCallBackStepModel;
import com.rallavan.xubiwatch.database.model.ArmBandLocalDataModel;
import com.rallavan.xubiwatch.database.model.ArmBandLocalStepModel;
import com.rallavan.xubiwatch.database.model.BloodOxygenCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodOxygenLocalDataModel;
import com.rallavan.xubiwatch.database.model.BloodPressureCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodPressureLocalDataModel;
import com.rallavan.xubiwatch.database.model.BloodSugarCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodSugarLocalDataModel;
import com.rallavan.xubiwatch.database.model.BodyFatModel;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.database.model.ReadFileDataModel;
import com.rallavan.xubiwatch.database.model.ReadFileIdModel;
import com.rallavan.xubiwatch.database.model.ReadFinishFileModel;
import com.rallavan.xubiwatch.database.model.SleepModel;
import com.rallavan.xubiwatch.event.ArmBandDeleteFileEvent;
import com.rallavan.xubiwatch.event.ArmBandReadFileDataEvent;
import com.rallavan.xubiwatch.event.ArmBandReadFileDataStatusEvent;
import com.rallavan.xubiwatch.event.ArmBandReadFileIdEvent;
import com.rallavan.xubiwatch.event.ArmBandSetTimerSuccessEvent;
import com.rallavan.xubiwatch.event.ArmBandTimerDownEvent;
import com.rallavan.xubiwatch.event.ArmBandTimerTaskEvent;
import com.rallavan.xubiwatch.event.BloodOxygenDataEvent;
import com.rallavan.xubiwatch.event.BloodPressureDataEvent;
import com.rallavan.xubiwatch.event.BloodPressureRealStatusEvent;
import com.rallavan.xubiwatch.event.BloodPressureSwitchEvent;
import com.rallavan.xubiwatch.event.BloodSugarDataEvent;
import com.rallavan.xubiwatch.event.BodyFatEvent;
import com.rallavan.xubiwatch.event.RefreshBleDataEvent;
import com.rallavan.xubiwatch.event.ReportTipEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.alarm.AlarmDetailsActivity;
import com.rallavan.xubiwatch.ui.device.model.BloodPressureEvent;
import com.rallavan.xubiwatch.ui.device.model.BloodPressureWatchModel;
import com.rallavan.xubiwatch.ui.device.model.SetUpDynamicMeasurementModel;
import com.rallavan.xubiwatch.ui.device.model.SetUpDynamicMeasurementParentModel;
import com.rallavan.xubiwatch.utils.AlarmNotificationUtils;
import com.rallavan.xubiwatch.utils.AlarmRingUtil;
import com.rallavan.xubiwatch.utils.ArmBandUtil;
import com.rallavan.xubiwatch.utils.BloodPressureWatchUtil;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.google.gson.Gson;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.lihang.ShadowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功能描述：蓝牙IO BleWrapperCallback 实现类
 */
public class AllBleWrapperCallback extends BleWrapperCallback<BleDevice> {
    /**
     * Written under the class lock in getInstance but read without it; volatile makes the fully
     * built instance visible to threads that skip the lock.
     */
    private static volatile AllBleWrapperCallback instance;
    private static final String TAG = "AllBleWrapperCallback";
    /**
     * Service and characteristic pair handed to ArmBandUtil.write for the acknowledgement frames
     * sent from onChanged.
     */
    private UUID armWrUUid = UUID.fromString("000002ff-0000-1000-8000-00805f9b34fb");
    private UUID armserUUid = UUID.fromString("4d495349-bdd8-4152-ac0b-10992ec6feed");
    /**
     * Created on the first service discovery; each discovery puts that device's GATT, replacing
     * any entry for an equal key.
     */
    private HashMap<BleDevice, BluetoothGatt> dataMap;
    /**
     * Holds the first notification of a two-part watch record (prefix 5a000a) until the
     * 8-character second part arrives; emptied once the record is joined and overwritten when a
     * new first part comes.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * History batch being collected for the watch; a fresh one is created whenever a nonzero count
     * frame arrives.
     */
    private BloodPressureWatchModel historyValue;
    /**
     * Number of history records announced by the last 5a000260 frame; 0 means incoming watch
     * records are live readings and are uploaded one by one instead of collected.
     */
    private int historyCount = 0;
    private int index = 0;
    /**
     * True from a nonzero 0201 file count until the 0202 result 1 reply; decides whether an 08
     * package is read as file ids or as file data, and what a 10 frame means.
     */
    private boolean isReadFileId;
    /**
     * Payload of the first 08 half (child type 0) without its child-type byte, waiting for the
     * child type 1 half to be appended.
     */
    private String timerTaskData;
    /**
     * Id of the file whose data packages are being read; set when a file is chosen in the 10
     * branch or in readNextFile, and emptied when a new read starts. Data packages are stored only
     * while it is non-empty.
     */
    private String indexFileId;

    private AllBleWrapperCallback() {
    }

    public static AllBleWrapperCallback getInstance() {
        // The inner null check under the lock stops two threads that both passed the outer check
        // from building two instances.
        if (instance == null) {
            synchronized (AllBleWrapperCallback.class) {
                if (instance == null) {
                    instance = new AllBleWrapperCallback();
                }
            }
        }
        return instance;
    }

    @Override
    public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
        super.onChanged(device, characteristic);
        String data = ByteUtils.bytes2HexStr(characteristic.getValue());
        getArmBandData(device, data);
        getBloodPressureData(device, data);
        getBloodOxygenData(device, data);
        getFetalPreferenceData(device, data);
        getBloodPressureWatchData(device,data);
        // Looked up on every notification, so the acknowledgement follows whichever type-1 device
        // is currently saved; with none saved nothing is acknowledged.
        DeviceModel jyd = AppDataBase.getInstance().deviceDao().queryByType(1);
        if (jyd==null) return;
        String mac = jyd.getMac();
        if (!device.getBleAddress().equals(mac)) return;
        String characteristicData = ByteUtils.bytes2HexStr(characteristic.getValue());
        // The floor of 8 hex characters keeps substring(4, 6) in range; those two characters are
        // the third byte, the frame type.
        if (TextUtils.isEmpty(characteristicData) || !characteristicData.startsWith("aa") || characteristicData.length() < 8) return;
        String type = characteristicData.substring(4, 6);
        //回复手环上报的指令
        switch (type) {
            // Only types 06, 05, 01, 03, 08 and 11 get a fixed reply frame; any other type is left
            // unanswered.
            case "06":
                ArmBandUtil.write(armserUUid, armWrUUid, null, ByteUtils.hexStr2Bytes("aa0206040a"), device);
                break;
            case "05":
                ArmBandUtil.write(armserUUid, armWrUUid, null, ByteUtils.hexStr2Bytes("aa02050409"), device);
                break;
            case "01":
                ArmBandUtil.write(armserUUid, armWrUUid, null, ByteUtils.hexStr2Bytes("aa02010405"), device);
                break;
            case "03":
                ArmBandUtil.write(armserUUid, armWrUUid, null, ByteUtils.hexStr2Bytes("aa02030407"), device);
                break;
            case "08":
                ArmBandUtil.write(armserUUid, armWrUUid, null, ByteUtils.hexStr2Bytes("aa0208040c"), device);
                break;
            case "11":
                ArmBandUtil.write(armserUUid, armWrUUid, null, ByteUtils.hexStr2Bytes("aa02110415"), device);
                break;
        }
    }


    /**
     * Handles frames only from the stored device of type 13. Fixed status frames are matched whole
     * and turned into a message. Other frames are told apart by prefix: 5a0006 for settings,
     * 5a000a plus an 8-character follow-up for a measurement record, and 5a000260 for the history
     * count.
     */
    private void getBloodPressureWatchData(BleDevice device, String data) {
        DeviceModel jyd = AppDataBase.getInstance().deviceDao().queryByType(13);
        if (jyd == null) return;
        String mac = jyd.getMac();
        if (!device.getBleAddress().equals(mac)) return;
        BloodPressureWatchModel watchModel = new BloodPressureWatchModel();
        switch (data) {
            case "5a0002500557":
                XLog.d("血压手表低电");
                watchModel.setMsg("血压手表低电");
                break;
            case "5a0002510152":
                XLog.d("血压手表按键启动测量");
                watchModel.setMsg("血压手表按键启动测量");
                break;
            case "5a0002510251":
                XLog.d("血压手表按键停止测量");
                watchModel.setMsg("血压手表按键停止测量");
                break;
            case "5a0002520050":
                XLog.d("测量结果为：设备错误");
                watchModel.setMsg("测量结果为：设备错误");
                break;
            case "5a0002520151":
                watchModel.setMsg("测量结果为：检测不到脉搏");
                XLog.d("测量结果为：检测不到脉搏");
                break;
            case "5a0002520252":
                watchModel.setMsg("测量结果为：请保持安静");
                XLog.d("测量结果为：请保持安静");
                break;
            case "5a0002520353":
                XLog.d("测量结果为：佩带过紧");
                watchModel.setMsg("测量结果为：佩带过紧");
                break;
            case "5a0002520454":
                XLog.d("测量结果为：佩带过松");
                watchModel.setMsg("测量结果为：佩带过松");
                break;
            case "5a0002500153":
                XLog.d("按键返回时间界面");
                watchModel.setMsg("按键返回时间界面");
                break;
            case "5a0002400143":
                watchModel.setMsg("返回时间界面");
                XLog.d("返回时间界面");
                break;
            case "5a0002400042":
                watchModel.setMsg("设备响应指令");
                XLog.d("设备响应指令");
                break;
        }
        // The message model is posted only when a fixed status frame set a message, so prefix
        // frames below never post an empty model here.
        if(!TextUtils.isEmpty(watchModel.getMsg()))BloodPressureWatchUtil.jinyidiData.postValue(watchModel);
        if (data.startsWith("5a0006")) {
            // A settings frame with zero bytes at hex positions 12 and 16 carries the on/off state
            // as the single hex digit at position 8 (substring(2, 3) of substring(6, 18)), so
            // isOpen ranges from 0 to 15. For example, a ninth character of 1 gives isOpen 1. The
            // frame needs at least 18 characters.
            if (data.substring(12, 14).equals("00")&&"00".equals(data.substring(16, 18))) {
                int isOpen=Integer.parseInt(data.substring(6,18).substring(2,3),16);
                // getValue() is used without a null check, so the LiveData must already hold a
                // parent model before settings frames arrive.
                SetUpDynamicMeasurementParentModel model = BloodPressureWatchUtil.jinyidiSetUpDynamic.getValue();
                XLog.d("setting=="+isOpen);
                model.setIsOpen(isOpen);
                BloodPressureWatchUtil.jinyidiSetUpDynamic.postValue(model);
            } else {
                // Any other settings frame is kept raw and appended to the list, which is created
                // on first use; a repeated frame is appended again.
                SetUpDynamicMeasurementParentModel model = BloodPressureWatchUtil.jinyidiSetUpDynamic.getValue();
                ArrayList<SetUpDynamicMeasurementModel> list = model.getSetUpDynamicMeasurementModels();
                if (list == null) list = new ArrayList<>();
                SetUpDynamicMeasurementModel setUpDynamicMeasurementModel = new SetUpDynamicMeasurementModel();
                setUpDynamicMeasurementModel.setData(data);
                XLog.d("setUpDynamicMeasurementModel=="+setUpDynamicMeasurementModel.toString());
                list.add(setUpDynamicMeasurementModel);
                model.setSetUpDynamicMeasurementModels(list);
                BloodPressureWatchUtil.jinyidiSetUpDynamic.postValue(model);
            }
        } else if (data.startsWith("5a000a")) {
            // Starting a new record discards any unfinished first part.
            stringBuffer.setLength(0);
            stringBuffer.append(data);
        } else if (data.length() == 8 && stringBuffer.toString().startsWith("5a000a")) {
            stringBuffer.append(data);
            String hex = stringBuffer.toString();
            stringBuffer.delete(0, stringBuffer.length());
            // In the joined string, characters 6 to 16 are five one-byte fields read as year,
            // month, day, hour and minute. For example, bytes 18 03 05 09 07 give 24, 3, 5, 9, 7
            // and the time string "24/03/05/09/07".
            String year = hex.substring(6, 16);
            int year1 = Integer.parseInt(year.substring(0, 2), 16);
            int month = Integer.parseInt(year.substring(2, 4), 16);
            int day = Integer.parseInt(year.substring(4, 6), 16);
            int hour = Integer.parseInt(year.substring(6, 8), 16);
            int miu = Integer.parseInt(year.substring(8, 10), 16);

            String createTime = completeTwo(year1) + "/" + completeTwo(month) + "/" + completeTwo(day) + "/" + completeTwo(hour) + "/" + completeTwo(miu);
            // num2 is the sum of the bytes at positions 16 and 18; for example, 01 and 02 give 3.
            // Pulse, systolic and diastolic follow as single bytes, so the joined record needs at
            // least 26 characters.
            int num2 = Integer.parseInt(hex.substring(16, 18), 16) + Integer.parseInt(hex.substring(18, 20), 16);
            int pulse = Integer.parseInt(hex.substring(20, 22), 16);
            int pressureSRT = Integer.parseInt(hex.substring(22, 24), 16);
            int pressureDBP = Integer.parseInt(hex.substring(24, 26), 16);
            BloodPressureEvent model = new BloodPressureEvent(createTime, num2, pulse, pressureSRT, pressureDBP);
            // With no history batch announced the record is a live reading: flag 1, side taken
            // from mAbout, and an upload at once. Otherwise it gets flag 0 and goes into
            // historyValue. The batch is posted with its count only when historyValue's list size
            // equals historyCount, which also resets the counter so later records are live again.
            if (historyCount == 0) {
                BloodPressureWatchModel watchModel1 = new BloodPressureWatchModel();
                model.setAbout(BloodPressureWatchUtil.mAbout);
                model.setFlag(1);
                watchModel1.setModel(model);
                updataBloodPressureWatch(watchModel1);
            } else {
                model.setFlag(0);
                historyValue.setModel(model);
                if (historyCount == historyValue.getList().size()) {
                    historyValue.setCount(historyCount);
                    historyCount = 0;
                    BloodPressureWatchUtil.jinyidiData.postValue(historyValue);
                }
            }
        } else if (data.startsWith("5a000260")) {
            // The fifth byte holds the number of stored records, 0 to 255. Zero posts the "no
            // history" message at once; any other count starts a fresh batch so records from an
            // earlier batch are not mixed in.
            int count = Integer.parseInt(data.substring(8, 10), 16);
            if (count <= 0) {
                historyCount = 0;
                watchModel.setMsg("暂无历史数据");
                BloodPressureWatchUtil.jinyidiData.postValue(watchModel);
            } else {
                historyValue = new BloodPressureWatchModel();
                historyCount = count;
            }
        }
    }

    private void updataBloodPressureWatch(BloodPressureWatchModel watchModel) {
        // Sends the model's list as a JSON array. On success the server's returned list replaces
        // it; on failure the error message is set instead. Both paths post the same model to
        // jinyidiData, so observers are notified either way.
        RxHttp.postJsonArray("/app/physical/receive/saveJYDMeter")
                .addAll(watchModel.getList())
                .asResponseList(BloodPressureEvent.class)
                .subscribe(o -> {
                    watchModel.setList(o);
                    BloodPressureWatchUtil.jinyidiData.postValue(watchModel);
                }, (OnError) e -> {
                    watchModel.setMsg(e.getMsg());
                    BloodPressureWatchUtil.jinyidiData.postValue(watchModel);
                });
    }


    private String completeTwo(int value) {
        // Pads to at least two digits for the time string: 7 gives "07" and 24 stays "24". Inputs
        // come from single bytes, so values of 100 to 255 give three characters.
        if (value < 10) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }


    @Override
    public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
        // Stores the GATT and, only while the device reports connected, opens notifications
        // through XBleManager; those notifications deliver the frames parsed in onChanged.
        super.onServicesDiscovered(device, gatt);
        if (dataMap == null) dataMap = new HashMap<>();
        dataMap.put(device, gatt);
        if (device.isConnected()) {
            XBleManager.getInstance().openNotify(device.getBleAddress(), null);
        }
    }

    @Override
    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        super.onWriteSuccess(device, characteristic);
    }

    @Override
    public void onConnectionChanged(BleDevice device) {
        super.onConnectionChanged(device);
        Log.d(TAG, "onConnectionChanged: " + device.toString());
        // The intermediate connecting state is skipped, so XBleManager only hears settled
        // connected or disconnected states, keyed by address.
        if (!device.isConnecting()) {
            XBleManager.getInstance().deviceChange(device.getBleAddress(), device.isConnected());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onNotifyFailed(BleDevice device, int i) {

    }

    @Override
    public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
        super.onLeScan(device, rssi, scanRecord);
    }

    @Override
    public void onNotifySuccess(BleDevice device) {
        super.onNotifySuccess(device);
    }

    @Override
    public void onNotifyCanceled(BleDevice device) {
        super.onNotifyCanceled(device);
    }

    @Override
    public void onReady(BleDevice device) {
        super.onReady(device);

    }

    @Override
    public void onDescWriteSuccess(BleDevice device, BluetoothGattDescriptor descriptor) {
        super.onDescWriteSuccess(device, descriptor);

    }

    @Override
    public void onDescWriteFailed(BleDevice device, int status) {
        super.onDescWriteFailed(device, status);

    }

    @Override
    public void onDescReadFailed(BleDevice device, int status) {
        super.onDescReadFailed(device, status);

    }

    @Override
    public void onDescReadSuccess(BleDevice device, BluetoothGattDescriptor descriptor) {
        super.onDescReadSuccess(device, descriptor);

    }

    @Override
    public void onMtuChanged(BleDevice device, int mtu, int status) {
        super.onMtuChanged(device, mtu, status);

    }

    @Override
    public void onReadSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        super.onReadSuccess(device, characteristic);
        XLog.d("onReadSuccess=====================");
    }

    /**
     * 获取Uuid
     */
    private String getUuid(String uuid) {
        // Base-UUID 128-bit strings are shortened by UuidUtils to their 16-bit form; any other
        // UUID string is returned unchanged.
        return UuidUtils.isBaseUUID(uuid) ? UuidUtils.uuid128To16(uuid, true) : uuid;
    }

    /**
     * Synchronized because the branches below read and rewrite timerTaskData, isReadFileId and
     * indexFileId across frames; the lock finishes one frame's update before the next is parsed. A
     * frame is aa, one byte, the type byte, the payload, and a final byte that is left out of
     * originalData.
     */
    private synchronized void getArmBandData(BleDevice device, String data) {
        // Eight characters is the smallest frame from which the type and an empty payload can be
        // cut: with 8 characters originalData is substring(6, 6).
        if (TextUtils.isEmpty(data) || !data.startsWith("aa") || data.length() < 8) return;
        String type = data.substring(4, 6);
        String originalData = data.substring(6, data.length() - 2);

        switch (type) {
            case "01": {
                //固件、硬件版本
                if (data.length() < 26) return;
                // Firmware and hardware versions are each five bytes converted from hex to text
                // and kept in app preferences.
                String fv = ByteUtils.hexStringToString(data.substring(6, 16));
                String hv = ByteUtils.hexStringToString(data.substring(16, 26));
                AppDataSPUtil.getInstance().put("SP_FIRMWARE_VERSION", fv);
                AppDataSPUtil.getInstance().put("SP_HARDWARE_VERSION", hv);
                break;
            }
            case "02": {
                if (originalData.length() <= 4) return;
                // The payload after its first byte is decoded by ArmBandUtil.getLong as seconds
                // and only logged; the length check ensures more than four characters are present.
                long time = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(originalData.substring(2)), true);
                XLog.i("设置时间：" + TimeUtil.getFormatedTime(time * 1000L));
                break;
            }
            case "03": {
                //电量
                if (originalData.length() < 2) return;
                // The first payload byte is the battery level; for example, hex 64 gives 100. It
                // is saved for case 08, which stamps it on timer records, and announced with a
                // refresh event.
                int battery = Integer.parseInt(originalData.substring(0, 2), 16);
                UserDataSPUtil.getInstance().put("SP_BATTERY", battery);
                EventBus.getDefault().post(new RefreshBleDataEvent("SP_BATTERY"));
                break;
            }
            case "04": {
                //实时测量数据
                if (originalData.length() != 14) return;
                int sys2 = Integer.parseInt(originalData.substring(0, 2), 16);
                int dia2 = Integer.parseInt(originalData.substring(2, 4), 16);
                int hr2 = Integer.parseInt(originalData.substring(4, 6), 16);
                int o2 = Integer.parseInt(originalData.substring(6, 8), 16);
                long temp2 = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(originalData.substring(8, 12)), true);
                // BigDecimal with HALF_UP at two places tidies the binary fraction of the double
                // product, so a raw 365 yields 36.5.
                double temperature2 = new BigDecimal(temp2 * 0.1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                int battery2 = Integer.parseInt(originalData.substring(12, 14), 16);

                ArmBandLocalDataModel model = new ArmBandLocalDataModel();
                model.setCreateTime(TimeUtil.getFormatedTime(System.currentTimeMillis()));
                model.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
                model.setMac(device.getBleAddress());
                model.setDiastolic(dia2);
                model.setSystolic(sys2);
                model.setHeartRate(hr2);
                model.setBloodOxygen(o2);
                model.setTemperature(temperature2);
                model.setBattery(battery2);
                // A saved real-data uuid marks the reading with flag 1 and that id; without one
                // the flag is 0 and the id is empty.
                String realDataUuid = UserDataSPUtil.getInstance().getString("SP_REAL_DATA_UUID");
                if(TextUtils.isEmpty(realDataUuid)){
                    model.setFlag(0);
                    model.setRealId("");
                }else {
                    model.setFlag(1);
                    model.setRealId(realDataUuid);
                }
                // The wear flag comes from the last 13 frame stored in SP_CARRY_STATUS, and is
                // false when none has arrived.
                model.setWearFlag(UserDataSPUtil.getInstance().getInt("SP_CARRY_STATUS", 0) == 1);
                AppDataBase.getInstance().armBandLocalDataDao().insert(model);
                // Every cached row for this user and device is sent, not only the new one, so rows
                // left from a failed upload go out again.
                uploadBleData(device.getBleAddress(), false);
                break;
            }
            case "07": {
                //定时任务设置
                if (originalData.length() < 2) return;
                // Child type 0 asks for the duration and is answered by posting the stored one,
                // default 10. Types 1 or 2 carry a duration in the two bytes at payload positions
                // 10 to 14, stored plus one, so 9 becomes 10. Type 4 reports a successful set;
                // other child types are ignored.
                int childType = Integer.parseInt(originalData.substring(0, 2), 16);
                if (childType == 0) {
                    EventBus.getDefault().post(new ArmBandTimerTaskEvent(AppDataSPUtil.getInstance().getInt("SP_DURATION_TIME", 10)));
                } else if (childType == 1 || childType == 2) {
                    if (originalData.length() < 14) return;
                    int duration = (int) ArmBandUtil.getLong(ArmBandUtil.string2Bytes(originalData.substring(10, 14)), true);
                    AppDataSPUtil.getInstance().put("SP_DURATION_TIME", duration + 1);
                } else if (childType == 4) {
                    EventBus.getDefault().post(new ArmBandSetTimerSuccessEvent());
                }
                break;
            }
            case "08": {
                //定时任务数据，分两包上报
                if (originalData.length() < 30) return;
                int childType = Integer.parseInt(originalData.substring(0, 2), 16);
                if (childType == 0) {
                    timerTaskData = originalData.substring(2);
                }else if (childType == 1) {
                    EventBus.getDefault().post(new ArmBandTimerDownEvent());
                    if (TextUtils.isEmpty(timerTaskData)) return;
                    timerTaskData += originalData.substring(2);
                    // The joined record opens with a length byte that must be 28. Then follow: a
                    // 4-byte time in seconds, a type byte, temperature, environment temperature
                    // and motion in tenths, status, 2-byte heart rate, oxygen, battery, systolic
                    // with two following bytes, diastolic with two following bytes, 2-byte oxygen
                    // and battery, ending at character 56.
                    int len = Integer.parseInt(timerTaskData.substring(0, 2), 16);
                    if(len!=28) return;
                    long time = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(timerTaskData.substring(2, 10)), true);
                    int dataType1 = Integer.parseInt(timerTaskData.substring(10, 12), 16);

                    long temper = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(timerTaskData.substring(12, 16)), true);
                    double temperature1 = new BigDecimal(temper * 0.1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    long env_temper = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(timerTaskData.substring(16, 20)), true);
                    double envTemper = new BigDecimal(env_temper * 0.1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    long motion = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(timerTaskData.substring(20, 24)), true);
                    double motion1 = new BigDecimal(motion * 0.1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    int status = Integer.parseInt(timerTaskData.substring(24, 26), 16);

                    long hr1 = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(timerTaskData.substring(26, 30)), true);
                    int hr = (int) hr1;

                    String O2 = timerTaskData.substring(30, 32);
                    int o2 = Integer.parseInt(O2, 16);//不使用
                    int battery1 = Integer.parseInt(timerTaskData.substring(32, 34), 16);

                    long sys1 = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(timerTaskData.substring(34, 38)), true);
                    int sys = (int) sys1;
                    int kjSys = Integer.parseInt(timerTaskData.substring(38, 40), 16);
                    int kbpSys = Integer.parseInt(timerTaskData.substring(40, 42), 16);

                    long dia1 = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(timerTaskData.substring(42, 46)), true);
                    int dia = (int) dia1;
                    int kjDia = Integer.parseInt(timerTaskData.substring(46, 48), 16);
                    int kbpDia = Integer.parseInt(timerTaskData.substring(48, 50), 16);

                    long o21 = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(timerTaskData.substring(50, 54)), true);
                    int o22 = (int) o21;

                    int battery = Integer.parseInt(timerTaskData.substring(54, 56), 16);
                    //新增
                    ArmBandLocalDataModel model = new ArmBandLocalDataModel();
                    // time is a long, so time * 1000 turns seconds into milliseconds without int
                    // overflow; the record keeps the device's timestamp rather than the arrival
                    // time used by case 04.
                    model.setCreateTime(TimeUtil.getFormatedTime(time * 1000));
                    model.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
                    model.setMac(device.getBleAddress());
                    model.setDiastolic(dia);
                    model.setSystolic(sys);
                    model.setHeartRate(hr);
                    model.setBloodOxygen(o22);
                    // The battery comes from the last 03 frame, not from this record.
                    model.setTemperature(temperature1);
                    model.setBattery(UserDataSPUtil.getInstance().getInt("SP_BATTERY"));
                    // Timer records always get flag 0 and an empty real id, unlike live 04
                    // readings.
                    model.setFlag(0);
                    model.setRealId("");
                    model.setWearFlag(UserDataSPUtil.getInstance().getInt("SP_CARRY_STATUS", 0) == 1);
                    AppDataBase.getInstance().armBandLocalDataDao().insert(model);
                    // true marks the refresh event as coming from a timer record.
                    uploadBleData(device.getBleAddress(), true);
                }
                break;
            }
            case "0a": {
                if (originalData.length() != 6) return;
                int status3 = Integer.parseInt(originalData.substring(0, 2), 16);
                int battery3 = Integer.parseInt(originalData.substring(2, 4), 16);
                int error3 = Integer.parseInt(originalData.substring(4), 16);
                break;
            }
            case "11": {
                //上报步数
                long step = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(originalData), true);
                ArmBandLocalStepModel step1 = new ArmBandLocalStepModel();
                step1.setCreateTime(TimeUtil.getFormatedTime(System.currentTimeMillis()));
                step1.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
                step1.setMac(device.getBleAddress());
                step1.setStep(step);
                AppDataBase.getInstance().armBandLocalStepDao().insert(step1);
                uploadStepData(device.getBleAddress());
                break;
            }
            case "13": {
                //穿戴检测
                if (originalData.length() != 4) return;
                int status2 = Integer.parseInt(originalData.substring(0, 2), 16);
                int carry = Integer.parseInt(originalData.substring(2, 4), 16);
                XLog.i("穿戴检测" + (status2 == 1 ? "已打开" : "未打开") + "    状态：" + (carry == 1 ? "已穿戴" : "未穿戴"));
                UserDataSPUtil.getInstance().put("SP_CARRY_STATUS", carry);
                EventBus.getDefault().post(new RefreshBleDataEvent("SP_CARRY", carry == 1 ? "已穿戴" : "未穿戴"));
                break;
            }
            case "12": {
                //手环读取flash数据处理
                if (originalData.startsWith("0201")) {
                    // The count after 0201 is read as hex. A count of 0 returns
                    // before any state is reset, so an earlier read stays as it was.
                    int fileCount = Integer.parseInt(originalData.substring(4), 16);
                    Log.e("HistoryData", "文件数量：" + fileCount + "个");
                    if (fileCount == 0) return;
                    // A new read clears the current file and the stored id list, enters the id
                    // phase and asks for id package 0000; SP_IS_READING_DATA stays true until the
                    // read ends or fails.
                    indexFileId = "";
                    AppDataBase.getInstance().readFileIdDao().deleteAll();
                    isReadFileId = true;
                    UserDataSPUtil.getInstance().put("SP_IS_READING_DATA", true);
                    EventBus.getDefault().post(new ArmBandReadFileIdEvent("0000"));
                } else if (originalData.startsWith("08")) {
                    // The package number is the two bytes after the 08 marker; it is turned into
                    // the next number to request the following package.
                    String packageNum = originalData.substring(2, 6);
                    if (isReadFileId) {
                        //读取文件id
                        String fileData = originalData.substring(6);
                        // Each id is four bytes, 8 hex characters, so 24 characters give three
                        // ids. A length that is not a multiple of 8 ends the read by clearing the
                        // reading flag, without asking for more.
                        if (fileData.length() % 8 != 0) {
                            UserDataSPUtil.getInstance().put("SP_IS_READING_DATA", false);
                            return;
                        }
                        for (int i = 0; i < fileData.length() / 8; i++) {
                            String child = fileData.substring(i * 8, (i + 1) * 8);
                            // The id string is kept as the row id and is also decoded as seconds
                            // for the file time in milliseconds.
                            long idTime = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(child), true);
                            ReadFileIdModel model = new ReadFileIdModel();
                            model.setFileTime(idTime * 1000L);
                            model.setId(child);
                            AppDataBase.getInstance().readFileIdDao().insert(model);
                        }
                        // Each accepted id package asks for the next one; the list ends when a 10
                        // frame arrives.
                        EventBus.getDefault().post(new ArmBandReadFileIdEvent(getPackageNumNext(packageNum)));
                    } else {
                        String fileData = originalData.substring(6);
                        // A package with fewer than 26 characters after its number, or one ending
                        // in ffffffff, ends the file: deletion of the current file is requested
                        // instead of reading further.
                        if (fileData.length() < 26 || fileData.endsWith("ffffffff")) {
                            //删除文件
                            EventBus.getDefault().post(new ArmBandDeleteFileEvent(indexFileId));
                            return;
                        }
                        // The progress row and the raw data row are stored under the current file
                        // and package only when indexFileId is set; the whole frame, header
                        // included, is kept for the history upload.
                        ReadFinishFileModel model = new ReadFinishFileModel();
                        model.setFileId(indexFileId);
                        model.setIsFinish(0);
                        model.setPackageNum(packageNum);
                        if (!TextUtils.isEmpty(model.getFileId())) {
                            AppDataBase.getInstance().readFinishFileDao().insert(model);
                        }

                        ReadFileDataModel model2 = new ReadFileDataModel();
                        model2.setData(data);
                        model2.setFileId(indexFileId);
                        model2.setPackageNum(packageNum);
                        if (!TextUtils.isEmpty(model.getFileId())) {
                            AppDataBase.getInstance().readFileDataDao().insert(model2);
                            Log.i("HistoryData", "data=" + data + "  package=" + model.getPackageNum() + "  fileId=" + model.getFileId());
                        }
                        // Goes through readFileData so packages already saved for this file are
                        // skipped.
                        readFileData(getPackageNumNext(packageNum));
                    }
                } else if (originalData.startsWith("10")) {
                    // In the id phase a 10 frame ends the id list and picks the first stored id as
                    // the file to read; with no ids stored nothing is posted. In the data phase it
                    // ends the current file and requests its deletion.
                    if (isReadFileId) {
                        List<ReadFileIdModel> list = AppDataBase.getInstance().readFileIdDao().queryAll();
                        if (list.size() > 0) {
                            ReadFileIdModel firstFile = list.get(0);
                            long fileId = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(firstFile.getId()), true);
                            Log.e("HistoryData", "读取文件数据：" + firstFile.getId() + "  " + TimeUtil.getFormatedTime(fileId * 1000));
                            indexFileId = firstFile.getId();
                            EventBus.getDefault().post(new ArmBandReadFileDataStatusEvent(firstFile.getId()));
                        }
                    } else {
                        EventBus.getDefault().post(new ArmBandDeleteFileEvent(indexFileId));
                    }
                } else if (originalData.startsWith("0202")) {
                    // The result after 0202 is parsed as decimal, not hex. 0 fails the id read and
                    // clears the reading flag; 1 leaves the id phase and requests data package
                    // 0000 of the chosen file; other values change nothing.
                    int resultCode = Integer.valueOf(originalData.substring(4));
                    if (resultCode == 0) {
                        //读取文件id失败
                        Log.e("HistoryData", "读取id文件失败");
                        UserDataSPUtil.getInstance().put("SP_IS_READING_DATA", false);
                    } else if (resultCode == 1) {
                        //读取文件id成功，设置读取标志位
                        isReadFileId = false;
                        //开始读取文件正文数据
                        readFileData("0000");
                    }
                } else if (originalData.startsWith("0101")) {
                    // A 0101 reply moves the read on to the next file through readNextFile.
                    readNextFile(device);
                }
                break;
            }
            default:
                break;
        }
    }

    private static void showDataLengthError() {
        new Toastor().showToast("数据长度不正确");
    }

    private  String getPackageNumNext(String packageNum) {
        // Decodes the package number with ArmBandUtil.getLong, adds one and formats, then decodes
        // and formats that string the same way again. The number therefore passes through the same
        // two-byte decoding twice. The result is four uppercase hex digits in the byte order of
        // the incoming package number.
        String packageHex = String.format("%04X", ArmBandUtil.getLong(ByteUtils.hexStr2Bytes(packageNum), true) + 1);
        return String.format("%04X", ArmBandUtil.getLong(ByteUtils.hexStr2Bytes(packageHex), true));
    }

    private void readNextFile(BleDevice device) {
        //删除已经完成的节点
        ReadFileIdModel currentFile = AppDataBase.getInstance().readFileIdDao().queryById(indexFileId);
        if (currentFile != null) {
            AppDataBase.getInstance().readFileIdDao().delete(currentFile);
            //继续读取剩下的id
            List<ReadFileIdModel> list = AppDataBase.getInstance().readFileIdDao().queryAll();
            if (list != null && list.size() > 0) {
                if (list.size() > 0) {
                    //上一个已经删除了,选择列表中第一条
                    ReadFileIdModel nextFile = list.get(0);
                    long fileId = ArmBandUtil.getLong(ArmBandUtil.string2Bytes(nextFile.getId()), true);
                    Log.e("HistoryData", "读取文件数据：" + nextFile.getId() + "  " + TimeUtil.getFormatedTime(fileId * 1000));
                    indexFileId = nextFile.getId();
                    EventBus.getDefault().post(new ArmBandReadFileDataStatusEvent(nextFile.getId()));
                }
            }else{
                Log.d("HistoryData", "数据读取完成");
                UserDataSPUtil.getInstance().put("SP_IS_READING_DATA",false);
                uploadHistoryData(device);
            }
        }
    }

    private void readFileData(String packageNum) {
        // Recurses past every package already stored for the current file, one call per stored
        // package, and posts a read request only for the first missing one; after an interrupted
        // read, only unsaved packages are asked for.
        if (AppDataBase.getInstance().readFileDataDao().isExist(indexFileId, packageNum) != 0) {
            //数据库存在数据，直接读取下一条
            readFileData(getPackageNumNext(packageNum));
        } else {
            EventBus.getDefault().post(new ArmBandReadFileDataEvent(packageNum));
        }
    }


    //手环上报蓝牙数据
    private void uploadBleData(String mac, boolean isTimer) {
        XLog.d("isTimer===="+isTimer);
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        // Sends all cached rows of this user and device in one JSON array; on failure the error is
        // shown and the rows stay cached for the next reading.
        List<ArmBandLocalDataModel> list = AppDataBase.getInstance().armBandLocalDataDao().queryByUserIdAndMac(userId, mac);
        if (list == null || list.size() == 0) return;
        RxHttp.postJsonArray("/app/physical/receive/saveArmband")
                .addAll(new Gson().toJson(list))
                .asResponseList(ArmBandCallBackDataModel.class)
                .subscribe(responseList -> {
                    //删除数据库的缓存
                    AppDataBase.getInstance().armBandLocalDataDao().delete(list);
                    //插入请求回来的数据
                    AppDataBase.getInstance().armBandCallBackDataDao().insert(responseList);
                    // The latest server row for this user and device decides the alert. Flag "1"
                    // rings while the app is in the foreground; "2" opens the alarm dialog there.
                    // In the background both raise a notification, and both post ReportTipEvent;
                    // other flags raise nothing.
                    HandlerUtil.runOnUiThread(() -> {
                        ArmBandCallBackDataModel model = AppDataBase.getInstance().armBandCallBackDataDao().getLastByUserIdAndMac(userId, mac);
                        if (model != null) {
                            if (model.getWarningFlag().equals("1")) {
                                if (AcLifeCallbacksImp.getInstance().isForeground()) {
                                    AlarmRingUtil.alert(false);
                                } else {
                                    setNotification(model.getWarningId());
                                }
                                EventBus.getDefault().post(new ReportTipEvent());
                            } else if (model.getWarningFlag().equals("2")) {
                                if (AcLifeCallbacksImp.getInstance().isForeground()) {
                                    showAlarmDialog(model.getWarningId());
                                } else {
                                    setNotification(model.getWarningId());
                                }
                                EventBus.getDefault().post(new ReportTipEvent());
                            }
                        }
                    });
                    // Posted after every successful upload whatever the warning flag; isTimer
                    // tells observers whether a timer record triggered it.
                    RefreshBleDataEvent event =new RefreshBleDataEvent("SP_ARM_DATA");
                    event.setTimer(isTimer);
                    EventBus.getDefault().post(event);
                }, (OnError) errorInfo -> errorInfo.show());
    }


    //手环上报步数数据
    private void uploadStepData(String mac) {
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        // Same cache-and-upload pattern as uploadBleData for steps, except that the server's rows
        // are not stored: only the sent local rows are removed before the refresh event.
        List<ArmBandLocalStepModel> list = AppDataBase.getInstance().armBandLocalStepDao().queryByUserIdAndMac(userId, mac);
        if (list == null || list.size() == 0) return;
        RxHttp.postJsonArray("/app/physical/receive/saveStepCount")
                .addAll(new Gson().toJson(list))
                .asResponseList(ArmBandCallBackStepModel.class)
                .subscribe(responseList -> {
                    //删除数据库的缓存
                    AppDataBase.getInstance().armBandLocalStepDao().delete(list);
                    EventBus.getDefault().post(new RefreshBleDataEvent("SP_STEP"));
                }, (OnError) errorInfo -> errorInfo.show());
    }

    //手环上报历史数据
    private void uploadHistoryData(BleDevice device) {
        List<ReadFileDataModel> list = AppDataBase.getInstance().readFileDataDao().queryAll();
        // Even with no package stored, the sleep refresh is posted, so the screen still updates
        // after an empty read.
        if (list == null || list.size() == 0) {
            EventBus.getDefault().post(new RefreshBleDataEvent("SP_SLEEP"));
            return;
        }
        // The body wraps the raw package rows with the user id and device MAC. On success the
        // stored packages are removed and the returned sleep summary is saved with the device,
        // user and today's date in yyyy-MM-dd form.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserDataSPUtil.getInstance().getString("SP_ID"));
        map.put("mac", device.getBleAddress());
        map.put("data", list);
        RxHttp.postJson("/app/physical/receive/saveActivity")
                .addAll(map)
                .asResponse(SleepModel.class)
                .subscribe(sleepModel -> {
                    //删除数据库的缓存
                    AppDataBase.getInstance().readFileDataDao().deleteAll();
                    sleepModel.setMac(device.getBleAddress());
                    sleepModel.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
                    sleepModel.setCreateTime(TimeUtil.getFormatedTime("yyyy-MM-dd",System.currentTimeMillis()));
                    AppDataBase.getInstance().sleepDao().insert(sleepModel);
                    EventBus.getDefault().post(new RefreshBleDataEvent("SP_SLEEP"));
                }, (OnError) errorInfo -> errorInfo.show());
    }

    public void showAlarmDialog(int id) {
        // Needs a current activity, and the cast assumes it is an AppCompatActivity; with none,
        // nothing is shown and no ring starts. The dialog is not cancelable, so it closes only
        // through its two buttons, which both stop the ring first. The detail button also opens
        // AlarmDetailsActivity with the alarm id as a string and the user id.
        AppCompatActivity currentActivity = (AppCompatActivity) AcLifeCallbacksImp.getInstance().getCurrentActivity();
        if (currentActivity == null) return;
        CustomDialog.reset();
        CustomDialog.build(currentActivity, R.layout.dialog_alarm, (dialog, v) -> {
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            ShadowLayout slDetail = v.findViewById(R.id.sl_detail);
            tvCancel.setOnClickListener(v1 -> {
                AlarmRingUtil.stop();
                dialog.doDismiss();
            });
            slDetail.setOnClickListener(v1 -> {
                AlarmRingUtil.stop();
                dialog.doDismiss();

                String uid = UserDataSPUtil.getInstance().getString("SP_ID");
                AlarmDetailsActivity.toActivity(currentActivity, id + "", uid);
            });
        }).setAlign(BaseDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show();
        // The ring starts only after the dialog is shown.
        AlarmRingUtil.alert(true);
    }


    private void setNotification(int id) {
        // Opens AlarmDetailsActivity from the notification. NEW_TASK is needed because a pending
        // activity start happens outside any existing activity. The alarm id doubles as the
        // PendingIntent request code, so different ids keep separate intents, while
        // FLAG_UPDATE_CURRENT refreshes the extra for a repeated id; FLAG_IMMUTABLE gives the
        // mutability flag newer Android versions require.
        Intent intent = new Intent(BaseApp.getContext(), AlarmDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id + "");
        PendingIntent pi = PendingIntent.getActivity(BaseApp.getContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmNotificationUtils alarmNotificationUtils = new AlarmNotificationUtils(BaseApp.getContext());
        alarmNotificationUtils.setContentIntent(pi)
                .setPriority(1)
                .setTicker("健康报警")
                .sendNotificationCompat(id, BaseApp.getContext().getResources().getString(R.string.app_name), "健康报警", R.mipmap.app_launcher);
    }


    private void getBloodPressureData(BleDevice device, String data) {
        // Frames start with d0c2. The type is the fourth byte, and the payload runs from the fifth
        // byte to just before the last. cc is a finished measurement, cb is ignored, and 00 is
        // logged only when the frame is exactly d0c202000000.
        if (TextUtils.isEmpty(data) || !data.startsWith("d0c2") || data.length() < 10) return;
        String type = data.substring(6, 8);
        String originalData = data.substring(8, data.length() - 2);
        switch (type) {
            case "cc":
                if (originalData.length() < 22) return;
                // Posted first, so the measuring state ends whether the result is a reading or an
                // error.
                EventBus.getDefault().post(new BloodPressureRealStatusEvent(false));

                int sys = Integer.parseInt(originalData.substring(2, 4), 16);
                int dia = Integer.parseInt(originalData.substring(4, 6), 16);
                int pulse = Integer.parseInt(originalData.substring(6, 8), 16);
                int anomaly = Integer.parseInt(originalData.substring(8, 10), 16);

                // A result counts as a reading when any of diastolic, pulse or anomaly is nonzero.
                // When all three are zero, the systolic byte is read as an error code instead: 2
                // gives the "no pulse detected" text, and an unlisted code gives the generic retry
                // text.
                if (dia != 0 || pulse != 0 || anomaly != 0) {
                    //测量正确
                    BloodPressureLocalDataModel model = new BloodPressureLocalDataModel();
                    model.setMac(device.getBleAddress());
                    model.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
                    model.setCreateTime(TimeUtil.getFormatedTime(System.currentTimeMillis()));
                    model.setSystolic(sys);
                    model.setDiastolic(dia);
                    model.setHeartRate(pulse);
                    model.setHeartAnomaly(anomaly);
                    // The measured side comes from preferences and defaults to "1".
                    model.setAbout(UserDataSPUtil.getInstance().getString("SP_BP_LEFT_RIGHT", "1"));
                    AppDataBase.getInstance().bloodPressureLocalDataDao().insert(model);
                    uploadBloodPressureData(device.getBleAddress());
                } else {
                    //测量失败，首字节为错误码
                    String tip;
                    switch (sys) {
                        case 4:
                            tip = "减压前期检测到漏气";
                            break;
                        case 5:
                            tip = "加压前期检测到气管堵住";
                            break;
                        case 6:
                            tip = "放气时检测到干扰过大";
                            break;
                        case 2:
                            tip = "检测不到脉搏";
                            break;
                        case 3:
                            tip = "检测异常";
                            break;
                        case 7:
                            tip = "袖带内气压值超过300mmhg";
                            break;
                        case 8:
                            tip = "心率数值高于200次/分";
                            break;
                        case 9:
                            tip = "心率数值低于40次/分";
                            break;
                        case 1:
                            tip = "传感器异常";
                            break;
                        default:
                            tip = "血压计测量失败，请重试";
                            break;
                    }
                    // The toast goes through HandlerUtil.runOnUiThread so it is shown on the UI
                    // thread whatever thread delivers the frame; the same text goes into an error
                    // BloodPressureSwitchEvent carrying the device MAC.
                    HandlerUtil.runOnUiThread(() -> new Toastor().showToast(tip));
                    BloodPressureSwitchEvent event = new BloodPressureSwitchEvent(false);
                    event.setError(true);
                    event.setMessage(tip);
                    event.setMac(device.getBleAddress());
                    EventBus.getDefault().post(event);
                }
                break;
            case "cb":
                break;
            case "00":
                if (data.equals("d0c202000000")) {
                    XLog.i("血压计状态回复:" + data);
                }
                break;
            default:
                break;
        }
    }

    private void uploadBloodPressureData(String mac) {
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        // Sends all cached readings of this user and device. On success only the sent rows are
        // deleted, the server rows are stored and BloodPressureDataEvent is posted; on failure the
        // rows stay cached.
        List<BloodPressureLocalDataModel> list = AppDataBase.getInstance().bloodPressureLocalDataDao().queryByUserIdAndMac(userId, mac);
        if (list == null || list.size() == 0) return;
        RxHttp.postJsonArray("/app/physical/receive/saveBPMeter")
                .addAll(new Gson().toJson(list))
                .asResponseList(BloodPressureCallBackDataModel.class)
                .subscribe(responseList -> {
                    //删除数据库的缓存
                    AppDataBase.getInstance().bloodPressureLocalDataDao().delete(list);
                    //插入请求回来的数据
                    AppDataBase.getInstance().bloodPressureCallBackDataDao().insert(responseList);
                    EventBus.getDefault().post(new BloodPressureDataEvent());
                }, (OnError) errorInfo -> errorInfo.show());
    }

    //体脂称数据
    public void saveBFScale(String mac, double weight) {
        // Uploads a single weight reading with body fat 0 and device type "4"; nothing is cached
        // locally. An empty success list posts no event. A failure posts BodyFatEvent with success
        // false, the MAC, and the server message, or the throwable text when the message is empty.
        BodyFatModel model = new BodyFatModel();
        model.setBodyFat(0);
        model.setCreateTime(TimeUtil.getFormatedTime(System.currentTimeMillis()));
        model.setDeviceType("4");
        model.setMac(mac);
        model.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
        model.setWeight(weight);
        ArrayList<BodyFatModel> list = new ArrayList<>(1);
        list.add(model);
        RxHttp.postJsonArray("/app/physical/receive/saveBFScale")
                .addAll(new Gson().toJson(list))
                .asResponseList(BodyFatModel.class)
                .subscribe(responseList -> {
                    if (responseList.isEmpty()) return;
                    BodyFatEvent event = new BodyFatEvent();
                    event.setSuccess(true);
                    event.setBodyFatModel(responseList.get(0));
                    EventBus.getDefault().post(event);
                }, (OnError) errorInfo -> {
                    BodyFatEvent event = new BodyFatEvent();
                    event.setSuccess(false);
                    event.setMac(mac);
                    event.setMessage(TextUtils.isEmpty(errorInfo.getMsg()) ? errorInfo.getThrowable().toString() : errorInfo.getMsg());
                    EventBus.getDefault().post(event);
                });
    }

    //胎心仪
    private void getFetalPreferenceData(BleDevice device, String data) {
        // fe frames are also read by getBloodOxygenData; here types 70 and 71 are only logged. No
        // length floor is checked, so an fe frame shorter than six characters throws at
        // substring(4, 6).
        if (TextUtils.isEmpty(data) || !data.startsWith("fe")) return;
        String type = data.substring(4, 6);
        switch (type) {
            case "70":
                //返回胎心测量结果数据包
                Log.d("getFetalPreferenceData", "胎心测量结果数据包==" + data);
                break;
            case "71":
                //返回胎心音数据包
                Log.d("getFetalPreferenceData", "胎心音数据包==" + data);
                break;
        }
    }

    //血氧仪
    private void getBloodOxygenData(BleDevice device, String data) {
        // Type 56 frames need at least 36 characters and type 55 frames at least 20; both must
        // contain the fe0a55 record header, which may sit anywhere in the frame.
        if (TextUtils.isEmpty(data) || !data.startsWith("fe") || data.length() < 10) return;
        String first = data.substring(4, 6);
        switch (first) {
            case "56":
                if (data.length() >= 36 && data.contains("fe0a55")) {
                    handleBloodOxygenData(device, data);
                }
                break;
            case "55":
                //收到FE0A55
                if (data.length() < 20 || !data.contains("fe0a55")) return;
                handleBloodOxygenData(device, data);
                break;
            default:
                break;
        }
    }

    private void handleBloodOxygenData(BleDevice device, String string) {
        // A record is the 10 bytes from the fe0a55 header: heart rate in two bytes, oxygen in one,
        // PI in thousandths in two, and a package number byte. The string must hold 20 characters
        // from the header on.
        int originalHeadIndex = string.indexOf("fe0a55");
        String data = string.substring(originalHeadIndex, originalHeadIndex + 20);
        int hr = Integer.parseInt(data.substring(6, 10), 16);
        int bloodOxygen = Integer.parseInt(data.substring(10, 12), 16);
        // Readings with heart rate 511 or oxygen 127 are dropped before anything is stored.
        if (hr == 511 || bloodOxygen == 127) return;
        // PI is truncated, not rounded, to one decimal: raw 1234 gives 1.234 and then 1.2.
        double pi1 = Integer.parseInt(data.substring(12, 16), 16) * 1.000000 * 0.001000;
        BigDecimal pi = new BigDecimal(pi1).setScale(1, BigDecimal.ROUND_DOWN);
        double pi2 = pi.doubleValue();
        int num = Integer.parseInt(data.substring(16, 18), 16);
        Log.i("血氧仪","心率="+hr+"  血氧="+bloodOxygen+"  pi="+pi2+"  包号="+num);
        BloodOxygenLocalDataModel model = new BloodOxygenLocalDataModel();
        model.setCreateTime(TimeUtil.getFormatedTime(System.currentTimeMillis()));
        model.setUserId(UserDataSPUtil.getInstance().getString("SP_ID"));
        model.setMac(device.getBleAddress());
        model.setHeartRate(hr);
        model.setBloodOxygen(bloodOxygen);
        model.setPi(pi2);
        model.setPackageNum(num);
        AppDataBase.getInstance().bloodOxygenLocalDataDao().insert(model);
        uploadBloodOxygenData(device.getBleAddress());
    }

    private void uploadBloodOxygenData(String mac) {
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        // Same cache-and-upload pattern: on success only the sent rows are deleted, the server
        // rows are stored and BloodOxygenDataEvent is posted.
        List<BloodOxygenLocalDataModel> list = AppDataBase.getInstance().bloodOxygenLocalDataDao().queryByUserIdAndMac(userId, mac);
        if (list == null || list.size() == 0) return;
        RxHttp.postJsonArray("/app/physical/receive/saveOximeter")
                .addAll(new Gson().toJson(list))
                .asResponseList(BloodOxygenCallBackDataModel.class)
                .subscribe(responseList -> {
                    //删除数据库的缓存
                    AppDataBase.getInstance().bloodOxygenLocalDataDao().delete(list);
                    //插入请求回来的数据
                    AppDataBase.getInstance().bloodOxygenCallBackDataDao().insert(responseList);
                    EventBus.getDefault().post(new BloodOxygenDataEvent());
                }, (OnError) errorInfo -> errorInfo.show());
    }

    //血糖仪
    public void uploadBloodData(String mac,int flag,int type) {
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        // Uploads cached rows matching user, device and flag; type 1, 2 or 3 chooses the glucose,
        // uric-acid or blood-fat endpoint. On success only the sent rows are removed, the server
        // rows are stored, and the response list travels in BloodSugarDataEvent.
        List<BloodSugarLocalDataModel> list = AppDataBase.getInstance().bloodSugarLocalDataDao().queryByUserIdAndMac(userId, mac,flag);
        if (list == null || list.size() == 0) return;
        String path;
        if(type==1)path="/app/physical/receive/saveGlucoseMeter";
        else if(type==2)path="/app/physical/receive/saveUricAcidMeter";
        else if(type==3)path="/app/physical/receive/saveBloodFatMeter";
        else path="";
        RxHttp.postJsonArray(path)
                .addAll(new Gson().toJson(list))
                .asResponseList(BloodSugarCallBackDataModel.class)
                .subscribe(responseList -> {
                    //删除数据库的缓存
                    AppDataBase.getInstance().bloodSugarLocalDataDao().delete(list);
                    //插入请求回来的数据
                    AppDataBase.getInstance().bloodSugarCallBackDataDao().insert(responseList);

                    EventBus.getDefault().post(new BloodSugarDataEvent(responseList));
                }, (OnError) errorInfo -> errorInfo.show());
    }

}

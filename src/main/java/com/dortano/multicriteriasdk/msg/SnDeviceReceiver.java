/*
 * Carries device events through LocalBroadcastManager. The static send methods package an SNDevice
 * and a payload under one of three actions, and onReceive unpacks them and forwards them to the
 * registered SnCallBack. An event reaches the callback only if AuthUtils.isAuthValid() passes, a
 * callback is set and the intent carries a device. Data events also pass through DataHandler, and
 * connection states are recorded in MulticriteriaSDKManager.stateHashMap under the device MAC. The
 * action strings and extra keys used by the senders must match the ones read here.
 */
package com.dortano.multicriteriasdk.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.sdk.core.SdkGlobals;
import lib.sdk.core.report.DataHandler;
import lib.sdk.core.util.StringUtils;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.auth.AuthUtils;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

public class SnDeviceReceiver extends BroadcastReceiver {

    public static final String TAG = SnDeviceReceiver.class.getSimpleName();
    public SnCallBack callBack;

    public void setCallBack(SnCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The auth check comes first, so no event of any action is forwarded while it fails.
        if (!AuthUtils.isAuthValid()){
            LogUtils.d(TAG,"未通过鉴权，无法获取连接数据");
            return;
        }
        LogUtils.d(TAG, "onReceive: " + action);
        if (callBack == null) {
            LogUtils.d(TAG, "no snCallBask impl");
            return;
        }
        // Intents without a "device_type" extra are dropped, including a data broadcast sent with
        // a null device.
        SNDevice snDevice = intent.getParcelableExtra("device_type");
        if (snDevice == null) {
            return;
        }
        if ("sn_action_device_connect_status".equals(action)){
            LogUtils.d(TAG, "onReceive: snDevice=" + snDevice.toString());
            BoothDeviceConnectState state = intent.getParcelableExtra("device_status");
            // The callback is told before the shared state map is updated, so it still sees the
            // previous state there.
            callBack.onDeviceStateChange(snDevice, state);
            MulticriteriaSDKManager.stateHashMap.put(snDevice.getMac(),state);
        }
        else if("sn_action_device_data".equals(action)){
            LogUtils.d(TAG, "onReceive: snDevice=" + snDevice.toString());
            DeviceDetectionData deviceDetectionData = intent.getParcelableExtra("device_data");
            try {
                // When the global code starts with "K", it is replaced by its converted form and
                // written back, so later data events read the converted value.
                if (SdkGlobals.code.startsWith("K")){
                    String name = StringUtils.convert(SdkGlobals.code,2);
                    SdkGlobals.code = name;
                }
                DataHandler.handle(snDevice,deviceDetectionData);
            }catch (Exception e){
                e.printStackTrace();
                LogUtils.e(TAG,e.getMessage());
            }
            callBack.onDataComing(snDevice, deviceDetectionData);
        }
        else if("sn_action_device_detection_status".equals(action)){
            DeviceDetectionState detectionState = intent.getParcelableExtra("device_detection_status");
            callBack.onDetectionStateChange(snDevice,detectionState);
        }
    }

    /**
     * After this, onReceive returns early for every broadcast until setCallBack is called again.
     */
    public void clearCallBack() {
        callBack = null;
    }

    /**
     * Unlike the other two senders this does not check snDevice for null; onReceive discards such
     * an intent instead.
     */
    public static void sendData(Context context,SNDevice snDevice,DeviceDetectionData data){
        Intent intent = new Intent("sn_action_device_data");
        intent.putExtra("device_type",snDevice);
        intent.putExtra("device_data",data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendConnectState(Context context, SNDevice snDevice, BoothDeviceConnectState state){
        if (snDevice==null){
            return;
        }
        Intent intent = new Intent("sn_action_device_connect_status");
        intent.putExtra("device_type",snDevice);
        intent.putExtra("device_status",state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendDetectionState(Context context,SNDevice snDevice,DeviceDetectionState state){
        if (snDevice==null){
            return;
        }
        Intent intent = new Intent("sn_action_device_detection_status");
        intent.putExtra("device_type",snDevice);
        intent.putExtra("device_detection_status",state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

/*
 * Singleton that routes remote-measurement messages by their contentType. Measurement requests,
 * real-id and close messages go to RemoteMeasurement. Status and error replies go to whichever
 * IRemoteMeasurement was last passed to setMeasurement. Both routes run on the UI thread, and
 * unknown types are dropped.
 */
package com.rallavan.xubiwatch.common;

import android.util.Log;

import com.pridevex.base.utils.HandlerUtil;
import com.rallavan.xubiwatch.code.chat.IRemoteMeasurement;

import java.util.Map;

public class RemoteMeasurementDistribution implements IRemoteMeasurement {

    private static volatile RemoteMeasurementDistribution instance;
    private IRemoteMeasurement mMeasurement;

    private RemoteMeasurementDistribution() {
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static RemoteMeasurementDistribution getInstance() {
        if (instance == null) {
            synchronized (RemoteMeasurementDistribution.class) {
                if (instance == null) {
                    instance = new RemoteMeasurementDistribution();
                }
            }
        }
        return instance;
    }

    /**
     * Passing null unregisters the listener, and later status or error replies are dropped.
     */
    public void setMeasurement(IRemoteMeasurement value) {
        mMeasurement = value;
    }

    @Override
    public void onMeasurement(Map<String, String> param) {
        String contentType = param.get("contentType");
        Log.d("contentType", "message type=" + contentType);
        // A missing contentType is null and makes this string switch throw NullPointerException.
        switch (contentType) {
            case "remote_measurement":
            case "remote_rec_real_id":
            case "remote_close_mea":
                HandlerUtil.runOnUiThread(() -> RemoteMeasurement.getInstance().onMeasurement(param));
                break;
            case "remote_busy":
            case "remote_no_device":
            case "remote_no_ble":
            case "remote_no_open_ble":
            case "remote_conn_ble_error":
            case "remote_conn_ble":
            case "remote_close_rem":
            case "remote_data_no":
            case "remote_ble_state":
            case "remote_data_error":
                if (mMeasurement != null) {
                    HandlerUtil.runOnUiThread(() -> {
                        // The listener is read again on the UI thread because it may be cleared
                        // between posting and running.
                        IRemoteMeasurement measurement = mMeasurement;
                        if (measurement != null) {
                            measurement.onMeasurement(param);
                        }
                    });
                }
                break;
        }
    }
}

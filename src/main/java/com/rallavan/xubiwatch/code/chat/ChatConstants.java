/*
 * Shared string keys and values for the chat code. They cover intent extra names read by
 * CallingActivity, a notification channel name and type key, the TYPE/VIDEO_PHONE pair stored in
 * call-record messages, and names used for remote-command messages. Interface fields are
 * implicitly public static final, so each is a compile-time constant.
 */
package com.rallavan.xubiwatch.code.chat;

/**
 * chat常量
 */
public interface ChatConstants {

    // 基本属性
    String KEY_APP_FIRST_OPEN = "KEY_APP_FIRST_OPEN";
    String KEY_BIND_PHONE_RESULT = "KEY_BIND_PHONE_RESULT";
    String KEY_ALIPUSH_ID = "KEY_ALIPUSH_ID";
    String KEY_JPUSH_ID = "KEY_JPUSH_ID";
    String KEY_SCAN_RESULT = "KEY_SCAN_RESULT";
    // JMessage
    String KEY_NICK_NAME = "KEY_NICK_NAME";
    String KEY_USER_PHONE_NUM = "KEY_USER_PHONE_NUM";
    /**
     * true marks an outgoing call; CallingActivity treats a missing extra as true, and IntentUtil
     * sets false for incoming calls.
     */
    String KEY_IS_CALL = "KEY_IS_CALL";

    // Notification Channel 默认
    String NOTIFICATION_CHANNEL = "重要消息";
    String KEY_NOTIFICATION_TYPE = "KEY_NOTIFICATION_TYPE";

    /**
     * Map key and value written into the data of call-record messages sent from CallingActivity.
     */
    String TYPE = "TYPE";
    String VIDEO_PHONE = "VIDEO_PHONE";

    // 远程命令
    String REMOTE_TYPE = "REMOTE_TYPE";
    String REMOTE_BODY = "body";
    String REMOTE_MEASUREMENT = "remote_measurement";
    String REMOTE_BLE_STATE = "remote_ble_state";
    String REMOTE_CLOSE_MEA = "remote_close_mea";
    String REMOTE_CLOSE_REM = "remote_close_rem";
    String REMOTE_NO_DEVICE = "remote_no_device";
    String REMOTE_NO_BLE = "remote_no_ble";
    String REMOTE_CONN_BLE = "remote_conn_ble";
    String REMOTE_CONN_BLE_ERROR = "remote_conn_ble_error";
    String REMOTE_BUSY = "remote_busy";
    String REMOTE_RECEIVED_REAL_ID = "remote_rec_real_id";
    String REMOTE_NO_OPEN_BLE = "remote_no_open_ble";
    String REMOTE_DATA_NO = "remote_data_no";
    String REMOTE_DATA_ERROR = "remote_data_error";
    String REMOTE_IMID = "imid";
    String REMOTE_CONTENT_TYPE = "contentType";
    String REMOTE_DETAIL = "detail";
}

/*
 * Receives notified data as a string and the outcome of writes.
 */
package com.rallavan.xubiwatch.ble.manager;

public interface IBleCallBack {

    void onChanged(String result);

    void onWriteSuccess();

    void onWriteFailed(int errorCode);

}

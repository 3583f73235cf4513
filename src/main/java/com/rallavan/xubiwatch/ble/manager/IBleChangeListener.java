/*
 * Told of each connection change reported for a device address.
 */
package com.rallavan.xubiwatch.ble.manager;

public interface IBleChangeListener {
    void change(String mac, boolean isConnect);
}

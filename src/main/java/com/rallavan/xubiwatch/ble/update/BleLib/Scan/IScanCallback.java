/*
 * Listener for BleScan: onScanCallback receives each matching device as RSSI, name and address,
 * and onScanedtCallback fires on the scan thread once a scan is requested.
 */
package com.rallavan.xubiwatch.ble.update.BleLib.Scan;

 public interface IScanCallback {

    /*********************************************

     Name                 :onScanCallback

     Description          : 扫描返回

     *********************************************/

    public void onScanCallback( int rssi , String name , String address);

    /*********************************************

     Name                 :onScanedtCallback

     Description          : 扫描开始后回调

     *********************************************/
    public void onScanedtCallback( );

}

/*
 * Runs a Bluetooth LE scan filtered by one service UUID or one exact device name, in ten-second
 * bursts on a worker thread. Each Scan overload stores the listener and builds a single filter.
 * StartScan then checks the adapter, stops any earlier scan and leaves the filters and low-latency
 * settings in fields for the new BleScanThread. That thread reports that scanning began, waits ten
 * seconds and stops the scan. Meanwhile every result goes to the stored IScanCallback as RSSI,
 * name and address. onDestroy stops the scan, interrupts the thread and drops the platform
 * callback.
 */
package com.rallavan.xubiwatch.ble.update.BleLib.Scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

 public class BleScan {

    private final String TAG = "BleScan";

    private BluetoothLeScanner bluetoothLeScanner = null;         //蓝牙扫描

    private BleScanThread bleScanThread = null;         //蓝牙扫描线程

    private IScanCallback iScanCallback = null;         //蓝牙扫描返回

    /**
     * Read by the worker thread when it starts, so StartScan must set this and filters before
     * starting it.
     */
    private ScanSettings.Builder builder = null;

    private List<ScanFilter> filters = null;

   /********************************************

    Name			  : onDestroy

    Description      : 销毁

   ********************************************/

    public void onDestroy(){

        if(bluetoothLeScanner!=null) {

            bluetoothLeScanner.stopScan(scanCallback);
        }

        if(bleScanThread!=null) {

            bleScanThread.interrupt();
        }

        bleScanThread = null;

        scanCallback = null;

    }

   /********************************************

    Name			  : StartScan

    Description      : 启动扫描

   ********************************************/

    private void StartScan(List<ScanFilter> filters){

        BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBTAdapter == null) {

            Log.e(TAG,"The device does not support Bluetooth");

            return;
        }

        if (!mBTAdapter.isEnabled()) {
            // enable() only starts turning Bluetooth on. The scan waits for it, looking every
            // 100 ms for up to five seconds, and does not start when it is refused or stays off.
            if (mBTAdapter.enable()) {
                for (int i = 0; i < 50 && !mBTAdapter.isEnabled(); i++) {
                    SystemClock.sleep(100);
                }
            }
            if (!mBTAdapter.isEnabled()) {
                Log.e(TAG,"Bluetooth is off");
                return;
            }
        }

        // Fetched only after the adapter is on, because the platform gives no LE scanner while
        // Bluetooth is off.
        bluetoothLeScanner = mBTAdapter.getBluetoothLeScanner();

        // Only one scan thread is kept. Interrupting the previous one cuts its ten-second wait
        // short, so its scan is stopped here.
        if(bleScanThread!=null) {

            bluetoothLeScanner.stopScan(scanCallback);

            bleScanThread.interrupt();

            bleScanThread = null;

        }

        ScanSettings.Builder b=new ScanSettings.Builder(); //设置蓝牙LE扫描滤波器硬件的匹配的模式

        // Low latency gives the quickest discovery inside the short ten-second window.
        b.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);

        // setCallbackType exists only from API 23, so older devices keep the builder default.
        if(Build.VERSION.SDK_INT>=23){

            b.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES); //如果发现广播与过滤器相匹配，则回调

        }

        this.filters = filters;

        this.builder = b;

        bleScanThread = new BleScanThread();

        bleScanThread.start();

    }

    /**
     * Matches only devices whose advertisement carries this service UUID.
     */
    public void Scan(UUID uuid,IScanCallback iScanCallback){

        this.iScanCallback = iScanCallback;

        List<ScanFilter> filters = new ArrayList<ScanFilter>();

        filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid( uuid)).build() );

        StartScan(filters);

    }

    /**
     * Matches only devices advertising exactly this name.
     */
    public void Scan(String Name,IScanCallback iScanCallback){

        this.iScanCallback = iScanCallback;

        List<ScanFilter> filters = new ArrayList<ScanFilter>();

        filters.add(new ScanFilter.Builder().setDeviceName( Name).build() );

        StartScan(filters);

    }

   /********************************************

    Name			 : BleScanThread

    Description      :  蓝牙扫描线程

   ********************************************/

    private class BleScanThread extends Thread {

        @Override

        public void run() {

            super.run();

            try {

                // A thread interrupted before it got to run never starts a scan.
                if(!this.isInterrupted()) {

                    bluetoothLeScanner.startScan(filters, builder.build(),scanCallback);

                    // Runs on this worker thread, not the main thread, right after the scan
                    // request is made.
                    iScanCallback.onScanedtCallback();

                    // An interrupt during this wait throws and skips the stopScan below. StartScan
                    // and onDestroy both call stopScan themselves before interrupting.
                    sleep(10 * 1000);

                    bluetoothLeScanner.stopScan(scanCallback);

                }

            } catch (InterruptedException e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * One callback instance is shared by every scan, since stopScan only stops the scan that was
     * started with that same object.
     */
    private ScanCallback scanCallback = new ScanCallback() {

        @Override

        public void onScanResult(int callbackType, ScanResult result) {

            super.onScanResult(callbackType, result);

            if(iScanCallback!=null){

                // getName() can be null for a device that advertises no name, so listeners must
                // accept a null name.
                iScanCallback.onScanCallback(result.getRssi(),result.getDevice().getName(),result.getDevice().getAddress());

            }

        }

    };

}

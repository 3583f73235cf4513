/*
 * Manages one GATT connection to the device with a given MAC address. connect() starts a
 * background thread that calls connectGatt and waits, while the GATT callback drives the rest. On
 * connect it discovers services and stops the thread; on discovery it enables notifications
 * through the descriptor; the descriptor write triggers an MTU request, reported through onMtu.
 * Outgoing packets are queued by write() and sent one at a time, each write callback sending the
 * next; incoming notifications go to onNotify. The caller, the connect thread and the Bluetooth
 * callback thread share the state. write() needs service discovery to have set the write
 * characteristic first.
 */
package com.rallavan.xubiwatch.ble.update.BleLib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.rallavan.xubiwatch.ble.update.Tools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleService
{
    private final static String TAG = "BleConnect";
    // 當前連接狀態
    private static final int STATE_NONE = 0;       // we're doing nothing
    private static final int STATE_CONNECTING = 1; // now initiating an outgoing connection
    private static final int STATE_CONNECTED = 2;  // now connected to a remote device

    private Context context;
    private String ConnectMac = null;
    /**
     * Holds these local values and also BluetoothGatt.STATE_DISCONNECTED. That Android value is 0,
     * the same as STATE_NONE, which is why the connect thread treats STATE_NONE as disconnected
     * and connects at once.
     */
    private int mState = STATE_NONE;
    private BluetoothGatt bluetoothGatt = null;
    private BluetoothGattCharacteristic bluetoothGattCharacteristicWrite = null;
    private BluetoothGattCharacteristic bluetoothGattCharacteristicNotify = null;
    private ConnectThread connectThread = null;
    private IBleCallback iBleCallback = null;

    /**
     * Packets waiting to be written. Only the head is removed and sent, so order is kept.
     */
    private List<byte[]> txList = new ArrayList<byte[]>();
    /**
     * True while a characteristic write is believed to be in flight. Access is guarded by the
     * instance lock.
     */
    private boolean sendState = false;

    /**
     * If a connect thread is already running, no new one starts; the running thread reads the new
     * MAC on its next pass.
     */
    public void connect(Context context, String MacAddr, IBleCallback iBleCallback) {
        this.context = context;
        this.ConnectMac = MacAddr;
        this.iBleCallback = iBleCallback;
        startConnectThread();
    }

    public String getConnectMac(){
        return this.ConnectMac;
    }

    /**
     * Interrupting wakes the thread from its sleep, and the InterruptedException ends its loop.
     * Clearing the reference lets startConnectThread create a fresh thread later.
     */
    public synchronized void stopConnectThread() {
        // Cancel any thread creating a connection
        if (connectThread != null)
            connectThread.interrupt();
        connectThread = null;
    }

    /**
     * Does nothing while a thread exists, so repeated calls from several error callbacks never run
     * two connect loops.
     */
    public synchronized void startConnectThread() {
        if (connectThread != null)
            return;
        connectThread = new ConnectThread();
        connectThread.start();
    }

    public void setConnectState(int state) {
        mState = state;
    }

    public int getConnectState() {
        return mState;
    }

    /**
     * When not connected, onDisConnect is reported here directly; when connected, it comes later
     * from the disconnected state callback. bluetoothGatt must be non-null.
     */
    public void disconnect() {
        if (getConnectState() != STATE_CONNECTED) {
            iBleCallback.onDisConnect();
        }
        bluetoothGatt.disconnect();
    }

    /**
     * The thread is stopped first so it cannot open a new GATT after this one is closed.
     */
    public void onDestroy() {
        stopConnectThread();
        if (bluetoothGatt != null) {
            refreshDeviceCache(bluetoothGatt);
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        bluetoothGattCallback = null;
    }

    public void setMtu(int mtu)
    {
		// requestMtu exists only from API 21; on older systems no request is made. The result
		// arrives in onMtuChanged.
		if (android.os.Build.VERSION.SDK_INT >= 21) 
		{
			bluetoothGatt.requestMtu(mtu);
		}
	}

    /**
     * Calls the hidden BluetoothGatt.refresh() through reflection to clear the cached service
     * table. Any exception is printed and ignored, and the returned flag is discarded.
     */
    private void refreshDeviceCache(BluetoothGatt gatt){
        if (gatt != null){
            try {
                BluetoothGatt localBluetoothGatt = gatt;
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh", new Class[0]);
                if (localMethod != null) {
                    boolean bool = ((Boolean) localMethod.invoke(localBluetoothGatt, new Object[0])).booleanValue();
                    return ;
                }
            }
            catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * A connect attempt takes DEFAULT_CONN_TIME, and there are four in all. Starting from state 0:
     * it connects and sleeps 5 s, counts 1, then sees CONNECTING, disconnects and sleeps 0.5 s.
     * This repeats until the count reaches 3, and the fourth expiry reports onConnectTimeout after
     * about 21.5 s. A successful connection interrupts the sleep and ends the thread earlier.
     */
    private class ConnectThread extends Thread
    {
        /**
         * Attempts so far. Reset to 0 on timeout and on interruption, so the next thread starts
         * counting afresh.
         */
        private int timeoutCnt = 0;
        @Override
        public void run() {
            super.run();
            while (!this.isInterrupted()) {
                try {
                    if(getConnectMac()!=null) {
                        // Any state other than 0 means a previous attempt may still be pending.
                        // That GATT is told to disconnect and the state is reset, so the next pass
                        // connects cleanly after 500 ms.
                        if (getConnectState() != BluetoothGatt.STATE_DISCONNECTED) {
                            if (bluetoothGatt != null)
                                bluetoothGatt.disconnect();
                            setConnectState(STATE_NONE);
                            Thread.sleep(500);
                            continue;
                        } else {
                            if (bluetoothGatt != null)
                                bluetoothGatt.close();

                            // The previous GATT was closed just above, before its reference is
                            // replaced, so only one GATT object stays open.
                            setConnectState(STATE_CONNECTING);
                            //Connect a device（根据设备的 MAC地址 获取蓝牙设备实例）
                            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ConnectMac);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                bluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                            } else {
                                bluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback);
                            }

                            // Reported when a connection is requested, not when it is established.
                            iBleCallback.onConnect();
                            Thread.sleep(BleConstant.DEFAULT_CONN_TIME);
                            // Counts 0, 1 and 2 loop back for another attempt. Only when the count
                            // is already 3 does the timeout get reported.
                            if(timeoutCnt<BleConstant.DEFAULT_RETRY_COUNT){
                                timeoutCnt++;
                                Log.e(TAG,"Timeout connect");
                                continue;
                            }else {
                                iBleCallback.onConnectTimeout();
                                timeoutCnt=0;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Interruption here normally comes from stopConnectThread after a successful
                    // connection.
                    this.timeoutCnt=0;
                    break;
                }
                // 没有MAC地址或连接超时后结束线程
                break;
            }
            // The shared reference is cleared only if it still points to this thread, so a newer
            // thread started meanwhile is not lost.
            synchronized (BleService.this) {
                if (connectThread == this)
                    connectThread = null;
            }
        }
    }

    /**
     * Runs on the Bluetooth callback thread, not the connect thread.
     */
    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback()
    {
        @Override public void onPhyUpdate (BluetoothGatt gatt, int txPhy, int rxPhy, int status) {super.onPhyUpdate(gatt,txPhy,rxPhy,status);}
        @Override public void onPhyRead (BluetoothGatt gatt, int txPhy, int rxPhy, int status) {super.onPhyRead(gatt,txPhy,rxPhy,status);}
        /*
         * 連接階段監聽：BLE设备连接、断开会触发`onConnectionStateChange`
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Only the successful status and the three error statuses below are handled; any other
            // status leaves state and GATT untouched.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {     //連接上
                    gatt.discoverServices();
                    refreshDeviceCache(gatt);
                    // Marking the state connected and then interrupting the connect thread ends
                    // its 5 s wait without counting a timeout.
                    setConnectState(STATE_CONNECTED);
                    stopConnectThread();
                }
                // A normal disconnect does not restart the connect thread; only the error statuses
                // below reconnect automatically.
                if (newState == BluetoothGatt.STATE_DISCONNECTED) {  //斷開連接
                    refreshDeviceCache(gatt);
                    gatt.close();
                    setConnectState(BluetoothGatt.STATE_DISCONNECTED);
                    iBleCallback.onDisConnect();
                }
            }
            else if (status == 133) {
                // Each of these three statuses closes the GATT, sets state 0 and starts a new
                // connect thread, whose first pass then connects without the 500 ms disconnect
                // step. The code is then passed to onExceptionDisConnect.
                Log.e(TAG,"onConnectionStateChange : 133");
                refreshDeviceCache(gatt);
                gatt.close();
                setConnectState(STATE_NONE);
                startConnectThread();
                iBleCallback.onExceptionDisConnect(133);
            }
            else if (status == 19) {
                Log.e(TAG,"Error disconnect : 19");
                refreshDeviceCache(gatt);
                gatt.close();
                setConnectState(STATE_NONE);
                startConnectThread();
                iBleCallback.onExceptionDisConnect(19);
            }
            else if (status == 8) {
                Log.e(TAG,"Error disconnect : 8");
                refreshDeviceCache(gatt);
                gatt.close();
                setConnectState(STATE_NONE);
                startConnectThread();
                iBleCallback.onExceptionDisConnect(8);
            }
        }

        /*
         * 發現服務時監聽
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Both characteristics are looked up in the service identified by
                // CLIENT_SERVICE_CONFIG.
                BluetoothGattService bluetoothGattService = gatt.getService(BleConstant.CLIENT_SERVICE_CONFIG);
                bluetoothGattCharacteristicNotify = bluetoothGattService.getCharacteristic(BleConstant.CLIENT_NOTIFY_CONFIG);
                // The local notification flag alone does not make the device send; the descriptor
                // write below enables it on the remote side.
                if(gatt.setCharacteristicNotification(bluetoothGattCharacteristicNotify, true)) {
                    //获取特征上的描述
                    List<BluetoothGattDescriptor> descriptors = bluetoothGattCharacteristicNotify.getDescriptors();
                    if (descriptors != null && descriptors.size() > 0) {
                        for (BluetoothGattDescriptor descriptor : descriptors) {
                            UUID descriptorUuid = descriptor.getUuid(); //特征属性 UUID
                            // Only the standard configuration descriptor is written. Its
                            // completion fires onDescriptorWrite, which requests the MTU.
                            if (descriptorUuid.equals(BleConstant.CLIENT_NOTIFY_ATTRIBUTE)) {
                                // 更新给定描述符的值并写入远程设备
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                //如果打开特征属性通知成功
                                if (gatt.writeDescriptor(descriptor)) {
                                    Log.e("ble-------->", "打开特征属性通知：成功  " + descriptorUuid);
                                } else {
                                    Log.e("ble-------->", "打开特征属性通知：失败  " + descriptorUuid);
                                }
                            }
                        }
                    }
                }
                // Set only here, so write() cannot be used until service discovery has succeeded.
                bluetoothGattCharacteristicWrite = bluetoothGattService.getCharacteristic(BleConstant.CLIENT_WIRTE_CONFIG);
                gatt.setCharacteristicNotification(bluetoothGattCharacteristicWrite, true);
            }
        }

        /*
         * 特征值读取时监听
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        /*
         * 特征值写入时监听
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Guarded by the same lock as write(), so queue changes from the caller and from this
            // callback never interleave.
            synchronized (BleService.this) {
                sendState = false;
                // On failure, the value just written is sent again, so a failing packet is retried
                // on every callback until a write succeeds.
                if(status!=BluetoothGatt.GATT_SUCCESS){
                    sendState = true;
                    Log.e(TAG,"state "+status);
                    bluetoothGattCharacteristicWrite.setValue(characteristic.getValue());
                    bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristicWrite);
                }else{
                    // On success the next queued packet is sent. If the queue is empty, sendState
                    // stays false and the next write() sends immediately.
                    if(txList.size()!=0){
                        sendState = true;
                        bluetoothGattCharacteristicWrite.setValue(txList.remove(0));
                        bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristicWrite);
                    }
                }
            }
        }

        /*
         * 接收Notify数据时监听
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Raw notification bytes are passed on unchanged.
            iBleCallback.onNotify(characteristic.getValue());
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        /*
         * 当向Descriptor写数据时触发
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Fires for any descriptor write. Here that is the notification enable, so the MTU is
            // negotiated only after notifications are on.
            setMtu(BleConstant.DEFAULT_REQ_MAX_MTU_VAL);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi,status);
        }

        /*
         * 设置MTU后的回调
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // The MTU is reported whatever the status value.
            iBleCallback.onMtu(mtu);
        }
    };

    /**
     * The caller must send one packet per call; each int keeps only its low 8 bits.
     */
    public synchronized void write(int[] data)
    {
        byte[] bytes = Tools.IntsToBytes(data);
        txList.add(bytes);
        // With more than five packets waiting, the in-flight flag is cleared to force a send. For
        // example, the sixth queued packet makes the size 6, and the head is pushed out even if a
        // write is still pending.
        if(txList.size()>5){
            sendState = false;
        }
        if(!sendState){
            byte[] head = txList.remove(0);
            bluetoothGattCharacteristicWrite.setValue(head);
            // If Android refuses the write, the packet goes back to the front so order is kept.
            if (!bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristicWrite)) {
                txList.add(0, head);
            }
            // Set even when the write was refused. The re-queued head then waits for a write
            // callback or for the queue to exceed five.
            sendState = true;
        }
    }
}

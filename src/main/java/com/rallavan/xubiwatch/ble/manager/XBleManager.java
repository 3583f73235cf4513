/*
 * Serializes BLE notify and write commands through one DelayQueue drained by a single background
 * thread, and fans connection changes out to listeners. Callers report connections with
 * deviceChange, which caches the UUID set from findUuidModel; openNotify then marks the device
 * ready, and writes issued before that are parked in modelHashMap and queued right after the
 * notify. lastTime, shared by all devices, pushes each new command past the previous one's expiry.
 * The worker hands each expired command to the IBleBusiness given to init.
 */
package com.rallavan.xubiwatch.ble.manager;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.ble.BleRssiDevice;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Executors;

public class XBleManager {

    private final static String TAG = XBleManager.class.getSimpleName();
    /**
     * Assigned once by getInstance under the class lock; volatile so other threads see the fully
     * built instance.
     */
    private static volatile XBleManager manager;

    private IBleBusiness bleBusiness;
    /**
     * Used as a set of addresses whose notify has been requested; values are always empty strings.
     * Addresses present here have commands queued at once, absent ones have them parked.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Commands for a connected device that arrived before openNotify, kept in arrival order with
     * their unadjusted delay until putDelay flushes them.
     */
    private HashMap<String, ArrayList<XBleManagerModel>> modelHashMap = new HashMap<>();
    /**
     * getExpire() of the newest model put into delayQueue, across all devices; 0 until the first
     * command is queued.
     */
    private long lastTime;

    /**
     * The only structure the worker thread reads from; the HashMaps here are touched only by
     * callers of the public methods.
     */
    private final DelayQueue<XBleManagerModel> delayQueue = new DelayQueue<>();
    private final Runnable commandRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs forever on the executor thread; take() blocks until a queued model's delay has
            // passed, so commands are dispatched one at a time.
            while (true) {
                try {
                    XBleManagerModel model = delayQueue.take();
                    XBleUUIDModel uuidModel = model.getUuidModel();
                    if (uuidModel == null) {
                        XLog.d("uuidModel  is null");
                    } else {
                        String command = model.getCommand();
                        XLog.d("command===" + command);
                        // The literal openNotify is a sentinel command; any other text is passed
                        // to writeBle as the payload.
                        if (TextUtils.equals("openNotify", command)) {
                            bleBusiness.openNotify(model.getBleDevice(), uuidModel.getServiceUuid(), uuidModel.getNotifyUuid(), model.getBleCallBack());
                        } else {
                            bleBusiness.writeBle(command, model.getBleDevice(), uuidModel.getServiceUuid(), uuidModel.getWriteUuid(), model.getBleCallBack());
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop keeps taking commands.
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Address to last reported connection state, set by deviceChange; putDelay refuses addresses
     * missing here or mapped to false.
     */
    private HashMap<String, Boolean> DeviceHashMap = new HashMap<>();
    private ArrayList<IBleChangeListener> changeListenerAll = new ArrayList<>();
    private HashMap<String, ArrayList<IBleChangeListener>> changeListenerHashMap = new HashMap<>();
    /**
     * UUID set cached at connect time; this is the model attached to queued commands, not the one
     * putDelay looks up.
     */
    private HashMap<String, XBleUUIDModel> DeviceUuidHashMap = new HashMap<>();

    private XBleManager() {
        // The executor is not kept in a field; its one thread runs commandRunnable for the life of
        // the process.
        Executors.newSingleThreadExecutor().execute(commandRunnable);
    }

    public static XBleManager getInstance() {
        if (manager == null) {
            synchronized (XBleManager.class) {
                if (manager == null) {
                    manager = new XBleManager();
                }
            }
        }
        return manager;
    }

    /**
     * A second call throws, so the implementation cannot be replaced; it must be set before the
     * first queued command expires because the worker calls it directly.
     */
    public void init(IBleBusiness bleBusiness) {
        if (this.bleBusiness != null) {
            throw new RuntimeException("已经初始化过了,请勿重复初始化");
        }
        this.bleBusiness = bleBusiness;
    }

    /**
     * Zero delay, so the notify is queued ahead of the parked writes that putDelay flushes right
     * after it.
     */
    public void openNotify(String mac, IBleCallBack bleCallBack) {
        putDelay(Ble.getInstance().getBleDevice(mac), bleCallBack, 0, "openNotify");
    }

    private void putDelay(BleDevice bleDevice, IBleCallBack bleCallBack, long delay, String command) {
        // An absent key and an explicit false both count as not connected, and the command is
        // dropped.
        if (bleDevice == null || !DeviceHashMap.containsKey(bleDevice.getBleAddress()) || !DeviceHashMap.get(bleDevice.getBleAddress())) {
            XLog.d("蓝牙设备未连接");
            return;
        }
        // findUuidModel queries the database on every command.
        XBleUUIDModel uuidModel = findUuidModel(bleDevice.getBleAddress());
        if (uuidModel == null) {
            XLog.d("没有处理该设备");
            return;
        }

        // Marking the address first lets this openNotify, and the parked commands after it, take
        // the immediate path.
        if ("openNotify".equals(command)) {
            hashMap.put(bleDevice.getBleAddress(), "");
        }
        // Commands for a device are held back until its notify has been opened
        if (hashMap.containsKey(bleDevice.getBleAddress())) {
            // If the last queued command expires 800 ms from now, a write asked with delay 1000
            // gets 1800, landing 1000 ms after it; when lastTime is already past, the delay stays
            // as given.
            if (lastTime != 0) {
                long nowTime = System.currentTimeMillis();
                if (nowTime < lastTime) {
                    delay += lastTime - nowTime;
                }
            }
            XBleManagerModel model = new XBleManagerModel(delay, command, bleCallBack, bleDevice, DeviceUuidHashMap.get(bleDevice.getBleAddress()));
            lastTime = model.getExpire();
            delayQueue.put(model);
            ArrayList<XBleManagerModel> arrayList = modelHashMap.get(bleDevice.getBleAddress());

            // Parked commands follow in arrival order, each offset by the time left until the
            // previous expiry: if that is 0 ms, a parked write with delay 1000 keeps 1000; if the
            // next then finds lastTime 1000 ms away, it gets 2000.
            if (arrayList != null && !arrayList.isEmpty()) {
                for (XBleManagerModel bleManagerModel : arrayList) {
                    long d = bleManagerModel.getDelay();
                    if (lastTime != 0) {
                        long nowTime = System.currentTimeMillis();
                        if (nowTime < lastTime) {
                            d += lastTime - nowTime;
                        }
                    }
                    XLog.d("delay=" + d);
                    XBleManagerModel model1 = new XBleManagerModel(d, bleManagerModel.getCommand(), bleManagerModel.getBleCallBack(), bleManagerModel.getBleDevice(), bleManagerModel.getUuidModel());
                    lastTime = model1.getExpire();
                    delayQueue.put(model1);
                }
                // Removed so the list is flushed only once; while the mark lasts, later commands
                // for this address go straight to the queue.
                modelHashMap.remove(bleDevice.getBleAddress());
            }
        } else {
            // Parked with the delay as given and the UUID model cached now; the lastTime offset is
            // added only when it is flushed.
            XBleManagerModel model = new XBleManagerModel(delay, command, bleCallBack, bleDevice, DeviceUuidHashMap.get(bleDevice.getBleAddress()));
            ArrayList<XBleManagerModel> arrayList = modelHashMap.get(bleDevice.getBleAddress());
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            arrayList.add(model);
            modelHashMap.put(bleDevice.getBleAddress(), arrayList);
        }
    }

    public void writeBle(String mac, String command, IBleCallBack bleCallBack) {
        // Each write asks for 1000 ms on top of any wait for earlier commands, so consecutive
        // queued writes are at least a second apart.
        putDelay(Ble.getInstance().getBleDevice(mac), bleCallBack, 1000, command);
    }

    /**
     * Only the device stored in the database with type 13 is handled: its address gets the fixed
     * service, notify and write UUIDs, and any other address, null included, yields null.
     */
    public XBleUUIDModel findUuidModel(String mac) {
        XBleUUIDModel uuidModel = new XBleUUIDModel();
        DeviceModel model = AppDataBase.getInstance().deviceDao().queryByType(13);
        String macType = model != null ? model.getMac() : "";
        if (macType.equals(mac)) {
            uuidModel.setServiceUuid(UUID.fromString("69400001-b5a3-f393-e0a9-e50e24dcca99"));
            uuidModel.setNotifyUuid(UUID.fromString("69400003-b5a3-f393-e0a9-e50e24dcca99"));
            uuidModel.setWriteUuid(UUID.fromString("69400002-b5a3-f393-e0a9-e50e24dcca99"));
        } else {
            XLog.d("address,没有绑定对应类型或没有处理 address=" + mac);
        }
        // The service UUID doubles as the handled flag for the returned model.
        if (uuidModel.getServiceUuid() == null) {
            uuidModel = null;
        }
        return uuidModel;
    }

    /**
     * Addresses findUuidModel rejects are ignored entirely, so no listener hears about them.
     */
    public void deviceChange(String mac, boolean isConnect) {
        XBleUUIDModel uuidModel = findUuidModel(mac);
        if (uuidModel == null) {
            XLog.d("没有处理该设备");
            return;
        }
        DeviceHashMap.put(mac, isConnect);
        if (isConnect) {
            DeviceUuidHashMap.put(mac, uuidModel);
        } else {
            // Dropping the notify mark makes commands after a reconnect park again until
            // openNotify is called; commands already parked stay in modelHashMap and are flushed
            // by that call.
            DeviceUuidHashMap.remove(mac);
            hashMap.remove(mac);
        }

        ArrayList<IBleChangeListener> listeners = changeListenerHashMap.get(mac);
        if (listeners != null && !listeners.isEmpty()) {
            if (DeviceHashMap.containsKey(mac)) {
                Boolean isCon = DeviceHashMap.get(mac);
                // Iterating a copy lets a listener remove itself during change() without a
                // ConcurrentModificationException.
                ArrayList<IBleChangeListener> listenersCopy = new ArrayList<>(listeners);
                for (IBleChangeListener listener : listenersCopy) {
                    if (listener == null) {
                        continue;
                    }
                    listener.change(mac, isCon);
                }
            }
        }
        // Global listeners hear every handled address, after the per-address ones.
        for (IBleChangeListener listener : new ArrayList<>(changeListenerAll)) {
            if (listener == null) {
                continue;
            }
            Boolean isCon = DeviceHashMap.get(mac);
            listener.change(mac, isCon != null && isCon);
        }

    }

    /**
     * The same listener may be added more than once and is then called once per entry; with a
     * non-null owner it is removed from these addresses on ON_DESTROY.
     */
    public void addChangeListener(IBleChangeListener bleChangeListener, LifecycleOwner owner, final String... macs) {
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeListener(bleChangeListener, macs);
                }
            });
        }
        for (String mac : macs) {
            ArrayList<IBleChangeListener> listeners = changeListenerHashMap.get(mac);
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(bleChangeListener);
            changeListenerHashMap.put(mac, listeners);
        }
    }

    /**
     * Registers for every handled address; with a null owner nothing in this class removes it
     * again.
     */
    public void addChangeListener(IBleChangeListener bleChangeListener, LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    changeListenerAll.remove(bleChangeListener);
                }
            });
        }
        changeListenerAll.add(bleChangeListener);
    }

    /**
     * ArrayList.remove drops only the first matching entry per address, and lists left empty are
     * removed from the map.
     */
    public void removeListener(IBleChangeListener bleChangeListener, String... macs) {
        for (String mac : macs) {
            ArrayList<IBleChangeListener> listeners = changeListenerHashMap.get(mac);
            if (listeners == null) {
                changeListenerHashMap.remove(mac);
            } else {
                listeners.remove(bleChangeListener);
                if (listeners.isEmpty()) {
                    changeListenerHashMap.remove(mac);
                }
            }
        }
    }

    /**
     * Drops every per-address listener for the given addresses, leaving global listeners in place.
     */
    public void removeAddressAllListener(String... macs) {
        for (String mac : macs) {
            changeListenerHashMap.remove(mac);
        }
    }

    /**
     * The connect callback is empty, so connection state reaches this manager only when a caller
     * invokes deviceChange.
     */
    public void connect(String mac, String name) {
        BleDevice bleDevice = new BleRssiDevice(mac, name);
        Ble.getInstance().connect(bleDevice, new BleConnectCallback<BleDevice>() {

            @Override
            public void onConnectionChanged(BleDevice device) {

            }

        });
    }

}

/*
 * Bundles one BLE command with its device, UUID set and callback, and implements Delayed so
 * instances can be ordered by when they fall due. The due time is fixed at construction as
 * creation time plus delay, with 1000 ms from the short constructor. setDelay changes only the
 * stored delay, not that due time.
 */
package com.rallavan.xubiwatch.ble.manager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class XBleManagerModel implements Delayed {
    private BleDevice bleDevice;//连接或者操作蓝牙设备的device
    private XBleUUIDModel uuidModel;//uuid 封装类
    private String command;//指令
    private IBleCallBack bleCallBack;//回调
    /**
     * delay 延时任务在延时多少毫秒后被执行
     * create 任务被创建时的时刻
     * expire 任务到期的时刻,毫秒单位
     */
    private long delay, create, expire;

    public XBleManagerModel(long delay, String command, IBleCallBack bleCallBack, BleDevice bleDevice, XBleUUIDModel uuidModel) {
        this.command = command;
        this.bleCallBack = bleCallBack;
        this.bleDevice = bleDevice;
        this.uuidModel = uuidModel;
        this.delay = delay;
        this.create = System.currentTimeMillis();
        this.expire = create + delay;
    }

    public XBleManagerModel(String command, IBleCallBack bleCallBack, BleDevice bleDevice, XBleUUIDModel uuidModel) {
        this(1000, command, bleCallBack, bleDevice, uuidModel);
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public XBleUUIDModel getUuidModel() {
        return uuidModel;
    }

    public String getCommand() {
        return command;
    }

    public IBleCallBack getBleCallBack() {
        return bleCallBack;
    }

    public long getExpire() {
        return expire;
    }
    public long getDelay() {
        return delay;
    }
    /**
     * 设置超时时间
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }
    /**
     * 用于判断延时任务是否到时的接口
     */
    @Override
    public long getDelay(TimeUnit unit) {
        // Recomputed from the wall clock on each call, so it reaches zero and then goes negative
        // once the expiry has passed.
        return unit.convert(this.expire - System.currentTimeMillis(),TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed o) {
        if (o==this){
            return 0;
        }
        // Earlier expiry sorts first. If this one is due in 200 ms and the other in 900 ms, the
        // difference is -700 and -1 is returned.
        long skr=this.getDelay(TimeUnit.MILLISECONDS)-o.getDelay(TimeUnit.MILLISECONDS);

        return skr!=0L?(skr<0L?-1:1):0;
    }
}

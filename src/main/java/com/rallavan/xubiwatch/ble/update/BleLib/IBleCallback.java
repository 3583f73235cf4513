package com.rallavan.xubiwatch.ble.update.BleLib;

/**
 * Callbacks from the serial layer. onWrite receives complete frames built by makeInts, and setMsg
 * with what 0x04 carries firmware update progress as a percent string.
 */
public interface IBleCallback {

    /**
     * 连接成功
     */
    void onConnectSucceed();

    /**
     * 连接超时
     */
    void onConnectTimeout();

    /**
     * 连接失败
     */
    void onConnectionFail(int what);

    /**
     * 正常断开连接
     */
    void onDisConnect();

    /**
     * 异常断开连接，就是连接成功了但还是执行了断开
     */
    void onExceptionDisConnect(int err);

    /**
     * 蓝牙连接，发现服务，校验通过
     */
    void onConnect();


    /**
     * 通知回调
     * @param data
     */
    void onNotify(byte[] data);

    /**
     * 写入回调
     */
    void onWrite(int[] data);

    /**
     * mtu的大小更改成功的回调
     */
    void onMtu(int mtu);

    /**
     * 给出用户信息
     * @param what
     * @param obj
     */
    void setMsg(int what, Object obj);

    Object getData(int what);
}

package com.rallavan.xubiwatch.ui.home;

/**
 * @describe js bridge callback
 */
public interface JsBridgeCallBack {

    /**
     * js call back
     *
     * @param action js method
     * @param extras method args
     */
    void jsCallBack(String action, String extras);
}

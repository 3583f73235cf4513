/*
 * Callback that receives remote measurement results as string key/value pairs.
 */
package com.rallavan.xubiwatch.code.chat;

import java.util.Map;

public interface IRemoteMeasurement {

    //用于远程测量时，回调测量的数据
    void onMeasurement(Map<String, String> map);
}

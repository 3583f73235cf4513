package com.rallavan.xubiwatch.http.socket;

/**
 * Description: 测量时间接口
 */

public interface ITimingMeasurement {

}

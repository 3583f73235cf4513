/*
 * Event asking patient lists to reload; CreateGroupActivity posts type 1.
 */
package com.rallavan.xubiwatch.code.doctor.even;

/**
 * 患者刷新请求
 */

public class PatientRefreshEvent {
    public int type;

    /**
     * @param t 类型
     */
    public PatientRefreshEvent(int t) {
        this.type = t;
    }
}

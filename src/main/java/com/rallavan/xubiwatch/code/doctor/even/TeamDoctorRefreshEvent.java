/*
 * Event object carrying an int type, requesting a refresh of team doctor data.
 */
package com.rallavan.xubiwatch.code.doctor.even;

/**
 * 医生管理刷新
 */

public class TeamDoctorRefreshEvent {
    public int type;

    /**
     * @param t 类型
     */
    public TeamDoctorRefreshEvent(int t) {
        this.type = t;
    }
}

package com.rallavan.xubiwatch.model;

import com.rallavan.xubiwatch.ui.device.model.WatcherSOSModel;

import java.util.List;

/**
 * One watch bound to the user, with its SOS contacts and reporting interval.
 */
public class WatchInfoModel {
    private String imei;
    private String nickName;
    private String createTime;
    // minutes
    private int interval;
    private List<WatcherSOSModel> sos;

    public String getImei() {
        return imei;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getInterval() {
        return interval;
    }

    public List<WatcherSOSModel> getSos() {
        return sos;
    }
}

package com.rallavan.xubiwatch.model.alarm;

/**
 * One alarm of the user. Also posted as a sticky event to open its detail screen.
 */
public class AlarmModel {
    private String id;
    // "2" important, anything else common
    private String type;
    // "1" continuous, "2" interval
    private String anomalyType;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAnomalyType() {
        return anomalyType;
    }

    public String getCreateTime() {
        return createTime;
    }
}

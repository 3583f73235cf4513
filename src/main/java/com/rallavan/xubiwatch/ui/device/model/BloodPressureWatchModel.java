package com.rallavan.xubiwatch.ui.device.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the blood pressure watch reported: either a message (a state or an error) or a list of
 * readings. For a history sync, count is the number of readings the watch announced.
 */
public class BloodPressureWatchModel {
    private String msg;
    private int count;
    // null until a reading is added or a list is set
    private List<BloodPressureEvent> list;

    public BloodPressureWatchModel() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BloodPressureEvent> getList() {
        return list;
    }

    public void setList(List<BloodPressureEvent> list) {
        this.list = list;
    }

    /**
     * Adds one reading to the list.
     */
    public void setModel(BloodPressureEvent model) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(model);
    }
}

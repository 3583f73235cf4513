// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): a reading in progress, with the scale's advertised name.
package com.peng.ppscale.vo;

public class PPBodyBaseModel {

    private final String scaleName;

    public PPBodyBaseModel(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getScaleName() {
        return scaleName;
    }
}

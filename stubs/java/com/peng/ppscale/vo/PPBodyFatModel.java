// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): a settled reading (weight, heart-rate phase done or not).
package com.peng.ppscale.vo;

public class PPBodyFatModel {

    private final double ppWeightKg;
    private final boolean heartRateEnd;

    public PPBodyFatModel(double ppWeightKg, boolean heartRateEnd) {
        this.ppWeightKg = ppWeightKg;
        this.heartRateEnd = heartRateEnd;
    }

    public double getPpWeightKg() {
        return ppWeightKg;
    }

    public boolean isHeartRateEnd() {
        return heartRateEnd;
    }
}

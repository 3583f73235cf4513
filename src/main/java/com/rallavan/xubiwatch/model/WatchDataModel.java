/*
 * Read-only snapshot of one watch measurement: systolic and diastolic pressure as separate ints,
 * heart rate, blood oxygen, step count, temperature and the loop flag.
 */
package com.rallavan.xubiwatch.model;

/**
 * Latest measurement of the watch.
 */
public class WatchDataModel {
    private int systolic;
    private int diastolic;
    private int heartRate;
    /**
     * The only fractional reading; every other measurement here is a whole number.
     */
    private double temperature;
    private int bloodOxygen;
    private int pedometer;
    // true once the watch has finished its measurement
    private boolean loop;

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public double getTemperature() {
        return temperature;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public int getPedometer() {
        return pedometer;
    }

    public boolean isLoop() {
        return loop;
    }
}

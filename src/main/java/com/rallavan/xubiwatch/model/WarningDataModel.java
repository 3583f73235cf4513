/*
 * Read-only warning thresholds for the user, with a max and a min for each of systolic and
 * diastolic pressure, heart rate, temperature and blood oxygen. Every value is a float with a
 * getter only. Nothing here assigns the fields or checks that a min lies below its max, so an
 * unset pair reads 0 and 0.
 */
package com.rallavan.xubiwatch.model;

/**
 * Warning thresholds of the user.
 */
public class WarningDataModel {
    private float systolicMax;
    private float systolicMin;
    private float diastolicMax;
    private float diastolicMin;
    private float heartRateMax;
    private float heartRateMin;
    private float temperatureMax;
    private float temperatureMin;
    private float bloodOxygenMax;
    private float bloodOxygenMin;

    public float getSystolicMax() {
        return systolicMax;
    }

    public float getSystolicMin() {
        return systolicMin;
    }

    public float getDiastolicMax() {
        return diastolicMax;
    }

    public float getDiastolicMin() {
        return diastolicMin;
    }

    public float getHeartRateMax() {
        return heartRateMax;
    }

    public float getHeartRateMin() {
        return heartRateMin;
    }

    public float getTemperatureMax() {
        return temperatureMax;
    }

    public float getTemperatureMin() {
        return temperatureMin;
    }

    public float getBloodOxygenMax() {
        return bloodOxygenMax;
    }

    public float getBloodOxygenMin() {
        return bloodOxygenMin;
    }
}

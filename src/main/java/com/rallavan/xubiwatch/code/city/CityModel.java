package com.rallavan.xubiwatch.code.city;

/**
 * One area of the city picker. Also posted as an event once the user has chosen it.
 */
public class CityModel {
    private String code;
    private String name;
    // true when the area has sub-areas
    private boolean flag;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean getFlag() {
        return flag;
    }
}

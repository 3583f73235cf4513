package com.pridevex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridevex.base.SuperApp;

/**
 * App-wide settings kept in SharedPreferences (device firmware versions, sound and vibration
 * switches, remembered login, measuring duration and so on). Unlike user data they survive a
 * logout.
 */
public class AppDataSPUtil {
    private static final String FILE_NAME = "app_data";

    private static volatile AppDataSPUtil instance;

    private AppDataSPUtil() {
    }

    public static AppDataSPUtil getInstance() {
        if (instance == null) {
            synchronized (AppDataSPUtil.class) {
                if (instance == null) {
                    instance = new AppDataSPUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up on every call from the current application context; Android keeps one instance
     * per file, so this costs nothing after the first load.
     */
    private SharedPreferences getSp() {
        return SuperApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" when the key has not been stored.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    /**
     * Returns 0 when the key has not been stored.
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    /**
     * Returns false when the key has not been stored.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}

package com.pridevex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device identity.
 */
public class DeviceUtil {
    private static final String FILE_NAME = "device_info";
    private static final String KEY_UUID = "device_uuid";

    /**
     * A stable id for this device, sent to the server as the device number. It is derived from
     * ANDROID_ID, or is a random UUID when that is unavailable, and is stored on first use so it
     * stays the same for the life of the installation.
     */
    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                uuid = UUID.randomUUID().toString();
            } else {
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            }
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}

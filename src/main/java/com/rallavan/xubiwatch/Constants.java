/*
 * Holds app-wide constants: the backend host, intent extra keys, storage paths, the arm band BLE
 * service UUID and the shared-preference keys used across the app. All values are fixed when the
 * class first loads, including HOST and the paths that depend on the application context.
 */
package com.rallavan.xubiwatch;

public class Constants {

    /**
     * Computed once by getHost at class load. It is not final, so it can be reassigned at runtime.
     */
    public static String HOST = getHost();

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_BOOLEAN = "EXTRA_BOOLEAN";
    public static final String EXTRA_MODEL="EXTRA_MODEL";

    /**
     * 10 * 1000, that is 10000.
     */
    public static final int BAND_GET_DATA_DURATION = 10*1000;

    /**
     * Authority strings that must match the provider entries declared for the app.
     */
    public static final String APP_AUTHORITY = "com.rallavan.xubiwatch.chat.provider";
    public static final String FILE_PROVIDER_ = "com.rallavan.xubiwatch.fileProvider";
    /**
     * Built once, at class load, from the package name of BaseApp.getContext(), so that context
     * must exist before Constants is first touched. For example, package com.rallavan.xubiwatch
     * gives /Android/data/com.rallavan.xubiwatch/.
     */
    public static final String APP_ROOT_PATH ="/Android/data/"+ BaseApp.getContext().getPackageName()+"/";
    /**
     * Image cache and firmware folders sit under APP_ROOT_PATH, for example
     * /Android/data/<package>/imgcache/.
     */
    public static final String IMAGE_CACHE_PATH = APP_ROOT_PATH +"imgcache/";
    public static final String FIRMWARE_PATH = APP_ROOT_PATH +"firmware/";

    /**
     * Same UUID that BaseApp uses as both the scan filter and the BLE service.
     */
    public static final String UUID_ARM_BAND = "4d495349-bdd8-4152-ac0b-10992ec6feed";

    public static final String SP_ACCOUNT = "SP_ACCOUNT";
    public static final String SP_PWD = "SP_PWD";
    public static final String SP_ID = "SP_ID";
    public static final String SP_TOKEN = "SP_TOKEN";
    public static final String SP_NICK_NAME = "SP_NICK_NAME";
    public static final String SP_REAL_NAME = "SP_REAL_NAME";
    public static final String SP_MOBILE = "SP_MOBILE";
    public static final String SP_FACE = "SP_FACE";
    public static final String SP_VIP = "SP_VIP";
    public static final String SP_TYPE = "SP_TYPE";
    public static final String SP_IMID = "SP_IMID";
    public static final String SP_IMPWD = "SP_IMPWD";
    public static final String SP_REMEBER_PWD = "SP_REMEBER_PWD";
    /**
     * Unlike the other keys, this value is lower-case, so it differs from the constant's own name.
     */
    public static final String SP_CHAT_TOP_KEY = "sp_chat_top_key";

    public static final String SP_APPLY_PERMISSION ="SP_APPLY_PERMISSION";
    public static final String SP_ARM_DATA ="SP_ARM_DATA";
    public static final String SP_INTERVAL_TIME ="SP_INTERVAL_TIME";
    public static final String SP_DURATION_TIME ="SP_DURATION_TIME";
    public static final String SP_REAL_DATA_UUID ="SP_REAL_DATA_UUID";
    public static final String SP_IS_READING_DATA ="SP_IS_READING_DATA";
    public static final String SP_BP_LEFT_RIGHT ="SP_BP_LEFT_RIGHT";

    public static final String SP_BIRTHDAY ="SP_BIRTHDAY";
    public static final String SP_GENDER ="SP_GENDER";
    public static final String SP_HARDWARE_VERSION ="SP_HARDWARE_VERSION";
    public static final String SP_FIRMWARE_VERSION ="SP_FIRMWARE_VERSION";
    public static final String SP_BATTERY ="SP_BATTERY";
    public static final String SP_STEP ="SP_STEP";
    public static final String SP_SLEEP ="SP_SLEEP";
    public static final String SP_MUTE ="SP_MUTE";
    public static final String SP_VIBRATE ="SP_VIBRATE";
    public static final String SP_CARRY_STATUS ="SP_CARRY_STATUS";
    public static final String SP_CARRY ="SP_CARRY";

    // The setting "xubiwatch.host" (a system property) points the app at another backend; the given
    // address stays the default.
    public static String getHost(){
        // With the property unset, System.getProperty returns the built default of scheme, address
        // and port. Set it before Constants loads, since HOST reads it only once.
        return System.getProperty("xubiwatch.host", "http://" + "203.0.113.10" + ":" + "30999");
    }
    public static final boolean SHOW_WATCH = true;
}

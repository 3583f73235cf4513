package com.pridevex.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

/**
 * Helps keep the app running in the background: battery-optimisation exemption and the
 * vendor-specific auto-start / background settings pages. Each vendor page is opened by
 * package or component name; when a page cannot be opened, the app's own details page in the
 * system settings is opened instead.
 */
public class FcfrtAppBhUtils {

    /**
     * Whether the system already exempts this app from battery optimisation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    /**
     * Shows the system prompt that asks the user to exempt this app from battery optimisation.
     * The answer comes back in the activity's onActivityResult with requestCode.
     */
    @SuppressLint("BatteryLife")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestIgnoreBatteryOptimizations(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            toSelfSetting(activity);
        }
    }

    /**
     * Opens this app's details page in the system settings.
     */
    public static void toSelfSetting(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the launcher activity of the first of the given packages that can be started, or the
     * app details page when none can. startActivity resolves the intent itself, so this also
     * works where other apps are hidden from the package manager.
     */
    private static void showActivity(Activity activity, String... packageNames) {
        for (String packageName : packageNames) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        toSelfSetting(activity);
    }

    /**
     * Starts the given activity of another app, or the app details page when it cannot be
     * started.
     */
    private static void showComponent(Activity activity, String packageName, String activityName) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityName));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            toSelfSetting(activity);
        }
    }

    private static boolean isManufacturer(String... names) {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        for (String name : names) {
            if (name.equalsIgnoreCase(manufacturer) || name.equalsIgnoreCase(brand)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return isManufacturer("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return isManufacturer("xiaomi", "redmi");
    }

    public static boolean isOPPO() {
        return isManufacturer("oppo");
    }

    public static boolean isVIVO() {
        return isManufacturer("vivo");
    }

    public static boolean isMeizu() {
        return isManufacturer("meizu");
    }

    public static boolean isSamsung() {
        return isManufacturer("samsung");
    }

    public static boolean isSmartisan() {
        return isManufacturer("smartisan");
    }

    /**
     * Huawei: the start-up management page of the phone manager.
     */
    public static void goHuaweiSetting(Activity activity) {
        showComponent(activity, "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
    }

    /**
     * Xiaomi: the auto-start management page of the security centre.
     */
    public static void goXiaomiSetting(Activity activity) {
        showComponent(activity, "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    /**
     * Xiaomi: the battery saver page for this app, where background running can be set to "no
     * restrictions". appName is the label the page shows.
     */
    public static void goXiaomiBattery(Activity activity, String appName) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            intent.putExtra("package_name", activity.getPackageName());
            intent.putExtra("package_label", appName);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            toSelfSetting(activity);
        }
    }

    /**
     * OPPO: the phone manager (ColorOS), or the older security app.
     */
    public static void goOPPOSetting(Activity activity) {
        showActivity(activity, "com.coloros.phonemanager", "com.oppo.safe",
                "com.coloros.oppoguardelf", "com.coloros.safecenter");
    }

    /**
     * vivo: the i Manager app.
     */
    public static void goVIVOSetting(Activity activity) {
        showActivity(activity, "com.iqoo.secure");
    }

    /**
     * Meizu: the phone manager app.
     */
    public static void goMeizuSetting(Activity activity) {
        showActivity(activity, "com.meizu.safe");
    }

    /**
     * Samsung: the device care app (China or global edition).
     */
    public static void goSamsungSetting(Activity activity) {
        showActivity(activity, "com.samsung.android.sm_cn", "com.samsung.android.sm");
    }

    /**
     * Smartisan: the security centre app.
     */
    public static void goSmartisanSetting(Activity activity) {
        showActivity(activity, "com.smartisanos.security");
    }
}

// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): 16-bit and 128-bit UUIDs on the Bluetooth base UUID.
package cn.com.heaton.blelibrary.ble.utils;

import java.util.Locale;

/** The Bluetooth base UUID is 0000xxxx-0000-1000-8000-00805f9b34fb, xxxx being the 16-bit UUID. */
public class UuidUtils {

    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    /** "02FF" to "000002ff-0000-1000-8000-00805f9b34fb". */
    public static String uuid16To128(String uuid16) {
        return "0000" + uuid16.toLowerCase(Locale.US) + BASE_UUID_SUFFIX;
    }

    /** "0000ff12-0000-1000-8000-00805f9b34fb" to "ff12" (or "FF12" when lowerCase is false). */
    public static String uuid128To16(String uuid128, boolean lowerCase) {
        String uuid16 = uuid128.substring(4, 8);
        return lowerCase ? uuid16.toLowerCase(Locale.US) : uuid16.toUpperCase(Locale.US);
    }

    public static boolean isBaseUUID(String uuid) {
        return uuid != null && uuid.length() == 36 && uuid.startsWith("0000")
                && uuid.substring(8).toLowerCase(Locale.US).equals(BASE_UUID_SUFFIX);
    }
}

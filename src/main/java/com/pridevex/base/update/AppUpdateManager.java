package com.pridevex.base.update;

import android.text.TextUtils;

/**
 * Version checks for updates.
 */
public class AppUpdateManager {

    /**
     * Compares two dotted version strings part by part as numbers, so "1.10" is newer than "1.9".
     * Letters in a part (a "V" prefix, for example) are ignored, a missing part counts as 0, and an
     * empty or null version counts as "0".
     *
     * @return a positive number when version1 is newer, 0 when both are the same, a negative
     * number when version2 is newer
     */
    public static int compareAppVersion(String version1, String version2) {
        String[] parts1 = splitVersion(version1);
        String[] parts2 = splitVersion(version2);
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long number1 = i < parts1.length ? partValue(parts1[i]) : 0;
            long number2 = i < parts2.length ? partValue(parts2[i]) : 0;
            if (number1 != number2) {
                return number1 > number2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static String[] splitVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return new String[]{"0"};
        }
        return version.trim().split("\\.");
    }

    private static long partValue(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        // Very long runs of digits are cut so the value still fits in a long.
        if (digits.length() > 18) {
            digits = digits.substring(0, 18);
        }
        return Long.parseLong(digits);
    }
}

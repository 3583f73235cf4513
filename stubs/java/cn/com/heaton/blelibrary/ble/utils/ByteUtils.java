// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): hex string and byte array conversions.
package cn.com.heaton.blelibrary.ble.utils;

import java.nio.charset.StandardCharsets;

public class ByteUtils {

    /** "aa0206" or "AA0206" to {0xaa, 0x02, 0x06}; an odd trailing digit is ignored. */
    public static byte[] hexStr2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /** Lower-case hex, two digits a byte; "" for null. */
    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    /** Hex-encoded text back to the text, e.g. "56312e30" to "V1.0". */
    public static String hexStringToString(String hex) {
        return new String(hexStr2Bytes(hex), StandardCharsets.UTF_8);
    }
}

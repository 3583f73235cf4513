// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): a scan's advertising data split into its AD structures.
package cn.com.heaton.blelibrary.ble.model;

import android.util.SparseArray;

import java.util.Arrays;

/**
 * Advertising data as received in a scan. The bytes are a run of AD structures
 * (length, type, data[length - 1]); a zero length or a structure running past the end stops the run.
 */
public class ScanRecord {

    /** AD type to its data. */
    private final SparseArray<byte[]> structures;

    private ScanRecord(SparseArray<byte[]> structures) {
        this.structures = structures;
    }

    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        SparseArray<byte[]> structures = new SparseArray<>();
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            structures.put(type, Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length));
            i += length + 1;
        }
        return new ScanRecord(structures);
    }
}

/*
 * Builds hex command strings for a blood pressure watch and sends them through XBleManager to the
 * MAC of the stored device whose type is 13. Fixed commands are sent as they are. The timing,
 * dynamic-measurement and clock commands join a header with hex-encoded fields and then append a
 * two-digit XOR checksum from getChk. Two static LiveData holders are shared across the app; the
 * dynamic-setup holder is seeded with a default model in the static initializer, so observers see
 * a non-null value from the start.
 */
package com.rallavan.xubiwatch.utils;

import androidx.lifecycle.MutableLiveData;

import com.rallavan.xubiwatch.ble.manager.XBleManager;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.ui.device.model.BloodPressureWatchModel;
import com.rallavan.xubiwatch.ui.device.model.SetUpDynamicMeasurementParentModel;

import java.math.BigInteger;

public class BloodPressureWatchUtil {
    public static MutableLiveData<SetUpDynamicMeasurementParentModel> jinyidiSetUpDynamic = new MutableLiveData<>();

    public static MutableLiveData<BloodPressureWatchModel> jinyidiData = new MutableLiveData<>();
    public static String mAbout = "1";

    static {

        jinyidiSetUpDynamic.setValue(new SetUpDynamicMeasurementParentModel());


    }

    // 从第二个字节起逐字节异或，得到两位十六进制校验码
    private static String getChk(String msg) {
        int checksum = 0;
        // The loop moves two characters per pass, the second step coming from the i++ at the end
        // of its body. The bound length-1 stops before a trailing lone character. For
        // "5A000722010000000000" the bytes 00, 07, 22, 01, 00… XOR to 0x24.
        for (int i = 2; i < msg.length() - 1; i++) {
            checksum = checksum ^ Integer.parseInt(msg.substring(i, i + 2), 16);
            i++;
        }
        // The BigInteger round trip gives the same lowercase hex as toHexString. Every operand is
        // one byte, so the result has one or two digits, and a single digit gets a leading zero.
        BigInteger integer = new BigInteger(Integer.toHexString(checksum), 16);
        String s = integer.toString(16);
        String result = "";
        if (s.length() < 2) {
            result = "0" + s;
        } else {
            result = s;
        }
        return result;
    }

    /**
     * Each fixed command in this class already ends with the byte getChk would compute for the
     * rest of it; here 00^02^02^00 gives 00. So these commands are sent without recomputing a
     * checksum.
     */
    public static void clearHistoricalBloodPressure() {
        XBleManager.getInstance().writeBle(getAddress(), "5A0002020000", null);
    }

    //获取历史血压
    public static void getHistoricalBloodPressure() {
        XBleManager.getInstance().writeBle(getAddress(), "5A0002010003", null);
    }

    public static void startMeasure() {
        XBleManager.getInstance().writeBle(getAddress(), "5A0002000002", null);
    }

    public static void stopMeasure() {
        XBleManager.getInstance().writeBle(getAddress(), "5A0002000103", null);
    }

    /**
     * open puts 01 or 00 in the fifth byte, so the checksum comes out as 24 when opening and 25
     * when closing.
     */
    public static void setTiming(boolean open) {
        String msg = "";
        if (open) {
            msg = "5A000722" + "01" + "0000000000";
        } else {
            msg = "5A000722" + "00" + "0000000000";
        }
        String chk = getChk(msg);
        String end = msg + chk;
        XBleManager.getInstance().writeBle(getAddress(), end, null);
    }

    public static void getMeasurementTime() {
        XBleManager.getInstance().writeBle(getAddress(), "5A0002030100", null);
    }

    public static void getInfo() {
        XBleManager.getInstance().writeBle(getAddress(), "5A0002040006", null);
    }


    /**
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param every     每隔几分钟
     */
    public static void settingDynamicMeasurement(String state, int gap, String startTime, String endTime, String every) {

        // startTime and endTime need two-digit hours at characters 0-2 and minutes at 3-5, as in
        // "08:30", which encodes as 08 and 1e. Non-numeric text in those positions throws
        // NumberFormatException.
        String mStartTimeH = startTime.substring(0, 2);
        String mStartTimeHH = Integer.toHexString(Integer.parseInt(mStartTimeH));
        if (mStartTimeHH.length() < 2) {
            mStartTimeHH = "0" + mStartTimeHH;
        }
        String mStartTimeM = startTime.substring(3, 5);
        String mStartTimeMM = Integer.toHexString(Integer.parseInt(mStartTimeM));
        if (mStartTimeMM.length() < 2) {
            mStartTimeMM = "0" + mStartTimeMM;
        }

        String mEndTimeH = endTime.substring(0, 2);
        String mEndTimeHH = Integer.toHexString(Integer.parseInt(mEndTimeH));
        if (mEndTimeHH.length() < 2) {
            mEndTimeHH = "0" + mEndTimeHH;
        }
        String mEndTimeM = endTime.substring(3, 5);
        String mEndTimeMM = Integer.toHexString(Integer.parseInt(mEndTimeM));
        if (mEndTimeMM.length() < 2) {
            mEndTimeMM = "0" + mEndTimeMM;
        }
        // state and gap are joined as plain text and are not converted to hex. The caller must
        // therefore pass them already in the digits the frame expects, and their length changes
        // the frame length.
        String s = state + gap;

        // every may carry the 分钟 suffix, which is removed before parsing, so "30分钟" becomes 1e.
        String mEvenyH = every.replace("分钟", "");
        String mEveryH = Integer.toHexString(Integer.parseInt(mEvenyH));
        if (mEveryH.length() < 2) {
            mEveryH = "0" + mEveryH;
        }


        String msg = "5A000721" + mStartTimeHH + mStartTimeMM + mEndTimeHH + mEndTimeMM + s + mEveryH;
        String chk = getChk(msg);
        String end = msg + chk;

        XBleManager.getInstance().writeBle(getAddress(), end, null);

    }

    public static void setCurrentTime2Watch() {
        // Year, month, day, hour, minute and second each become one hex byte, for example hour 13
        // becomes 0d. This gives six bytes after the header and before the checksum.
        String formatedTime = TimeUtil.getFormatedTime("yy-MM-dd-HH-mm-ss", System.currentTimeMillis());

        StringBuilder timeStr = new StringBuilder();
        String[] split = formatedTime.split("-");
        for (String s : split) {
            String s1 = Integer.toHexString(Integer.parseInt(s));
            if (s1.length() < 2) {
                s1 = "0" + s1;
            }
            timeStr.append(s1);
        }
        String msg = "5A000720" + timeStr.toString();
        String chk = getChk(msg);
        String end = msg + chk;
        XBleManager.getInstance().writeBle(getAddress(), end, null);
    }

    public static void openNotify() {
        XBleManager.getInstance().openNotify(getAddress(), null);
    }

    public static String getAddress() {
        // The database is queried on every command, so each send goes to the currently stored
        // device of type 13.
        return AppDataBase.getInstance().deviceDao().queryByType(13).getMac();
    }
}

// Stand-in for the dortano SDK core (lib.sdk.core, vendor SDK, not served by the Maven registry): decodes the meter result frame below into DeviceDetectionData.
package lib.sdk.core.parser;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData.Unit;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;

import java.util.Locale;

/*
 * Meter frame of this stand-in (the vendor protocol is not available; a device stand-in produces
 * this). A meter notifies the bytes, in any chunking, and SN_ReceiveLib reassembles them:
 *
 *   'S' 'N' LEN BODY[LEN - 1] CHK
 *
 * LEN counts itself and BODY (at least 4); CHK is the low byte of the sum of LEN and BODY
 * (ChecksumUtils). parse() gets LEN..BODY, so frame[0] = LEN and frame[1] = kind. All numbers are
 * unsigned big-endian 16-bit; a test time is 6 bytes: year - 2000, month, day, hour, minute, second.
 *
 * kind 0x01, glucose / uric acid reading (SNDevice types 9 and 50), LEN = 13:
 *   [2]      flags: bit 0 HI, bit 1 Lo, bit 2 glucose in mg/dL (else mmol/L),
 *            bit 3 uric acid in mg/dL (else μmol/L)
 *   [3..4]   glucose, tenths of its unit (0 = not measured)
 *   [5..6]   uric acid, tenths of its unit (0 = not measured)
 *   [7..12]  test time
 *
 * kind 0x02, lipid panel (SNDevice type 13), LEN = 25:
 *   [2]      unit: 0 mmol/L, 1 mg/dL
 *   [3..18]  eight values in hundredths, 0xFFFF = not measured (""): total cholesterol,
 *            triglycerides, HDL cholesterol, calculated LDL, TC/HDL, LDL/HDL, non-HDL, glucose
 *   [19..24] test time
 *
 * Any other kind or length is not a result (null).
 */
public class DataParser {

    public DeviceDetectionData parse(byte[] frame) {
        int length = frame[0] & 0xFF;
        int kind = frame[1] & 0xFF;
        if (kind == 0x01 && length == 13) {
            int flags = frame[2] & 0xFF;
            Unit glucoseUnit = (flags & 0x04) != 0 ? Unit.MG_DL : Unit.MMOL_L;
            Unit uaUnit = (flags & 0x08) != 0 ? Unit.MG_DL : Unit.UMOL_L;
            return new DeviceDetectionData(new DeviceDetectionData.SnDataEaka(
                    SN_ReceiveLib.bytesToTenths(frame[3] & 0xFF, frame[4] & 0xFF), glucoseUnit,
                    SN_ReceiveLib.bytesToTenths(frame[5] & 0xFF, frame[6] & 0xFF), uaUnit,
                    (flags & 0x01) != 0, (flags & 0x02) != 0, testTime(frame, 7)));
        }
        if (kind == 0x02 && length == 25) {
            Unit unit = frame[2] == 1 ? Unit.MG_DL : Unit.MMOL_L;
            return new DeviceDetectionData(new DeviceDetectionData.SnDataCardioCbek(
                    value(frame, 3), value(frame, 5), value(frame, 7), value(frame, 9), value(frame, 11),
                    value(frame, 13), value(frame, 15), value(frame, 17), unit, testTime(frame, 19)));
        }
        return null;
    }

    private static String value(byte[] frame, int at) {
        int high = frame[at] & 0xFF;
        int low = frame[at + 1] & 0xFF;
        if (high == 0xFF && low == 0xFF) {
            return "";
        }
        return SN_ReceiveLib.formatBytes(high, low, 2);
    }

    private static String testTime(byte[] frame, int at) {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", 2000 + (frame[at] & 0xFF), frame[at + 1] & 0xFF,
                frame[at + 2] & 0xFF, frame[at + 3] & 0xFF, frame[at + 4] & 0xFF, frame[at + 5] & 0xFF);
    }
}

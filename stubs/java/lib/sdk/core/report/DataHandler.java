// Stand-in for the dortano SDK core (lib.sdk.core, vendor SDK, not served by the Maven registry): the SDK's result report, here written to the SDK log (the vendor's report service cannot be had).
package lib.sdk.core.report;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

import lib.sdk.core.SdkGlobals;

public class DataHandler {

    private static final String TAG = "DataHandler";

    public static void handle(SNDevice snDevice, DeviceDetectionData data) {
        LogUtils.i(TAG, "report code=" + SdkGlobals.code + " " + snDevice + " " + data);
    }
}

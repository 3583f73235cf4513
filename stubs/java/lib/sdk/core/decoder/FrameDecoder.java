// Stand-in for the dortano SDK core (lib.sdk.core, vendor SDK, not served by the Maven registry): a decoder SN_ReceiveLib can use instead of DataParser.
package lib.sdk.core.decoder;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;

/** Decodes one complete frame body (LEN first, see DataParser); null when it is not a result. */
public interface FrameDecoder {

    DeviceDetectionData decode(byte[] frame);
}

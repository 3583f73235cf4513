// Stand-in for the dortano SDK core (lib.sdk.core, vendor SDK, not served by the Maven registry): the meter frame checksum.
package lib.sdk.core.util;

public class ChecksumUtils {

    /** Low byte of the sum of len bytes from off (frame format: see DataParser). */
    public static byte calculate(byte[] buffer, int off, int len) {
        int sum = 0;
        for (int i = off; i < off + len; i++) {
            sum += buffer[i] & 0xFF;
        }
        return (byte) sum;
    }
}

// Stand-in for the dortano SDK core (lib.sdk.core, vendor SDK, not served by the Maven registry): licence code text helper.
package lib.sdk.core.util;

public class StringUtils {

    /** Drops the first prefixLength characters (the code's type prefix); "" if nothing is left. */
    public static String convert(String code, int prefixLength) {
        return code.length() > prefixLength ? code.substring(prefixLength) : "";
    }
}

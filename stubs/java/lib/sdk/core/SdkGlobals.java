// Stand-in for the dortano SDK core (lib.sdk.core, vendor SDK, not served by the Maven registry): SDK-wide state.
package lib.sdk.core;

public class SdkGlobals {

    /** Licence code granted by the licence server; stays "" because the licence is always refused. */
    public static String code = "";
}

// Stand-in for the dortano multicriteria SDK (vendor SDK, not served by the Maven registry): the SDK licence check; the licence server cannot be had, so every check ends refused.
package com.dortano.multicriteriasdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the result of the SDK's licence check. The vendor's licence server cannot be reached from
 * this build, so a check never gets an answer and ends refused when its timeout runs out; the
 * licence therefore never becomes valid and the SDK keeps dropping meter data.
 */
public class AuthUtils {

    /** Result handed to the app's authentication callback. */
    public static class AuthStatus {
        public static final int REFUSED = -1;

        private final int code;
        private final String msg;

        AuthStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "AuthStatus{code=" + code + ", msg='" + msg + "'}";
        }
    }

    public interface AuthResult {
        void onResult(AuthStatus status);
    }

    private static volatile boolean authValid;

    public static boolean isAuthValid() {
        return authValid;
    }

    /**
     * Asks the licence server for a licence for this application. No answer comes, so after
     * timeoutMillis the check ends refused; result is called on the main thread.
     */
    public static void authenticate(Context context, int timeoutMillis, AuthResult result) {
        authValid = false;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            authValid = false;
            if (result != null) {
                result.onResult(new AuthStatus(AuthStatus.REFUSED,
                        "licence server for " + context.getPackageName() + " not reachable, authentication refused"));
            }
        }, timeoutMillis);
    }
}

// Stand-in for the ad SDK's missing class Logger: writes to the Android log.
package ee.galdetra.sdk.logging;

import android.util.Log;

public class Logger {
    private static final String TAG = "Galdetra";
    /** The log holds no user data, so consent changes nothing. */
    public static void setConsent(boolean consent) {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

// Stand-in for the ad SDK's missing class GaldetraLogger.
package ee.galdetra.sdk.logging;

import android.util.Log;

public class GaldetraLogger {
    public static void logError(String tag, Exception e) {
        Log.e(tag, "error", e);
    }
}

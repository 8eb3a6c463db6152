// Stand-in for the ad SDK's missing class CrashReporter: the report is dropped, the error logged.
package ee.galdetra.sdk.logging;

import android.util.Log;

public class CrashReporter {
    public static void report(Throwable throwable) {
        Log.e("Galdetra", "error", throwable);
    }
}

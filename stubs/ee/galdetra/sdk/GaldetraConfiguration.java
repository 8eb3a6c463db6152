// Stand-in for the ad SDK's missing class GaldetraConfiguration.
package ee.galdetra.sdk;

import android.content.Context;

import ee.galdetra.sdk.debug.DebugMode;

public class GaldetraConfiguration implements NoProguard {
    final Context context;

    public GaldetraConfiguration(Context context) {
        this.context = context;
    }

    public void setDebugMode(boolean debugMode) {
        DebugMode.enabled = debugMode;
    }
}

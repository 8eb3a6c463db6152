// Stand-in for the ad SDK's missing class SdkManager: the session with the ad server, which the
// stand-in has none of; start and refresh do nothing.
package ee.galdetra.sdk.manager;

import android.content.Context;

public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    public static void init(Context context, String queueKey) {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public void start() {
    }

    public void refresh() {
    }
}

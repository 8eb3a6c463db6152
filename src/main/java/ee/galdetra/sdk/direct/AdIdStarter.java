package ee.galdetra.sdk.direct;

import android.content.Context;

import ee.galdetra.sdk.SdkConfig;

public class AdIdStarter {

    /**
     * This methods is the lazy trigger for Advertising ID, it will execute getting task only if no advertising id is stored yet
     * This method may start a separate thread to fetch ADID info through Google Play
     * @param context is the calling context
     */
    public static void fetchAdIdIfNeeded(final Context context) {

        // Null and empty both count as missing. Each call while it is missing starts a new thread.
        if (SdkConfig.getInstance().getAdvertisingId() == null || SdkConfig.getInstance().getAdvertisingId().isEmpty())
            new Thread(new AdIdUpdateTask(context)).start();
    }
}

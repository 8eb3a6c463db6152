/*
 * Runs on its own thread to look up the advertising ID and copy it, with the limit-ad-tracking
 * flag, into the shared SdkConfig singleton.
 */
package ee.galdetra.sdk.direct;

import android.content.Context;

import ee.galdetra.sdk.SdkConfig;
import ee.galdetra.sdk.models.requestModels.userExtraInfo.AdInfo;

final class AdIdUpdateTask implements Runnable {

    final Context context;

    AdIdUpdateTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void run() {

        try {

            AdInfo info = AdvertisingIdFetcher.fetchAdvertisingInfo(context);
            // Nothing is stored on a null result, so the ID stays unset and the next
            // fetchAdIdIfNeeded call starts another lookup.
            if (info != null && info.getAdvertisingId() != null) {

                SdkConfig.getInstance().setAdvertisingId(info.getAdvertisingId());
                SdkConfig.getInstance().setLimitAdTrackingEnabled(info.getLimitAdTrackingEnabled());
            }
        }
        catch (Throwable e) {
            // Silent exception
        }
    }
}

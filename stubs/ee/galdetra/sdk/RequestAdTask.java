// Stand-in for the ad SDK's missing class RequestAdTask: the stand-in ad server has no ad for any
// zone, so the request answers that no ad is available.
package ee.galdetra.sdk;

import android.content.Context;

import ee.galdetra.sdk.direct.DirectAdDispatcher;

class RequestAdTask implements Runnable {
    final String zoneId;
    final GaldetraAdRequestOptions options;
    final Context context;

    RequestAdTask(String zoneId, GaldetraAdRequestOptions options, Context context) {
        this.zoneId = zoneId;
        this.options = options;
        this.context = context;
    }

    @Override
    public void run() {
        DirectAdDispatcher.getInstance().postNoAdAvailable(zoneId);
    }
}

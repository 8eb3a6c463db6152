// Stand-in for the ad SDK's missing class LoadAdTask: subscribes the listener to its zone, then
// requests the zone.
package ee.galdetra.sdk;

import android.content.Context;

import ee.galdetra.sdk.direct.DirectAdDispatcher;

class LoadAdTask implements Runnable {
    final Context context;
    final GaldetraAdRequestListener listener;
    final String zoneId;
    final GaldetraAdRequestOptions options;

    LoadAdTask(Context context, GaldetraAdRequestListener listener, String zoneId, GaldetraAdRequestOptions options) {
        this.context = context;
        this.listener = listener;
        this.zoneId = zoneId;
        this.options = options;
    }

    @Override
    public void run() {
        DirectAdDispatcher.getInstance().subscribeRequestCallbacks(zoneId, listener);
        GaldetraCore.requestAdInternal(context, zoneId, options);
    }
}

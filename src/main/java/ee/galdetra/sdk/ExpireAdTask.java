/*
 * Runnable posted with a delay after a download; it reports the ad as expiring for the zone of the
 * request that produced it.
 */
package ee.galdetra.sdk;

import ee.galdetra.sdk.direct.DirectAdDispatcher;

class ExpireAdTask implements Runnable {
    final DownloadCallback callback;
    final GaldetraAd ad;

    ExpireAdTask(DownloadCallback callback, GaldetraAd ad) {
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public void run() {
        DirectAdDispatcher.getInstance().postAdExpiring(callback.request.zoneId, ad);
    }
}

/*
 * Runnable that tells the dispatcher the ad is expiring for its request's zone, the same action as
 * RetainAdTask.
 */
package ee.galdetra.sdk;

import ee.galdetra.sdk.direct.DirectAdDispatcher;

class StoreAdTask implements Runnable {
    final AdRequest2 request;
    final GaldetraAd ad;

    StoreAdTask(AdRequest2 request, GaldetraAd ad) {
        this.request = request;
        this.ad = ad;
    }

    @Override
    public void run() {
        DirectAdDispatcher.getInstance().postAdExpiring(request.zoneId, ad);
    }
}

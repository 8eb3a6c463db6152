/*
 * Main-thread job that hands a zone's available ad to the direct communication service. It first
 * caches the ad in GaldetraCore when the service asks for caching, and it does nothing when the
 * service is null.
 */
package ee.galdetra.sdk.direct;

import ee.galdetra.sdk.GaldetraAd;
import ee.galdetra.sdk.GaldetraCore;

class DirectAdAvailableTask implements Runnable {

    final DirectAdDispatcher dispatcher;
    final GaldetraAd ad;
    final String zoneId;

    DirectAdAvailableTask(DirectAdDispatcher dispatcher, GaldetraAd ad, String zoneId) {
        this.dispatcher = dispatcher;
        this.ad = ad;
        this.zoneId = zoneId;
    }

    @Override
    public void run() {

        if (dispatcher.directService != null) {

            if (dispatcher.directService.needsDirectAdCaching())
                GaldetraCore.cacheAd(ad);
            dispatcher.directService.onDirectAdAvailable(zoneId, ad);
        }
    }
}

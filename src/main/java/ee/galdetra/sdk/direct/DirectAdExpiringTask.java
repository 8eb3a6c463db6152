/*
 * Main-thread job that announces an expiring ad to the direct communication service under the ad's
 * own zone ID. It first removes the ad from the GaldetraCore cache when the service uses caching.
 */
package ee.galdetra.sdk.direct;

import ee.galdetra.sdk.GaldetraAd;
import ee.galdetra.sdk.GaldetraCore;

class DirectAdExpiringTask implements Runnable {

    final DirectAdDispatcher dispatcher;
    final GaldetraAd ad;

    DirectAdExpiringTask(DirectAdDispatcher dispatcher, GaldetraAd ad) {
        this.dispatcher = dispatcher;
        this.ad = ad;
    }

    @Override
    public void run() {

        if (dispatcher.directService != null) {

            if (dispatcher.directService.needsDirectAdCaching())
                GaldetraCore.removeAd(ad);
            dispatcher.directService.onDirectAdExpiring(ad.getZoneId(), ad);
        }
    }
}

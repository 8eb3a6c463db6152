/*
 * Main-thread job that reports the end of an ad's showing, and whether it completed, to the direct
 * communication service under the ad's zone ID. It drops the ad from the GaldetraCore cache first
 * when caching is on.
 */
package ee.galdetra.sdk.direct;

import ee.galdetra.sdk.GaldetraAd;
import ee.galdetra.sdk.GaldetraCore;

class DirectAdShowFinishedTask implements Runnable {

    final DirectAdDispatcher dispatcher;
    final GaldetraAd ad;
    final boolean completed;

    DirectAdShowFinishedTask(DirectAdDispatcher dispatcher, GaldetraAd ad, boolean completed) {
        this.dispatcher = dispatcher;
        this.ad = ad;
        this.completed = completed;
    }

    @Override
    public void run() {

        if (dispatcher.directService != null) {

            if (dispatcher.directService.needsDirectAdCaching())
                GaldetraCore.removeAd(ad);
            dispatcher.directService.onDirectAdShowFinished(ad.getZoneId(), ad, completed);
        }
    }
}

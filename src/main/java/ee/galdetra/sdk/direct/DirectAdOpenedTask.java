/*
 * Main-thread job that reports an opened ad to the direct communication service, keyed by the ad's
 * own ID, and is skipped when no service exists.
 */
package ee.galdetra.sdk.direct;

import ee.galdetra.sdk.GaldetraAd;

class DirectAdOpenedTask implements Runnable {

    final DirectAdDispatcher dispatcher;
    final GaldetraAd ad;

    DirectAdOpenedTask(DirectAdDispatcher dispatcher, GaldetraAd ad) {
        this.dispatcher = dispatcher;
        this.ad = ad;
    }

    @Override
    public void run() {

        if (dispatcher.directService != null)
            dispatcher.directService.onDirectAdOpened(ad.getId(), ad);
    }
}

/*
 * Runnable that writes one ad through AdStorage's storeAd on whichever thread runs it;
 * AdCacheManager.queueSaveAd hands it to AdStorage.execute.
 */
package ee.galdetra.sdk;

import android.content.Context;

import ee.galdetra.sdk.utils.AdStorage;

class SaveAdTask implements Runnable {
    final AdCacheManager cache;
    final Context context;
    final GaldetraAd ad;

    SaveAdTask(AdCacheManager cache, Context context, GaldetraAd ad) {
        this.cache = cache;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdStorage.getInstance(context).storeAd(ad);
    }
}

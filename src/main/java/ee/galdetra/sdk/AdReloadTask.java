/*
 * Saves the activity's current ad to the ad cache, wrapped in a one-element array, when run.
 */
package ee.galdetra.sdk;

class AdReloadTask implements Runnable {
    final GaldetraAdActivity activity;

    AdReloadTask(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdCacheManager.getInstance().saveAds(activity.getApplicationContext(), new GaldetraAd[]{activity.ad});
    }
}

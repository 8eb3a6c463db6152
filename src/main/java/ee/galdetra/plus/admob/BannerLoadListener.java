/*
 * Passes a banner result to the caller's AdLoadCallback. Success is reported as AD_MOB and the
 * AdHolder is discarded, so banners are never cached.
 */
package ee.galdetra.plus.admob;

import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;

class BannerLoadListener implements AdResponseListener {
    final AdMobImp owner;
    final AdLoadCallback listener;

    BannerLoadListener(AdMobImp mgr, AdLoadCallback listener) {
        owner = mgr;
        this.listener = listener;
    }

    @Override
    public void onLoaded(AdHolder holder) {
        listener.onLoaded(AdNetworkEnum.AD_MOB);
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}

/*
 * Completes one native banner load for AdMobImp. On success it reports against the placement id
 * and caches the holder under the ad unit id through storeResponse, which then tells the caller.
 * On failure it reports the error and passes it straight to the caller.
 */
package ee.galdetra.plus.admob;

import ee.galdetra.plus.ReportManager;
import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;

class NativeBannerLoadListener implements AdResponseListener {

    final AdMobImp owner;
    final String placementId;
    final String adUnitId;
    final AdLoadCallback listener;

    NativeBannerLoadListener(AdMobImp mgr, String placementId, String adUnitId, AdLoadCallback listener) {
        owner = mgr;
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onLoaded(AdHolder holder) {
        ReportManager.getInstance().onResponse(placementId, AdNetworkEnum.AD_MOB);
        // The ad unit id is the cache key that showAd later uses to find this holder.
        owner.storeResponse(adUnitId, holder, listener);
    }

    @Override
    public void onError(String error) {
        ReportManager.getInstance().onError(placementId, AdNetworkEnum.AD_MOB, error);
        listener.onError(error);
    }
}

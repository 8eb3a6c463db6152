/*
 * Links one interstitial load to the adapter. On success it records a response under the report
 * key and caches the ad under its banner id before telling the requester. On failure it records
 * the error and passes it on.
 */
package ee.galdetra.plus.facebook;

import ee.galdetra.plus.ReportManager;
import ee.galdetra.plus.model.AdNetworkEnum;

class InterstitialLoadCallback implements FacebookLoadCallback {

	final FacebookAdapter manager;
    /**
     * key is the holder's placement id used for reporting; placementId is the Facebook banner id
     * used as the cache key.
     */
    final String key;
    final String placementId;
	final ee.galdetra.plus.listener.AdLoadCallback listener;

	InterstitialLoadCallback(FacebookAdapter manager, String key, String placementId, ee.galdetra.plus.listener.AdLoadCallback listener) {
		this.manager = manager;
        this.key = key;
		this.placementId = placementId;
		this.listener = listener;
	}

	@Override
	public void onLoaded(LoadedAd loadedAd) {
		ReportManager.getInstance().onResponse(key, AdNetworkEnum.FACEBOOK);
        manager.storeResponse(placementId, loadedAd, listener);
	}

	@Override
	public void onError(String error) {
		ReportManager.getInstance().onError(key, AdNetworkEnum.FACEBOOK, error);
		listener.onError(error);
	}
}

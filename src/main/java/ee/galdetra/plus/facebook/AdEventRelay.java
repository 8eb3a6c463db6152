/*
 * Forwards display events from the interstitial and rewarded listeners into the adapter. The
 * adapter then looks up the show callback registered under that placement id and notifies it.
 */
package ee.galdetra.plus.facebook;

import ee.galdetra.plus.listener.AdEventCallback;

class AdEventRelay implements AdEventCallback {

	final FacebookAdapter manager;

	AdEventRelay(FacebookAdapter manager) {
		this.manager = manager;
	}

	@Override
	public void onOpened(String placementId) {
        manager.notifyImpression(placementId);
	}

    @Override
    public void onShowError(String placementId, String error) {
		manager.notifyError(placementId, error);
    }

    @Override
	public void onClosed(String placementId) {
		manager.notifyClosed(placementId);
	}

	@Override
	public void onRewarded(String placementId) {
		manager.notifyCompleted(placementId);
	}
}

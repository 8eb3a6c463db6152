/*
 * Relays each AdEventCallback event to the matching notify method of one AdMobImp, which looks up
 * the caller's show listener by the id it receives.
 */
package ee.galdetra.plus.admob;

import ee.galdetra.plus.listener.AdEventCallback;

class AdEventForwarder implements AdEventCallback {

    /**
     * The manager whose notify methods receive every forwarded event.
     */
    final AdMobImp owner;

    AdEventForwarder(AdMobImp mgr) {
        owner = mgr;
    }

    @Override
    public void onClosed(String placementId) {
        owner.notifyClosed(placementId);
    }

    @Override
    public void onOpened(String placementId) {
        owner.notifyOpened(placementId);
    }

    @Override
    public void onRewarded(String placementId) {
        owner.notifyRewarded(placementId);
    }

    @Override
    public void onShowError(String placementId, String error) {
        owner.notifyShowError(placementId, error);
    }
}

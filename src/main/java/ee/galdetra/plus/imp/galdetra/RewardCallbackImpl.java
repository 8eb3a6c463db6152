package ee.galdetra.plus.imp.galdetra;

import ee.galdetra.plus.listener.AdEventCallback;

/**
 * Routes the display events of Galdetra's full-screen ads back to GaldetraImp by zone id.
 */
class RewardCallbackImpl implements AdEventCallback {
    final GaldetraImp owner;

    RewardCallbackImpl(GaldetraImp owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed(String zoneId) {
        owner.notifyClosed(zoneId);
    }

    @Override
    public void onShowError(String zoneId, String error) {
        owner.notifyError(zoneId, error);
    }

    @Override
    public void onOpened(String zoneId) {
        owner.notifyOpened(zoneId);
    }

    @Override
    public void onRewarded(String zoneId) {
        owner.notifyRewarded(zoneId);
    }
}

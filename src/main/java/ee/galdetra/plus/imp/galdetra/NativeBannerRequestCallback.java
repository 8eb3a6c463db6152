package ee.galdetra.plus.imp.galdetra;

import ee.galdetra.plus.listener.AdLoadCallback;

/**
 * A native banner's load result takes the same way as a rewarded video's.
 */
class NativeBannerRequestCallback extends RewardedVideoRequestCallback {
    NativeBannerRequestCallback(GaldetraImp owner, String zoneId, AdLoadCallback client) {
        super(owner, zoneId, client);
    }
}

package ee.galdetra.plus.imp.galdetra;

import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;

/**
 * A standard banner is shown as it loads and GaldetraStandardBanner reports it, so only the
 * outcome is forwarded.
 */
class BannerShowCallback implements AdResponseCallback {
    final GaldetraImp owner;
    final AdLoadCallback client;

    BannerShowCallback(GaldetraImp owner, AdLoadCallback client) {
        this.owner = owner;
        this.client = client;
    }

    @Override
    public void onSuccess(GaldetraAdResponse response) {
        client.onLoaded(AdNetworkEnum.GALDETRA);
    }

    @Override
    public void onError(String error) {
        client.onError(error);
    }
}

package ee.galdetra.plus.imp.galdetra;

import ee.galdetra.plus.ReportManager;
import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;

/**
 * Logs the response for reporting under the zone, then stores it in GaldetraImp as ready for the
 * show, which also tells the waterfall.
 */
class RewardedVideoRequestCallback implements AdResponseCallback {
    final GaldetraImp owner;
    final String zoneId;
    final AdLoadCallback client;

    RewardedVideoRequestCallback(GaldetraImp owner, String zoneId, AdLoadCallback client) {
        this.owner = owner;
        this.zoneId = zoneId;
        this.client = client;
    }

    @Override
    public void onSuccess(GaldetraAdResponse response) {
        ReportManager.getInstance().onResponse(zoneId, AdNetworkEnum.GALDETRA);
        owner.storeResponse(zoneId, response, client);
    }

    @Override
    public void onError(String error) {
        ReportManager.getInstance().onError(zoneId, AdNetworkEnum.GALDETRA, error);
        client.onError(error);
    }
}

/*
 * Bridges an ad network's load callback to the WaterfallManager, reporting success or error
 * alongside the BannerHolder supplied at construction.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;

class RewardedVideoListener implements AdLoadCallback {
    final WaterfallManager host;
    /**
     * Passed back untouched so the host knows which request answered.
     */
    final BannerHolder request;

    RewardedVideoListener(WaterfallManager host, BannerHolder request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public void onLoaded(AdNetworkEnum adNetwork) {
        host.onAdNetworkResponse(request, adNetwork);
    }

    @Override
    public void onError(String message) {
        host.onAdNetworkError(request, message);
    }
}

/*
 * Adapts an ad network's load callback to the WaterfallManager, forwarding success or an error
 * message together with the BannerHolder it was created for.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;

class BannerAdListener implements AdLoadCallback {
    final WaterfallManager host;
    /**
     * Handed back unchanged, so the host can match each reply to its request.
     */
    final BannerHolder request;

    BannerAdListener(WaterfallManager host, BannerHolder request) {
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

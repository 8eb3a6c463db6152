/*
 * Relays an ad network's load outcome to the WaterfallManager, passing the originating
 * BannerHolder with either the responding network or the error message.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;

class InterstitialListener implements AdLoadCallback {
    final WaterfallManager host;
    /**
     * Kept so the host can tell which request a callback belongs to.
     */
    final BannerHolder request;

    InterstitialListener(WaterfallManager host, BannerHolder request) {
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

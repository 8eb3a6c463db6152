/*
 * Passes an ad network's loaded or error callback to the WaterfallManager, together with the
 * BannerHolder given at construction.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;

class ShowAdListener implements AdLoadCallback {
    final WaterfallManager host;
    /**
     * Returned unchanged so the host can identify the request.
     */
    final BannerHolder request;

    ShowAdListener(WaterfallManager host, BannerHolder request) {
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

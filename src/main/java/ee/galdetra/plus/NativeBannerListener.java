/*
 * Forwards load success or failure from an ad network to the WaterfallManager, tagged with the
 * BannerHolder this listener was built for.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;

class NativeBannerListener implements AdLoadCallback {
    final WaterfallManager host;
    /**
     * Returned as is, letting the host match the reply to its request.
     */
    final BannerHolder request;

    NativeBannerListener(WaterfallManager host, BannerHolder request) {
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

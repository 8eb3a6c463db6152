// Stand-in for the ad SDK's missing class GaldetraBannerView: a banner that asks the engine for
// an ad for its zone, passes the answer on to its event listener and stays empty.
package ee.galdetra.sdk.bannerads;

import android.content.Context;
import android.view.View;

import ee.galdetra.sdk.GaldetraAd;
import ee.galdetra.sdk.GaldetraAdRequestListener;
import ee.galdetra.sdk.GaldetraAdRequestOptions;
import ee.galdetra.sdk.GaldetraCore;

public class GaldetraBannerView extends View {
    final GaldetraBannerType type;
    final String zoneId;
    GaldetraBannerViewEventListener eventListener;

    public GaldetraBannerView(Context context, GaldetraBannerType type, String zoneId) {
        super(context);
        this.type = type;
        this.zoneId = zoneId;
        // answered on the main thread, after the caller has set its listener
        GaldetraCore.loadAd(context, zoneId, new GaldetraAdRequestOptions(), new GaldetraAdRequestListener() {
            @Override
            public void onAdAvailable(GaldetraAd ad) {
                if (eventListener != null) eventListener.onRequestFilled();
            }

            @Override
            public void onNoAdAvailable() {
                if (eventListener != null) eventListener.onNoAdAvailable();
            }

            @Override
            public void onNoNetwork() {
                if (eventListener != null) eventListener.onNoNetwork();
            }

            @Override
            public void onError(String message) {
                if (eventListener != null) eventListener.onError(message);
            }

            @Override
            public void onExpiring(GaldetraAd ad) {
                if (eventListener != null) eventListener.onHideBannerView();
            }
        });
    }

    public void setEventListener(GaldetraBannerViewEventListener eventListener) {
        this.eventListener = eventListener;
    }
}

package ee.galdetra.plus.imp.galdetra;

import ee.galdetra.sdk.GaldetraAd;
import ee.galdetra.sdk.nativeads.GaldetraNativeBanner;

/**
 * One Galdetra load result: a full-screen ad or a native banner. The empty form answers a
 * standard banner, which is already in place and is never stored as ready.
 */
public class GaldetraAdResponse {
    public GaldetraAd ad;
    public GaldetraNativeBanner nativeBanner;
    public boolean available;

    public GaldetraAdResponse() {
    }

    public GaldetraAdResponse(GaldetraAd ad) {
        this.ad = ad;
        available = ad != null;
    }

    public GaldetraAdResponse(GaldetraNativeBanner nativeBanner) {
        this.nativeBanner = nativeBanner;
        available = nativeBanner != null;
    }
}

// Stand-in for the ad SDK's missing class GaldetraNativeBannerManager: the stand-in ad server has
// no native banner, so a request fails on the main thread, no banner is kept and clicks are not
// reported.
package ee.galdetra.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ee.galdetra.sdk.AdRequestCallback;

public class GaldetraNativeBannerManager {

    public static void getAd(Context context, String zoneId, final AdRequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed("no ad"));
    }

    public static GaldetraNativeBanner getNativeBannerObject(Context context, String zoneId, String adId) {
        return null;
    }

    public static void click(Context context, String zoneId, String adId) {
    }
}

// Stand-in for the mediation SDK's Unity Ads adapter (load side) and the Unity Ads SDK behind it:
// there is no ad service here, so every load answers no fill, posted to the main looper.
package ee.galdetra.plus.adnetwork.unity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ee.galdetra.plus.BannerHolder;
import ee.galdetra.plus.listener.AdLoadCallback;

public class UnityAdsManager {
    private static UnityAdsManager instance;

    public static UnityAdsManager getInstance(Application application) {
        if (instance == null) {
            instance = new UnityAdsManager();
        }
        return instance;
    }

    public static void setGdprConsent(Context context, boolean consent) {
    }

    public void requestAd(BannerHolder holder, String zoneId, AdLoadCallback listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("unityads: no fill"));
    }
}

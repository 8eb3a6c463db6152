// Stand-in for the mediation SDK's Chartboost adapter (load side) and the Chartboost SDK behind
// it: there is no ad service here, so every load answers no fill, posted to the main looper.
package ee.galdetra.plus.adnetwork.chartboost;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ee.galdetra.plus.BannerHolder;
import ee.galdetra.plus.listener.AdLoadCallback;

public class ChartBoostManager {
    private static ChartBoostManager instance;

    public static ChartBoostManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ChartBoostManager();
        }
        return instance;
    }

    public static void setGdprConsent(Context context, boolean consent) {
    }

    public void requestAd(BannerHolder holder, String zoneId, AdLoadCallback listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("chartboost: no fill"));
    }
}

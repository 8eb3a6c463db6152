// Stand-in for the mediation SDK's Chartboost adapter (show side): no Chartboost ad is ever
// loaded here, so a show answers the show listener with an error, posted to the main looper.
package ee.galdetra.plus.adnetworks.chartboost;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ee.galdetra.plus.ShowRequest;
import ee.galdetra.plus.model.AdTypeEnum;

public class ChartBoostImp {
    private static ChartBoostImp instance;

    public static ChartBoostImp getInstance(Activity activity) {
        if (instance == null) {
            instance = new ChartBoostImp();
        }
        return instance;
    }

    public void showAd(Activity activity, ShowRequest request, String zoneId, AdTypeEnum adType) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.callback != null) {
                request.callback.onError("chartboost: no ad loaded");
            }
        });
    }
}

// Stand-in for the mediation SDK's Unity Ads adapter (show side): no Unity ad is ever loaded
// here, so a show answers the show listener with an error, posted to the main looper.
package ee.galdetra.plus.adnetworks.unityads;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import ee.galdetra.plus.ShowRequest;
import ee.galdetra.plus.model.AdTypeEnum;

public class UnityAdsImp {
    private static UnityAdsImp instance;

    public static UnityAdsImp getInstance(Application application) {
        if (instance == null) {
            instance = new UnityAdsImp();
        }
        return instance;
    }

    public void showAd(Activity activity, ShowRequest request, String zoneId, AdTypeEnum adType) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.callback != null) {
                request.callback.onError("unityads: no ad loaded");
            }
        });
    }
}

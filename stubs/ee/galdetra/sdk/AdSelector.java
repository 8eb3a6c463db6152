// Stand-in for the ad SDK's missing class AdSelector: the stand-in ad server suggests no ad, so
// none is selected and no zone is held.
package ee.galdetra.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ee.galdetra.sdk.ads.AdCandidate;
import ee.galdetra.sdk.models.responseModels.SuggestionListDirectResponseModel;

import java.util.HashMap;
import java.util.Map;

class AdSelector {
    static final Map<String, Runnable> expireTasks = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static Handler getHandler() {
        return handler;
    }

    static boolean isValidActivity(Activity activity) {
        return !activity.isFinishing();
    }

    static AdCandidate selectAd(Context context, SuggestionListDirectResponseModel response) {
        return null;
    }

    static void markZoneShown(String zoneId) {
    }

    static void removeZone(String zoneId) {
    }
}

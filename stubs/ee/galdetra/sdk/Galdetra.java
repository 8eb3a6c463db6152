// Stand-in for the ad SDK's missing class Galdetra: the public facade, handed on to GaldetraCore.
package ee.galdetra.sdk;

import android.app.Application;
import android.content.Context;

import ee.galdetra.sdk.direct.DirectAdDispatcher;

public class Galdetra implements NoProguard {

    public static void initialize(Application application, GaldetraConfiguration config, String appKey) {
        GaldetraCore.initialize(application, config, appKey, appKey);
    }

    public static void requestAd(Context context, String zoneId, GaldetraAdRequestOptions options, GaldetraAdRequestListener listener) {
        GaldetraCore.loadAd(context, zoneId, options, listener);
    }

    public static void setGDPR(boolean gdpr) {
        GaldetraCore.setPrivacyMode(gdpr);
    }

    public static void setGDPRConsent(boolean consent) {
        GaldetraCore.setConsent(GaldetraCore.appContext, consent);
    }

    public static void setRewardListener(GaldetraRewardListener listener) {
        DirectAdDispatcher.getInstance().setRewardListener(listener);
    }
}

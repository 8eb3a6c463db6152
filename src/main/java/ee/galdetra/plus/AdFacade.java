/*
 * Static wrappers that each get the GaldetraPlusController through getInstance(activity) and
 * forward their arguments to one controller method. Only createNativeAd returns anything, and it
 * returns the controller's holder. The public names do not match their targets one for one:
 * requestAd calls initialize, requestAdWithCallback calls requestNativeBanner, and
 * showAdWithCallback calls requestRewardedVideo.
 */
package ee.galdetra.plus;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Static entry points. Each one passes straight to the GaldetraPlusController instance, which
 * the first call creates with its activity.
 */
public class AdFacade implements AdObject {
    public static void requestAd(Activity activity, String zoneId) {
        GaldetraPlusController.getInstance(activity).initialize(activity, zoneId);
    }

    public static void requestAdWithCallback(Activity activity, String zoneId, AdResponseListener listener) {
        GaldetraPlusController.getInstance(activity).requestNativeBanner(activity, zoneId, listener);
    }

    public static void showAdWithCallback(Activity activity, String zoneId, AdResponseListener listener) {
        GaldetraPlusController.getInstance(activity).requestRewardedVideo(activity, zoneId, listener);
    }

    public static void requestInterstitial(Activity activity, String zoneId, InterstitialListener2 listener) {
        // Calls showAd with no holder and the interstitial listener, while showNativeAd below
        // calls it with a holder and no listener; both pass false.
        GaldetraPlusController.getInstance(activity).showAd(activity, null, false, zoneId, listener);
    }

    public static void showNativeAd(Activity activity, NativeAdHolder holder, String zoneId) {
        GaldetraPlusController.getInstance(activity).showAd(activity, holder, false, zoneId, null);
    }

    public static NativeAdHolder createNativeAd(Activity activity, ViewGroup container, int layoutRes) {
        return GaldetraPlusController.getInstance(activity).createAdHolder(activity, container, layoutRes);
    }
}

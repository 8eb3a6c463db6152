/*
 * Receives SDK events for one interstitial. Load results go to the per-request AdResponseListener,
 * and a successful load is wrapped in an AdHolder keyed by the ad unit id. Open and close events
 * go to the loader's shared AdEventCallback, which AdMobImp forwards to the caller's show
 * listener.
 */
package ee.galdetra.plus.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import ee.galdetra.plus.SdkLogger;

class InterstitialAdListener2 extends AdListener {

    final InterstitialLoader manager;

    final AdResponseListener listener;
    final InterstitialAd interstitialAd;
    /**
     * The ad unit id, used as the id in holders and events.
     */
    final String placementId;

    InterstitialAdListener2(InterstitialLoader manager, AdResponseListener listener,
                            InterstitialAd interstitialAd, String placementId) {
        this.manager = manager;
        this.listener = listener;
        this.interstitialAd = interstitialAd;
        this.placementId = placementId;
    }

    @Override
    public void onAdClosed() {
        SdkLogger.logDebugWithTag(false, "AdMobInterstitial", "onInterstitialClosed");
        manager.callback.onClosed(placementId);
    }

    @Override
    public void onAdFailedToLoad(int error) {
        SdkLogger.logErrorWithTag("AdMobInterstitial", "onInterstitialFailedToLoad " + error);
        // The numeric SDK error code becomes the error text; for example, code 3 yields "3".
        listener.onError("" + error);
    }

    @Override
    public void onAdLeftApplication() {
        SdkLogger.logDebugWithTag(false, "AdMobInterstitial", "onInterstitialLeftApplication");
    }

    @Override
    public void onAdLoaded() {
        SdkLogger.logDebugWithTag(false, "AdMobInterstitial", "onInterstitialLoaded");
        listener.onLoaded(new AdHolder(interstitialAd, placementId));
    }

    @Override
    public void onAdOpened() {
        SdkLogger.logDebugWithTag(false, "AdMobInterstitial", "onInterstitialOpened");
        manager.callback.onOpened(placementId);
    }
}

/*
 * Loads and shows AdMob rewarded ads, posting both steps to the main looper. Loading creates a new
 * RewardedAd for each request and completes through RewardedLoadCallback. Showing checks the
 * holder, then passes a RewardedEventCallback whose events go to the shared AdEventCallback; show
 * errors found here go there too.
 */
package ee.galdetra.plus.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ee.galdetra.plus.DataProvider;
import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.listener.AdEventCallback;

public class RewardedVideoLoader {

    /**
     * AdMobImp's forwarder, which receives every open, close, reward and show-error event for
     * rewarded ads.
     */
    AdEventCallback callback;

    RewardedVideoLoader(AdEventCallback callback) {
        this.callback = callback;
    }

    private void loadAd(Context ctx, String adUnitId, AdResponseListener listener) {
        RewardedAd rewardedAd = new RewardedAd(ctx, adUnitId);

        Bundle extras = new Bundle();
        // Request non-personalized ads
        if (DataProvider.getInstance().ready) {
            extras.putString("npa", "1");
        }

        rewardedAd.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build(), new RewardedLoadCallback(this, listener, rewardedAd, adUnitId));
    }

    void requestRewardedVideoAd(Context ctx, String adUnitId, AdResponseListener listener) {
        SdkLogger.logDebugWithTag(false, "AdMobRewardedVideo", "requestRewardedVideoAd");
        // Posted so the RewardedAd is created and loaded on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> loadAd(ctx, adUnitId, listener));
    }

    public void show(Activity ctx, AdHolder ad) {
        SdkLogger.logDebugWithTag(false, "AdMobRewardedVideo", "show");
        new Handler(Looper.getMainLooper()).post(() -> showLoadedAd(ad, ctx));
    }

    /**
     * A holder that is not ready is reported through callback.onShowError, so AdMobImp sends the
     * error report and tells the show listener. A null holder gives a null id, so the listener is
     * looked up under a null key.
     */
    private void showLoadedAd(AdHolder ad, Activity ctx) {
        if (ad == null || ad.rewardedAd == null || !ad.rewardedAd.isLoaded()) {
            callback.onShowError(ad == null ? null : ad.placementId, "The ad wasn't loaded yet.");
            SdkLogger.logErrorWithTag("AdMobRewardedVideo", "The ad wasn't loaded yet.");
        } else {
            ad.rewardedAd.show(ctx, new RewardedEventCallback(this, ad));
        }
    }
}

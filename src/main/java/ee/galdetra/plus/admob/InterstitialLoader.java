/*
 * Creates and shows AdMob interstitials on the main thread. requestInterstitial and show post
 * their work to the main looper. loadAd builds an InterstitialAd, starts the request and attaches
 * an InterstitialAdListener2. That listener sends load results to the per-request listener and
 * open and close events to the shared callback. Showing first checks that the holder still has a
 * loaded interstitial.
 */
package ee.galdetra.plus.admob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ee.galdetra.plus.DataProvider;
import ee.galdetra.plus.InterstitialListener2;
import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.ShowRequest;
import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.listener.AdEventCallback;

public class InterstitialLoader {

    /**
     * Receives open and close events through InterstitialAdListener2. AdMobImp passes its
     * forwarder here.
     */
    AdEventCallback callback;

    InterstitialLoader(AdEventCallback callback) {
        this.callback = callback;
    }

    private void loadAd(Context ctx, String adUnitId, AdResponseListener listener) {
        Bundle extras = new Bundle();
        // Request non-personalized ads
        if (DataProvider.getInstance().ready) {
            extras.putString("npa", "1");
        }
        InterstitialAd interstitialAd = new InterstitialAd(ctx);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());

        // The ad unit id is passed as the id that later appears in holders and events.
        interstitialAd.setAdListener(new InterstitialAdListener2(this, listener, interstitialAd, adUnitId));
    }

    /**
     * A null holder, a holder without an interstitial (such as a rewarded or native one) or one
     * not yet loaded all produce the same report and onError. This path neither clears placement
     * state nor nulls the listener.
     */
    private static void showLoadedAd(AdHolder ad, ShowRequest callback) {
        if (ad == null || ad.interstitialAd == null || !ad.interstitialAd.isLoaded()) {

            WebServices.sendErrorReport(null, "The ad wasn't loaded yet.", "PLUS_SHOW_ERROR");
            InterstitialListener2 listener = callback.callback;
            if (listener != null) {
                listener.onError("The ad wasn't loaded yet.");
            }
            SdkLogger.logErrorWithTag("AdMobInterstitial", "The ad wasn't loaded yet.");
        } else {
            ad.interstitialAd.show();
        }
    }

    void requestInterstitial(Context ctx, String adUnitId, AdResponseListener listener) {
        SdkLogger.logDebugWithTag(false, "AdMobInterstitial", "requestInterstitial");
        // Posted to the main looper, so the load runs there whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(() -> loadAd(ctx, adUnitId, listener));
    }

    public void show(AdHolder ad, ShowRequest callback) {
        SdkLogger.logDebugWithTag(false, "AdMobInterstitial", "show");
        new Handler(Looper.getMainLooper()).post(() -> showLoadedAd(ad, callback));
    }
}

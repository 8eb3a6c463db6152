/*
 * Loads unified native ads with AdLoader and hands them to the shared renderer. requestAd posts
 * the load to the main thread. On success the ad is wrapped in an AdHolder for the caller's
 * listener, and load failures go through NativeAdListener. showNativeBanner checks the request's
 * options before rendering. If they are missing, it clears shared placement state and notifies the
 * caller.
 */
package ee.galdetra.plus.admob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ee.galdetra.plus.DataProvider;
import ee.galdetra.plus.InterstitialListener2;
import ee.galdetra.plus.NativeAdRenderer;
import ee.galdetra.plus.ResponseManager;
import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.ShowRequest;
import ee.galdetra.plus.StateManager;
import ee.galdetra.plus.api.WebServices;

public class AdmobNativeBanner {

    /**
     * Runs on the main looper. The "npa" extra is set only when DataProvider reports ready. The
     * extras bundle is attached for the AdMob adapter.
     */
    private void loadUnifiedAd(Context context, String placementId,
                               AdResponseListener listener) {
        Bundle extras = new Bundle();
        // Request non-personalized ads
        if (DataProvider.getInstance().ready) {
            extras.putString("npa", "1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, placementId);
        // The ad unit id is passed along so the resulting AdHolder carries it as its placementId.
        builder.forUnifiedNativeAd(
                unifiedNativeAd ->
                        onNativeAdLoaded(listener, placementId, unifiedNativeAd));

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();

        builder.withAdListener(new NativeAdListener(this, listener)).withNativeAdOptions(adOptions).build()
                .loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    public void requestAd(Context context, String placementId,
                          AdResponseListener listener) {
        SdkLogger.logDebugWithTag(false, "AdmobNativeBanner", "request");
        // Posted rather than called directly, so the AdLoader is built and used on the main thread
        // whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(() -> loadUnifiedAd(context, placementId, listener));
    }

    /**
     * A null options field on the request ends in an error. Otherwise the renderer receives the
     * given context, which AdMobImp passes as null.
     */
    public void showNativeBanner(Context context, ShowRequest callback, AdHolder holder, String placementId) {
        SdkLogger.logDebugWithTag(false, "AdmobNativeBanner", "show");
        if (callback.options == null) {
            deliverError(callback, "Ad holder is null");
            return;
        }

        NativeAdRenderer.renderNativeAd(context, callback, placementId, holder.nativeAd);
    }

    /**
     * Nulling callback.callback after onError means a repeated failure on the same request does
     * not notify the listener again.
     */
    private void deliverError(ShowRequest callback, String error) {
        SdkLogger.logDebugWithTag(false, "AdmobNativeBanner", "deliver error " + error);
        clearState(callback);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");

        InterstitialListener2 listener = callback.callback;
        if (listener != null) {
            listener.onError(error);
            callback.callback = null;
        }
    }

    private void clearState(ShowRequest request) {
        SdkLogger.logDebugWithTag(false, "AdmobNativeBanner", "clear state");
        ResponseManager.getInstance().clear(request.placementId);
        StateManager.getInstance().setFinished(request.placementId);
    }

    private static void onNativeAdLoaded(AdResponseListener listener, String placementId, UnifiedNativeAd nativeAd) {
        SdkLogger.logDebugWithTag(false, "AdmobNativeBanner", "onResponse");
        listener.onLoaded(new AdHolder(nativeAd, placementId));
    }
}

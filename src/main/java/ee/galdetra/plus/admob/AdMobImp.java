/*
 * Singleton that loads and shows AdMob ads through the Google Mobile Ads SDK. requestAd checks
 * that the SDK class exists, then dispatches on ad type. A load answers at once if a loaded holder
 * is already cached under the ad unit id; otherwise it reports a new request and asks a lazily
 * created loader, whose load listener caches the result through storeResponse. showAd registers
 * the caller's listener under the ad unit id, then takes the cached holder out and hands it to its
 * loader. Show events come back through AdEventForwarder into the notify methods, which look that
 * listener up again.
 */
package ee.galdetra.plus.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import ee.galdetra.plus.BannerHolder;
import ee.galdetra.plus.DataProvider;
import ee.galdetra.plus.InterstitialListener2;
import ee.galdetra.plus.ReportManager;
import ee.galdetra.plus.ResponseManager;
import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.ShowRequest;
import ee.galdetra.plus.StateManager;
import ee.galdetra.plus.GaldetraPlusBannerType;
import ee.galdetra.plus.GaldetraUtils;
import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.listener.AdEventCallback;
import ee.galdetra.plus.listener.AdLoadCallback;
import ee.galdetra.plus.model.AdNetworkEnum;
import ee.galdetra.plus.model.AdTypeEnum;

import java.util.HashMap;

public class AdMobImp {

    /**
     * Shared by the interstitial and rewarded loaders, so their show events route back into this
     * instance's notify methods.
     */
    private AdEventCallback callback = new AdEventForwarder(this);
    /**
     * Loaded ads keyed by ad unit id. storeResponse fills it, isAdMissing reads it, and the show
     * methods remove an entry once it is handed to a loader.
     */
    private HashMap<String, AdHolder> loadedAds = new HashMap<>();
    /**
     * Caller show listeners keyed by the ad unit id given to showAd. A later showAd for the same
     * id replaces the entry.
     */
    private HashMap<String, InterstitialListener2> showCallbacks = new HashMap<>();

    private RewardedVideoLoader rewardedVideoLoader;
    private InterstitialLoader interstitialLoader;
    private AdmobNativeBanner nativeBannerLoader;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AdMobImp instance;

    /**
     * Starts the SDK with the AdMob id read from DataProvider, so that data must be present before
     * the first getInstance call.
     */
    private AdMobImp(Application app) {
        initializeSdk(app, DataProvider.getInstance().adNetworksInfo.adMobId);
    }

    /**
     * Reached when a rewarded ad grants its reward. The stored show listener is told through
     * onDisplayed? No: it is told through onDismissed, and nothing happens if no listener is
     * registered under the id.
     */
    final void notifyRewarded(String placementId) {
        InterstitialListener2 listener = showCallbacks.get(placementId);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * If a loaded interstitial is already cached for this ad unit, it answers onLoaded without a
     * network request. Otherwise it reports a new request, and InterstitialLoadListener stores the
     * result.
     */
    private void loadInterstitial(Context context, String placementId, String adUnitId,
                                  AdLoadCallback listener) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "requestInterstitial");
        // The cache check uses the ad unit id, the same key storeResponse writes.
        if (!isAdMissing(adUnitId)) {
            listener.onLoaded(AdNetworkEnum.AD_MOB);
            return;
        }
        ReportManager.getInstance().onNewRequest(placementId, AdNetworkEnum.AD_MOB);
        getInterstitialLoader().requestInterstitial(
                context, adUnitId, new InterstitialLoadListener(this, placementId, adUnitId, listener));
    }

    /**
     * Same flow as loadInterstitial, but it uses the native loader and NativeBannerLoadListener.
     */
    private void loadNativeBanner(Context context, String placementId, String adUnitId,
                                  AdLoadCallback listener) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "requestNativeBanner");
        if (!isAdMissing(adUnitId)) {
            listener.onLoaded(AdNetworkEnum.AD_MOB);
            return;
        }
        ReportManager.getInstance().onNewRequest(placementId, AdNetworkEnum.AD_MOB);
        getNativeBannerLoader().requestAd(
                context, adUnitId, new NativeBannerLoadListener(this, placementId, adUnitId, listener));
    }

    /**
     * Returns the single instance, creating it and starting the SDK on first use. Later calls
     * ignore the passed Application.
     */
    public static AdMobImp getInstance(Application app) {
        if (instance == null) {
            instance = new AdMobImp(app);
        }
        return instance;
    }

    /**
     * When the Mobile Ads class is absent it only logs and skips initialization. requestAd and
     * showAd then fail at their own class checks.
     */
    private void initializeSdk(Application app, String adnId) {
        if (!GaldetraUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            SdkLogger.logErrorWithTag("AdMobImp", "admob imp error");
            return;
        }

        SdkLogger.logDebugWithTag(false, "AdMobImp", "initialize");
        MobileAds.initialize(app, adnId);
    }

    /**
     * Created on first use with the shared forwarding callback, so every interstitial open and
     * close event reaches this instance.
     */
    private InterstitialLoader getInterstitialLoader() {
        if (interstitialLoader == null) {
            interstitialLoader = new InterstitialLoader(callback);
        }
        return interstitialLoader;
    }

    private AdmobNativeBanner getNativeBannerLoader() {
        if (nativeBannerLoader == null) {
            nativeBannerLoader = new AdmobNativeBanner();
        }
        return nativeBannerLoader;
    }

    /**
     * The key is the ad unit id passed from showAd. The holder is removed after the loader gets
     * it, so a second show without a new load ends in "Ad is not ready". The loader receives a
     * null Context.
     */
    private void showNativeBanner(String placementId, ShowRequest callback) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "showNative");
        AdHolder ad = loadedAds.get(placementId);
        if (ad != null) {
            getNativeBannerLoader().showNativeBanner(null, callback, ad, placementId);
            loadedAds.remove(placementId);
        } else {
            deliverError(callback, "Ad is not ready");
        }
    }

    /**
     * Called when an interstitial or rewarded ad closes. The matching show listener is told
     * through onDisplayed.
     */
    final void notifyClosed(String placementId) {
        InterstitialListener2 listener = showCallbacks.get(placementId);
        if (listener != null) {
            listener.onDisplayed();
        }
    }

    /**
     * Checks that the SDK class exists, and if not reports the error and fails through the
     * listener. Otherwise it dispatches on the ad type. Standard banners are loaded and displayed
     * in one step and are never put in the cache.
     */
    public void requestAd(Context context, BannerHolder options, String adUnitId,
                          AdLoadCallback listener) {

        if (!GaldetraUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            SdkLogger.logErrorWithTag("AdMobImp", "admob imp error");
            ReportManager.getInstance().onError(options.placementId, AdNetworkEnum.AD_MOB, "admob imp error");
            listener.onError("admob imp error");
            return;
        }

        SdkLogger.logDebugWithTag(false, "AdMobImp", "requestAd");

        // An ad type other than these four gets no listener callback.
        switch (options.adType) {

            case REWARDED_VIDEO:
                loadRewardedVideo(context, options.placementId, adUnitId, listener);
                break;

            case INTERSTITIAL:
                loadInterstitial(context, options.placementId, adUnitId, listener);
                break;

            case NATIVE_BANNER:
                loadNativeBanner(context, options.placementId, adUnitId, listener);
                break;

            case STANDARD_BANNER:
                showBanner(context, adUnitId, options.container, options.bannerType,
                        options.placementId, options.timestamp, listener);
                break;
        }
    }

    /**
     * Called when a full-screen ad opens. The show listener receives this as onClicked.
     */
    final void notifyOpened(String placementId) {
        InterstitialListener2 listener = showCallbacks.get(placementId);
        if (listener != null) {
            listener.onClicked();
        }
    }

    /**
     * Registers options.callback under the ad unit id before dispatching. Events raised later by
     * the loaders carry that same id and so find it. STANDARD_BANNER and other types fall through
     * without a callback.
     */
    public void showAd(Activity context, ShowRequest options, String adUnitId,
                       AdTypeEnum adType) {

        if (!GaldetraUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            SdkLogger.logErrorWithTag("AdMobImp", "admob imp error");
            WebServices.sendErrorReport(context, "admob imp error", "PLUS_SHOW_ERROR");
            InterstitialListener2 listener = options.callback;
            if (listener != null) {
                listener.onError("admob imp error");
            }
            return;
        }
        // Must precede the show calls below, because a show failure is reported synchronously or
        // on the main thread through notifyShowError, which reads this map.
        showCallbacks.put(adUnitId, options.callback);
        SdkLogger.logDebugWithTag(false, "AdMobImp", "showAd");

        switch (adType) {
            case REWARDED_VIDEO:
                showRewardedVideo(context, adUnitId, options);
                break;

            case INTERSTITIAL:
                showInterstitial(adUnitId, options);
                break;

            case NATIVE_BANNER:
                showNativeBanner(adUnitId, options);
                break;
        }
    }

    private void loadRewardedVideo(Context context, String placementId, String adUnitId,
                                   AdLoadCallback listener) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "requestRewardedVideoAd");
        if (!isAdMissing(adUnitId)) {
            listener.onLoaded(AdNetworkEnum.AD_MOB);
            return;
        }
        ReportManager.getInstance().onNewRequest(placementId, AdNetworkEnum.AD_MOB);
        getRewardedVideoLoader().requestRewardedVideoAd(context, adUnitId,
                new RewardedVideoLoadListener(this, placementId, adUnitId, listener));
    }

    /**
     * Maps the banner type to an SDK size and hands loading and display to Notifier. A type with
     * no size fails through the listener before any request is made.
     */
    private void showBanner(Context context, String adUnitId, ViewGroup container,
                            GaldetraPlusBannerType bannerType, String placementId, long timestamp,
                            AdLoadCallback listener) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "showBannerAd");
        AdSize size = toAdSize(bannerType);
        if (size == null) {
            SdkLogger.logErrorWithTag("AdMobImp", "invalid ad size");
            listener.onError("invalid ad size");
            return;
        }
        // BannerLoadListener only relays the outcome, so a loaded banner is never cached.
        Notifier.show(context, container, adUnitId, size,
                placementId, timestamp, new BannerLoadListener(this, listener));
    }

    /**
     * Load listeners call this with the ad unit id as the key. It replaces any earlier holder for
     * that id, then reports success to the caller.
     */
    void storeResponse(String placementId, AdHolder holder, AdLoadCallback listener) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "requestResponse " + placementId);
        loadedAds.put(placementId, holder);
        listener.onLoaded(AdNetworkEnum.AD_MOB);
    }

    // True when no usable ad is cached for this ad unit
    private boolean isAdMissing(String adUnitId) {
        // A holder that exists but whose loaded flag is false counts as missing, so the ad is
        // requested again.
        AdHolder holder = loadedAds.get(adUnitId);
        return holder == null || !holder.loaded;
    }

    private RewardedVideoLoader getRewardedVideoLoader() {
        if (rewardedVideoLoader == null) {
            rewardedVideoLoader = new RewardedVideoLoader(callback);
        }
        return rewardedVideoLoader;
    }

    /**
     * Takes the cached rewarded holder, hands it to the loader with the activity, and removes it
     * from the cache. A missing holder ends in "Ad is not ready".
     */
    private void showRewardedVideo(Activity context, String placementId, ShowRequest callback) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "showRewardedVideo");
        AdHolder ad = loadedAds.get(placementId);
        if (ad != null) {
            getRewardedVideoLoader().show(context, ad);
            loadedAds.remove(placementId);
        } else {
            deliverError(callback, "Ad is not ready");
        }
    }

    /**
     * Takes the cached interstitial holder, hands it to the loader, and removes it from the cache.
     * A missing holder ends in "Ad is not ready".
     */
    private void showInterstitial(String placementId, ShowRequest callback) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "showInterstitial");
        AdHolder ad = loadedAds.get(placementId);
        if (ad != null) {
            getInterstitialLoader().show(ad, callback);
            loadedAds.remove(placementId);
        } else {
            deliverError(callback, "Ad is not ready");
        }
    }

    /**
     * Sends an error report for every show error, even when no listener is registered under the
     * id, then passes the text to the listener.
     */
    void notifyShowError(String placementId, String error) {
        InterstitialListener2 listener = showCallbacks.get(placementId);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * For example, BANNER_300x250 gives MEDIUM_RECTANGLE and BANNER_728x90 gives LEADERBOARD. Any
     * other type returns null, which showBanner turns into "invalid ad size".
     */
    private AdSize toAdSize(GaldetraPlusBannerType type) {
        switch (type) {

            case BANNER_320x50:
                return AdSize.BANNER;

            case BANNER_468x60:
                return AdSize.FULL_BANNER;

            case BANNER_300x250:
                return AdSize.MEDIUM_RECTANGLE;

            case BANNER_320x100:
                return AdSize.LARGE_BANNER;

            case BANNER_728x90:
                return AdSize.LEADERBOARD;
        }
        return null;
    }

    /**
     * Clears placement state, sends a report and notifies the caller. Setting callback.callback to
     * null means a repeat call on the same request skips the listener, although state is still
     * cleared and reported.
     */
    private void deliverError(ShowRequest callback, String error) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "deliver error " + error);
        clearState(callback);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        InterstitialListener2 listener = callback.callback;
        if (listener != null) {
            listener.onError(error);
            callback.callback = null;
        }
    }

    /**
     * Works on request.placementId, which is not the key of the ad cache.
     */
    private void clearState(ShowRequest request) {
        SdkLogger.logDebugWithTag(false, "AdMobImp", "clear state");
        ResponseManager.getInstance().clear(request.placementId);
        StateManager.getInstance().setFinished(request.placementId);
    }
}

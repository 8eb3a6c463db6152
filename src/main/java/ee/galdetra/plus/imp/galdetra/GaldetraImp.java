/*
 * Routes mediation requests for rewarded, interstitial, native and standard banner ads to
 * Galdetra-specific helpers, and keeps each loaded response from the request until the matching
 * show. For full-screen and native ads, requestAd either reuses a still-available response in
 * readyAds or starts a load whose result later arrives through storeResponse. Standard banners go
 * straight to GaldetraStandardBanner. showAd registers the caller's listener in callbacks, takes
 * the stored response out of readyAds and hands it to the rewarded-video or native helper. Show
 * events come back as zone ids through the notify methods, which look up that listener.
 * setGdprConsent, the constructor, requestAd and showAd first check that the Galdetra SDK class is
 * present.
 */
package ee.galdetra.plus.imp.galdetra;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import ee.galdetra.plus.DataProvider;
import ee.galdetra.plus.BannerHolder;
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
import ee.galdetra.plus.model.ZoneModel;
import ee.galdetra.sdk.Galdetra;
import ee.galdetra.sdk.GaldetraConfiguration;
import ee.galdetra.sdk.bannerads.GaldetraBannerType;

import java.util.HashMap;

/**
 * Adapter between the mediation layer and the Galdetra SDK. It keeps at most one loaded response
 * per zone in readyAds and one show listener per zone in callbacks, both keyed by placement id.
 */
public class GaldetraImp {

    /**
     * Both helpers are created lazily by their getters, so one instance of each serves every zone.
     */
    private GaldetraRewardedVideo rewardedVideo;
    private GaldetraNative nativeBanner;
    /**
     * Filled by storeResponse and emptied per placement when a show hands the response over; stays
     * null if the SDK class was absent at construction.
     */
    private HashMap<String, GaldetraAdResponse> readyAds;
    /**
     * Built with this instance at field initialisation and given to the single
     * GaldetraRewardedVideo, so its open, close and reward events come back here.
     */
    private AdEventCallback rewardListener = new RewardCallbackImpl(this);
    /**
     * Entries are put by showAd and never removed here, so a later show for the same placement
     * replaces the earlier listener.
     */
    private HashMap<String, InterstitialListener2> callbacks;

    private static GaldetraImp instance;


    /**
     * The first call creates the shared instance; later calls return it and ignore their
     * application argument.
     */
    public static GaldetraImp getInstance(Application application) {
        if (instance == null) {
            instance = new GaldetraImp(application);
        }
        return instance;
    }

    public static void setGdprConsent(boolean consent) {
        // The SDK class is probed by name first, so a build without the Galdetra SDK only logs an
        // error here.
        if (GaldetraUtils.isClassAvailable("ee.galdetra.sdk.Galdetra")) {
            Galdetra.setGDPRConsent(consent);
        } else {
            SdkLogger.logErrorWithTag("GaldetraImp", "galdetra imp error");
        }
    }

    public GaldetraImp(Application application) {
        // The maps are created only when the SDK class is present; requestAd and showAd repeat the
        // check before touching them.
        if (GaldetraUtils.isClassAvailable("ee.galdetra.sdk.Galdetra")) {
            readyAds = new HashMap<>();
            callbacks = new HashMap<>();
            String appId = DataProvider.getInstance().adNetworksInfo.galdetraId;
            initialize(application, appId);
        } else {
            SdkLogger.logErrorWithTag("GaldetraImp", "galdetra imp error");
        }
    }

    /**
     * Looks up the listener that showAd registered for this zone; an event for a zone with no
     * registered listener is dropped.
     */
    final void notifyClosed(String zoneId) {
        InterstitialListener2 listener = callbacks.get(zoneId);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    final void notifyRewarded(String zoneId) {
        InterstitialListener2 listener = callbacks.get(zoneId);
        if (listener != null) {
            listener.onClicked();
        }
    }

    final void notifyOpened(String zoneId) {
        InterstitialListener2 listener = callbacks.get(zoneId);
        if (listener != null) {
            listener.onDisplayed();
        }
    }

    /**
     * The GDPR flag and debug mode are applied before Galdetra.initialize, so they are in place
     * when the SDK starts. Debug mode follows the plus logger's switch.
     */
    private void initialize(Application application, String appId) {

        SdkLogger.logDebugWithTag(false, "GaldetraImp", "initialize");
        GaldetraConfiguration config = new GaldetraConfiguration(application);
        config.setDebugMode(SdkLogger.enabled);
        // This flag is set on every initialisation, separately from the consent value that
        // setGdprConsent passes to setGDPRConsent.
        Galdetra.setGDPR(true);
        Galdetra.initialize(application, config, appId);
    }

    private GaldetraNative getNativeBanner() {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "getNativeBanner");
        if (nativeBanner == null) {
            nativeBanner = new GaldetraNative();
        }
        return nativeBanner;
    }

    private GaldetraRewardedVideo getRewardedVideo() {
        if (rewardedVideo == null) {
            rewardedVideo = new GaldetraRewardedVideo(rewardListener);
        }
        return rewardedVideo;
    }

    /**
     * Full-screen and native requests may be answered from a stored response, while standard
     * banners are loaded and attached in one step by showBannerAd.
     */
    public void requestAd(final Context context, final BannerHolder holder, final AdLoadCallback callback) {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "requestAd");
        if (GaldetraUtils.isClassAvailable("ee.galdetra.sdk.Galdetra")) {
            switch (holder.adType) {
                // Interstitials share the rewarded-video path, so both full-screen types are
                // loaded by the same request and stored in readyAds.
                case REWARDED_VIDEO:
                case INTERSTITIAL:
                    requestRewardedVideo(context, holder.placementId, holder.zone, callback);
                    break;

                case NATIVE_BANNER:
                    requestNativeBanner(context, holder.placementId, callback);
                    break;

                case STANDARD_BANNER:
                    showBannerAd(context, holder.placementId, holder.container, holder.bannerType, holder.timestamp, callback);
                    break;
            }
        } else {
            SdkLogger.logErrorWithTag("GaldetraImp", "galdetra imp error");

            // Without the SDK the failure is recorded with ReportManager and also passed to the
            // callback, so the caller is not left waiting.
            ReportManager.getInstance().onError(holder.placementId, AdNetworkEnum.GALDETRA, "galdetra imp error");
            callback.onError("galdetra imp error");
        }
    }

    public void showAd(final Context context, final ShowRequest showRequest, AdTypeEnum type) {
        if (GaldetraUtils.isClassAvailable("ee.galdetra.sdk.Galdetra")) {
            // Registered before dispatch so that the notify methods can reach this listener once
            // the ad opens, closes or fails.
            callbacks.put(showRequest.placementId, showRequest.callback);
            SdkLogger.logDebugWithTag(false, "GaldetraImp", "showAd");
            switch (type) {
                case REWARDED_VIDEO:
                case INTERSTITIAL:
                    showRewardedVideo(context, showRequest);
                    break;
                // Nothing to do here, because a standard banner is already attached during
                // requestAd.
                case STANDARD_BANNER:
                    break;
                case NATIVE_BANNER:
                    showNativeBanner(context, showRequest);
                    break;
            }

        } else {
            SdkLogger.logErrorWithTag("GaldetraImp", "galdetra imp error");
            // Here the missing-SDK case is reported through WebServices rather than ReportManager,
            // and the callback may be null.
            WebServices.sendErrorReport(null, "galdetra imp error", "PLUS_SHOW_ERROR");
            if (showRequest.callback != null) {
                showRequest.callback.onError("galdetra imp error");
            }
        }
    }

    private void requestRewardedVideo(final Context context, final String zoneId, final ZoneModel zone, final AdLoadCallback client) {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "requestRewardedVideo");
        // Example: if zone a holds a response whose available flag is true, the client hears
        // onLoaded at once and no request or ReportManager count is made; a missing or
        // no-longer-available response starts a fresh load.
        if (isAdUnavailable(zoneId)) {
            ReportManager.getInstance().onNewRequest(zoneId, AdNetworkEnum.GALDETRA);

            getRewardedVideo()
                    .requestAd(context, zoneId, zone, new RewardedVideoRequestCallback(this, zoneId, client));
        } else {
            client.onLoaded(AdNetworkEnum.GALDETRA);
        }
    }

    private void requestNativeBanner(final Context context, final String zoneId, final AdLoadCallback client) {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "requestNativeBanner");
        if (isAdUnavailable(zoneId)) {
            ReportManager.getInstance().onNewRequest(zoneId, AdNetworkEnum.GALDETRA);

            getNativeBanner().requestAd(context, zoneId, new NativeBannerRequestCallback(this, zoneId, client));
        } else {
            client.onLoaded(AdNetworkEnum.GALDETRA);
        }
    }

    private void showBannerAd(final Context context,
                              final String zoneId,
                              final ViewGroup adContainer,
                              final GaldetraPlusBannerType bannerType,
                              final long currentTimeStamp,
                              final AdLoadCallback client) {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "showBannerAd");
        // The size is converted first, so an unsupported size fails before any request is counted
        // or view is created.
        GaldetraBannerType type = toGaldetraBannerType(bannerType);
        if (type != null) {
            GaldetraStandardBanner.showBannerAd(context, adContainer, zoneId, type, currentTimeStamp, new BannerShowCallback(this, client));
        } else {
            SdkLogger.logErrorWithTag("GaldetraImp", "invalid ad size");
            client.onError("invalid ad size");
        }
    }

    /**
     * Sizes with no Galdetra counterpart map to null, which showBannerAd reports as "invalid ad
     * size". A null bannerType throws NullPointerException in the switch.
     */
    private GaldetraBannerType toGaldetraBannerType(GaldetraPlusBannerType bannerType) {
        switch (bannerType) {
            case BANNER_320x50:
                return GaldetraBannerType.BANNER_320x50;

            case BANNER_250x250:
                return GaldetraBannerType.BANNER_250x250;

            case BANNER_300x250:
                return GaldetraBannerType.BANNER_300x250;

            case BANNER_320x100:
                return GaldetraBannerType.BANNER_320x100;

            default:
                return null;
        }
    }

    /**
     * Entry point for load results; put replaces any earlier response for the zone before the
     * caller is told it loaded.
     */
    void storeResponse(final String zoneId, final GaldetraAdResponse response, final AdLoadCallback callback) {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "requestResponse");
        readyAds.put(zoneId, response);
        callback.onLoaded(AdNetworkEnum.GALDETRA);
    }

    /**
     * True when no response is stored or the stored one has its available flag cleared.
     */
    private boolean isAdUnavailable(String zoneId) {
        GaldetraAdResponse ad = readyAds.get(zoneId);
        boolean unavailable = ad == null || !ad.available;
        return unavailable;
    }

    private void showRewardedVideo(final Context context, final ShowRequest showRequest) {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "showRewardedVideo");
        GaldetraAdResponse ads = readyAds.get(showRequest.placementId);
        // Only presence is checked here, not the available flag that isAdUnavailable reads.
        if (ads != null) {
            getRewardedVideo().showAd(context, ads, showRequest.currentZone);
            // Removed once the show has been started, so each response is shown once and the next
            // request for this placement loads a new one.
            readyAds.remove(showRequest.placementId);
        } else {
            deliverError(showRequest, "Ad is not ready");
        }
    }

    private void showNativeBanner(final Context context, final ShowRequest showRequest) {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "showNativeBanner");
        GaldetraAdResponse ads = readyAds.get(showRequest.placementId);
        if (ads != null) {
            getNativeBanner().showNativeBanner(context, showRequest, ads, showRequest.placementId);
            readyAds.remove(showRequest.placementId);
        } else {
            deliverError(showRequest, "Ad is not ready");
        }
    }

    /**
     * The error is reported through WebServices even when no listener is registered for the zone.
     */
    void notifyError(String zoneId, String error) {
        InterstitialListener2 listener = callbacks.get(zoneId);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void deliverError(ShowRequest showRequest, String errorMessage) {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "deliver error " + errorMessage);
        // State is cleared before the report and the callback, so the placement is already marked
        // finished when the caller hears of the error.
        clearState(showRequest);
        WebServices.sendErrorReport(null, errorMessage, "PLUS_SHOW_ERROR");
        if (showRequest.callback != null) {
            showRequest.callback.onError(errorMessage);
            // Dropping the callback after one call stops a second error on the same request from
            // reaching the caller.
            showRequest.callback = null;
        }
    }

    /**
     * Clears the placement's entry in ResponseManager and marks it finished in StateManager.
     */
    private void clearState(ShowRequest showRequest) {
        SdkLogger.logDebugWithTag(false, "GaldetraImp", "clear state");
        ResponseManager.getInstance().clear(showRequest.placementId);
        StateManager.getInstance().setFinished(showRequest.placementId);
    }

}

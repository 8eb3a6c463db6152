/*
 * Sets up the SDK and turns load and show calls into requests for the waterfall and show managers.
 * Construction installs a crash-reporting default exception handler and initialises the preference
 * and data singletons with the application context. It then starts initialisation only when a
 * stored app id is present. Load calls build a BannerHolder carrying placement, callback and ad
 * type, and pass it through UiThreadRunner to WaterfallManager.
 */
package ee.galdetra.plus;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;

import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.model.AdTypeEnum;

public class GaldetraPlusController {
    /**
     * Created lazily; later getInstance calls ignore their activity argument and return the first
     * instance.
     */
    private static GaldetraPlusController instance;

    public GaldetraPlusController(Activity activity) {
        installExceptionHandler(activity.getApplication());
        PreferencesManager.getInstance().init(activity.getApplicationContext());
        DataProvider.getInstance().init(activity.getApplicationContext());
        // getAppId reads from DataProvider, so the init calls above must come first; a null or
        // empty id skips initialisation here.
        String appId = DataProvider.getInstance().getAppId();
        if (appId != null && !appId.isEmpty()) {
            initialize(activity, appId);
        }
    }

    public static GaldetraPlusController getInstance(Activity activity) {
        if (instance == null) {
            SdkLogger.logDebugWithTag(false, "GaldetraPlusController", "make instance");
            instance = new GaldetraPlusController(activity);
        }
        return instance;
    }

    private static void handleUncaughtException(Application app, Thread.UncaughtExceptionHandler baseHandler, Thread thread, Throwable throwable) {
        // if error is from SDK
        if (isFromSdk(Log.getStackTraceString(throwable))) {
            // Report failures are caught and logged so the original crash still reaches the
            // previous handler.
            try {
                WebServices.sendCrashReport(app, throwable);
            } catch (Throwable e) {
                SdkLogger.logError(e.getMessage());
            }
        }
        if (baseHandler != null) {
            // The earlier handler is restored before delegating, so a second crash bypasses this
            // wrapper.
            Thread.setDefaultUncaughtExceptionHandler(baseHandler);
            baseHandler.uncaughtException(thread, throwable);
        }
    }

    private static void loadNativeBanner(Activity activity, BannerHolder req) {
        WaterfallManager.getInstance().request(activity, req);
    }

    private static void loadRewardedVideo(Activity activity, BannerHolder req) {
        WaterfallManager.getInstance().request(activity, req);
    }

    public static void setDebugLevel(int level) {
        SdkLogger.setLogLevel(level);
    }

    private static void installExceptionHandler(Application app) {
        // Captured so crashes can be chained to it; it may be null, in which case nothing is
        // chained.
        Thread.UncaughtExceptionHandler baseHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handleUncaughtException(app, baseHandler, thread, throwable));
    }

    private static boolean isFromSdk(String stackTrace) {
        // Because the whole trace string is searched, a match in any frame, cause or message
        // counts.
        return stackTrace.contains("ee.galdetra.plus");
    }


    void requestNativeBanner(Activity activity, String placementId, AdResponseListener callback) {
        SdkLogger.logDebugWithTag(false, "GaldetraPlusController", "request nativeBanner");
        // A fresh holder per call; the listener classes hand this same object back to
        // WaterfallManager with each result.
        BannerHolder request = new BannerHolder();
        request.callback = callback;
        request.placementId = placementId;
        request.adType = AdTypeEnum.NATIVE_BANNER;
        UiThreadRunner.run(activity, () -> loadNativeBanner(activity, request));
    }

    void initialize(Activity activity, String appId) {
        SdkLogger.logDebugWithTag(false, "GaldetraPlusController", "initialize");
        DataProvider.getInstance().setAppId(appId);
        // The ad networks start once an EU user has answered the consent dialog.
        GdprManager.checkConsent(activity, () -> SdkInitializer.getInstance(activity, appId));
    }


    void requestRewardedVideo(Activity activity, String placementId, AdResponseListener callback) {
        SdkLogger.logDebugWithTag(false, "GaldetraPlusController", "requestRewardedVideo");

        // Built like requestNativeBanner; only the ad type differs.
        BannerHolder request = new BannerHolder();
        request.callback = callback;
        request.placementId = placementId;
        request.adType = AdTypeEnum.REWARDED_VIDEO;
        UiThreadRunner.run(activity, () -> loadRewardedVideo(activity, request));
    }

    void showAd(Activity activity, NativeAdHolder nativeAdHolder, boolean loadNextAd, String placementId, InterstitialListener2 callback) {
        SdkLogger.logDebugWithTag(false, "GaldetraPlusController", "show ad");
        ShowRequest request = new ShowRequest();
        request.options = nativeAdHolder;
        request.callback = callback;
        request.placementId = placementId;
        // The loadNextAd flag travels in the request's isClosed field.
        request.isClosed = loadNextAd;
        ShowManager.getInstance().show(activity, request);
    }

    NativeAdHolder createAdHolder(Activity activity, ViewGroup adContainer, int layoutRes) {
        SdkLogger.logDebugWithTag(false, "GaldetraPlusController", "create ad holder");
        // Fails before any builder work when the container is null.
        if (adContainer == null) throw new RuntimeException("adContainer should not be null");

        NativeAdRenderer.NativeAdBuilder builder = new NativeAdRenderer.NativeAdBuilder();
        builder.setContainer(adContainer);
        builder.setLayoutRes(layoutRes);
        // The built manager is wrapped in a NativeAdHolder, the type showAd accepts as its
        // options.
        NativeBannerViewManager nativeBannerViewManager = builder.build(activity);
        return new NativeAdHolder(nativeBannerViewManager);
    }

}

/*
 * Creates a Galdetra banner view on the main thread, waits for it to fill, and then decides when
 * to attach it to the host container. showBannerAd records the request and posts loadBanner, whose
 * view listener reports fills and failures to ReportManager and adCallback. On a fill,
 * checkShowBanner reads the zone's waterfall and either attaches at once or schedules one delayed
 * retry. addBannerView attaches only into an empty container.
 */
package ee.galdetra.plus.imp.galdetra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ee.galdetra.plus.ReportManager;
import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.WaterfallStore;
import ee.galdetra.plus.model.AdNetworkEnum;
import ee.galdetra.plus.model.WaterfallModel;
import ee.galdetra.sdk.bannerads.GaldetraBannerType;
import ee.galdetra.sdk.bannerads.GaldetraBannerView;
import ee.galdetra.sdk.bannerads.GaldetraBannerViewEventListener;

/**
 * Loads a Galdetra banner view and adds it to the host container. While another network is first in
 * the zone's waterfall, it holds the banner back for up to the primary gap time.
 */
public class GaldetraStandardBanner {

    /**
     * currentTimeStamp is carried through to checkShowBanner, which measures the wait from the
     * request time, not the fill time.
     */
    private static void loadBanner(final Context context,
                                   final GaldetraBannerType bannerType,
                                   final String zoneId,
                                   final AdResponseCallback adCallback,
                                   final ViewGroup adContainer,
                                   final long currentTimeStamp) {
        final GaldetraBannerView trxView = new GaldetraBannerView(context, bannerType, zoneId);
        trxView.setEventListener(new GaldetraBannerViewEventListener() {

            @Override
            public void onRequestFilled() {
                SdkLogger.logDebugWithTag(false, "GaldetraStandardBanner", "onRequestFilled");

                // The response is recorded on every fill, before the waterfall decides whether and
                // when the view is shown.
                ReportManager.getInstance()
                        .onResponse(zoneId, AdNetworkEnum.GALDETRA);

                GaldetraStandardBanner.checkShowBanner(adContainer, trxView, zoneId, currentTimeStamp, adCallback);
            }

            @Override
            public void onHideBannerView() {
                // Hiding only logs; the view stays in the container and adCallback is not called.
                SdkLogger.logDebugWithTag(false, "GaldetraStandardBanner", "onHideBannerView");
            }

            @Override
            public void onNoAdAvailable() {
                SdkLogger.logErrorWithTag("GaldetraStandardBanner", "onNoAdAvailable");

                // Each failure is recorded with ReportManager under the zone and then passed to
                // adCallback, here with a fixed message.
                ReportManager.getInstance()
                        .onError(zoneId, AdNetworkEnum.GALDETRA, "onNoAdAvailable");

                adCallback.onError("NoAdAvailable");
            }

            @Override
            public void onNoNetwork() {
                SdkLogger.logErrorWithTag("GaldetraStandardBanner", "onNoNetwork");

                ReportManager.getInstance()
                        .onError(zoneId, AdNetworkEnum.GALDETRA, "onNoNetwork");

                adCallback.onError("NoNetwork");
            }

            @Override
            public void onError(String error) {
                SdkLogger.logErrorWithTag("GaldetraStandardBanner", "onError " + error);

                ReportManager.getInstance()
                        .onError(zoneId, AdNetworkEnum.GALDETRA, error);

                adCallback.onError(error);
            }

        });
    }

    /**
     * Goes straight to showBanner without reading the waterfall again, so the gap wait happens at
     * most once per fill.
     */
    private static void retryShowBanner(ViewGroup adContainer,
                                        GaldetraBannerView trxView,
                                        String zoneId,
                                        AdResponseCallback adCallback) {
        showBanner(adContainer, trxView, zoneId, adCallback);

    }

    public static void showBannerAd(final Context context,
                                    final ViewGroup adContainer,
                                    final String zoneId,
                                    final GaldetraBannerType bannerType,
                                    final long currentTimeStamp,
                                    AdResponseCallback adCallback) {
        SdkLogger.logDebugWithTag(false, "GaldetraStandardBanner", "showBannerAd");
        // The request is counted on the calling thread before the load is posted.
        ReportManager.getInstance()
                .onNewRequest(zoneId, AdNetworkEnum.GALDETRA);

        // Posting to the main looper lets showBannerAd be called from any thread while the banner
        // view is built on the UI thread, as Android views require.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadBanner(context, bannerType, zoneId, adCallback, adContainer, currentTimeStamp);
            }
        });

    }

    /**
     * Attaches at once when the zone has no waterfall or Galdetra is first. Otherwise it waits
     * until the primary gap time has passed since currentTimeStamp, the request time.
     */
    private static void checkShowBanner(ViewGroup adContainer,
                                        GaldetraBannerView trxView,
                                        String zoneId,
                                        long currentTimeStamp,
                                        AdResponseCallback adCallback) {
        SdkLogger.logDebugWithTag(false, "GaldetraStandardBanner", "checkShowBanner");
        WaterfallModel waterfallModel = WaterfallStore.getInstance().getWaterfall(zoneId);
        // A zone with no stored waterfall has no primary network to wait for.
        if (waterfallModel == null) {
            showBanner(adContainer, trxView, zoneId, adCallback);
            return;
        }

        // An empty waterfall is reported as an error when a callback is present.
        if (waterfallModel.getWaterfall().size() == 0 && adCallback != null) {
            adCallback.onError("can't find ad network in new waterfall");
            return;
        }

        // The first waterfall entry is taken as the primary network.
        AdNetworkEnum primaryNetwork = waterfallModel.getWaterfall().get(0).getName();

        if (primaryNetwork == AdNetworkEnum.GALDETRA) {
            showBanner(adContainer, trxView, zoneId, adCallback);
            return;
        }

        // When another network is primary, give it until the primary gap time has passed before showing this banner
        long currentTime = System.currentTimeMillis();
        // Example: with a primary gap time of 3000 ms, a request at 10000 and a fill at 11200 give
        // a lapse of 1200, so the retry runs after 1800 ms; a fill at 13500 gives 3500 and the
        // banner shows at once. A lapse of exactly 3000 is not greater, so it is scheduled with a
        // 0 ms delay.
        long lapseTime = currentTime - currentTimeStamp;
        if (lapseTime > waterfallModel.getPrimaryGapTime()) {
            showBanner(adContainer, trxView, zoneId, adCallback);
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                retryShowBanner(adContainer, trxView, zoneId, adCallback);
            }
        }, waterfallModel.getPrimaryGapTime() - lapseTime);

    }

    private static void showBanner(final ViewGroup adContainer,
                                   final GaldetraBannerView trxView,
                                   final String zoneId,
                                   AdResponseCallback adCallback) {

        SdkLogger.logDebugWithTag(false, "GaldetraStandardBanner", "showBanner");

        // Attaching is posted to the main looper, so the container is changed on the UI thread
        // whichever path led here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                addBannerView(adContainer, zoneId, trxView, adCallback);
            }
        });

    }

    private static void addBannerView(ViewGroup adContainer,
                                      String zoneId,
                                      GaldetraBannerView trxView,
                                      AdResponseCallback adCallback) {
        // A container that already holds a child, such as another network's banner, is left alone:
        // Galdetra is not recorded as the winner and adCallback is not called.
        if (adContainer.getChildCount() == 0) {

            ReportManager.getInstance()
                    .onWin(zoneId, AdNetworkEnum.GALDETRA);

            adContainer.addView(trxView);
            // The success response carries no ad object; it only signals that the view was placed.
            adCallback.onSuccess(new GaldetraAdResponse());
        }
    }

}

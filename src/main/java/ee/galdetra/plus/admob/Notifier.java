/*
 * Creates an AdMob banner view for one placement and reports the request, response, win and error
 * to ReportManager. The view is added only if the container is still empty when the ad loads. The
 * listener gets onLoaded(null) on every successful load, even when the view was not added. It gets
 * onError with the numeric error code as text.
 */
package ee.galdetra.plus.admob;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ee.galdetra.plus.ReportManager;
import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.model.AdNetworkEnum;

/**
 * Loads an AdMob banner and puts it into the host container when it fills. As with Galdetra
 * banners, only an empty container takes it.
 */
class Notifier {
    static void show(Context context, ViewGroup container, String adUnitId, AdSize size,
                     String placementId, long timestamp, BannerLoadListener listener) {
        SdkLogger.logDebugWithTag(false, "AdMobBanner", "show");
        ReportManager.getInstance().onNewRequest(placementId, AdNetworkEnum.AD_MOB);
        AdView adView = new AdView(context);
        adView.setAdSize(size);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ReportManager.getInstance().onResponse(placementId, AdNetworkEnum.AD_MOB);
                // If another banner already fills the container, this load counts as a response
                // but not a win, and its view stays unattached.
                if (container.getChildCount() == 0) {
                    ReportManager.getInstance().onWin(placementId, AdNetworkEnum.AD_MOB);
                    container.addView(adView);
                }
                listener.onLoaded(null);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                ReportManager.getInstance().onError(placementId, AdNetworkEnum.AD_MOB, "" + error);
                listener.onError("" + error);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}

package ee.galdetra.plus;

import android.view.View;

import ee.galdetra.sdk.nativeads.GaldetraNativeBannerManager;

class NativeBannerClickListener implements View.OnClickListener {
    final NativeBannerViewManager viewManager;

    NativeBannerClickListener(NativeBannerViewManager manager) {
        viewManager = manager;
    }

    @Override public void onClick(View v) {
        SdkLogger.logInfoWithTag(true, "NativeBannerViewManager", "ad click");

        // Clicks arriving before a Galdetra banner is bound, or without a placement id, are dropped
        // without any report.
        if (viewManager.banner == null ||
            (viewManager.placementId == null || viewManager.placementId.isEmpty())) {
            return;
        }

        GaldetraNativeBannerManager.click(
            viewManager.context, viewManager.placementId, viewManager.banner.adId);
    }
}

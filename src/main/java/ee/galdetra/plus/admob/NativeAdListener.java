package ee.galdetra.plus.admob;

import com.google.android.gms.ads.AdListener;

import ee.galdetra.plus.SdkLogger;

/**
 * Failures of a native ad load; a loaded ad arrives through forUnifiedNativeAd instead.
 */
class NativeAdListener extends AdListener {

    final AdmobNativeBanner manager;
    final AdResponseListener listener;

    NativeAdListener(AdmobNativeBanner manager, AdResponseListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        SdkLogger.logErrorWithTag("AdmobNativeBanner", "onAdFailedToLoad " + error);
        listener.onError("" + error);
    }
}

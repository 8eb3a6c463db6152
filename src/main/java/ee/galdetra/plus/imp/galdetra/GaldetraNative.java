/*
 * Loads Galdetra native banners and renders a stored one into the host layout. requestAd asks
 * GaldetraNativeBannerManager for an ad. On a response it builds the banner object from the
 * returned strings and wraps it in a GaldetraAdResponse for adCallback; on failure it passes the
 * SDK's message through. showNativeBanner rejects a request without options and otherwise hands
 * rendering to NativeAdRenderer.
 */
package ee.galdetra.plus.imp.galdetra;

import android.content.Context;

import ee.galdetra.plus.NativeAdRenderer;
import ee.galdetra.plus.ResponseManager;
import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.ShowRequest;
import ee.galdetra.plus.StateManager;
import ee.galdetra.plus.api.WebServices;
import ee.galdetra.sdk.AdRequestCallback;
import ee.galdetra.sdk.nativeads.GaldetraNativeBanner;
import ee.galdetra.sdk.nativeads.GaldetraNativeBannerManager;

/**
 * Holds no per-zone state, so the single instance in GaldetraImp serves every zone.
 */
public class GaldetraNative {

    public void requestAd(final Context context, final String zoneId, final AdResponseCallback adCallback) {
        SdkLogger.logDebugWithTag(false, "GaldetraNative", "request");
        GaldetraNativeBannerManager.getAd(context, zoneId, new AdRequestCallback() {
            @Override
            public void onResponse(String[] strings) {
                SdkLogger.logDebugWithTag(false, "GaldetraNative", "onResponse");
                // The banner object is built inside the response callback, before onSuccess, so
                // the stored response already carries it.
                GaldetraNativeBanner nativeBanner = fetchNativeBanner(context, strings, zoneId);
                adCallback.onSuccess(new GaldetraAdResponse(nativeBanner));
            }

            @Override
            public void onFailed(String error) {
                SdkLogger.logErrorWithTag("GaldetraNative", "onFailed " + error);
                adCallback.onError(error);
            }
        });
    }

    private GaldetraNativeBanner fetchNativeBanner(Context context, String[] arr, String zoneId) {
        SdkLogger.logDebugWithTag(false, "GaldetraNative", "getAdObject");
        // Only the first element of the response array is used, so the SDK response must hold at
        // least one string.
        GaldetraNativeBanner galdetraNativeBanner = GaldetraNativeBannerManager.getNativeBannerObject(context, zoneId, arr[0]);

        return galdetraNativeBanner;

    }

    public void showNativeBanner(final Context context,
                                 final ShowRequest showRequest,
                                 final GaldetraAdResponse adResponse,
                                 String zoneId) {
        SdkLogger.logDebugWithTag(false, "GaldetraNative", "show");
        // Without options the request is failed through deliverError, which also clears the
        // placement's state, and nothing is rendered.
        if (showRequest.options == null) {
            deliverError(showRequest, "Ad holder is null");
            return;
        }

        // The zone id passed in is the one the renderer uses, alongside the banner taken from the
        // stored response.
        NativeAdRenderer.renderNativeBanner(context, showRequest, zoneId, adResponse.nativeBanner);
    }

    /**
     * Same contract as GaldetraImp.deliverError: clear state, report, then drop the callback.
     */
    private void deliverError(ShowRequest showRequest, String errorMessage) {
        SdkLogger.logDebugWithTag(false, "GaldetraNative", "deliver error " + errorMessage);
        clearState(showRequest);
        WebServices.sendErrorReport(null, errorMessage, "PLUS_SHOW_ERROR");
        if (showRequest.callback != null) {
            showRequest.callback.onError(errorMessage);
            showRequest.callback = null;
        }
    }

    /**
     * Same clean-up as in GaldetraImp: the placement's ResponseManager entry is cleared and
     * StateManager marks it finished.
     */
    private void clearState(ShowRequest showRequest) {
        SdkLogger.logDebugWithTag(false, "GaldetraNative", "clear state");
        ResponseManager.getInstance().clear(showRequest.placementId);
        StateManager.getInstance().setFinished(showRequest.placementId);
    }

}

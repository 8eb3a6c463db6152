/*
 * Provides static entry points for each server call. Each one builds a proxy from ApiClient, fills
 * headers and bodies from DataProvider or from its arguments, and enqueues the call
 * asynchronously. Calls whose results the caller uses take an ApiCallback. Reports and uploads
 * share one NoOpCallback, so their outcomes are ignored. DataProvider must be initialized before
 * fetchAdNetworks runs, because that call sends its userInfo as the request body.
 */
package ee.galdetra.plus.api;

import android.app.Application;
import android.content.Context;

import ee.galdetra.plus.DataProvider;
import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.SentryReportBuilder;
import ee.galdetra.plus.GaldetraUtils;
import ee.galdetra.plus.model.AdNetworkListModel;
import ee.galdetra.plus.model.DefaultErrorModel;
import ee.galdetra.plus.model.ErrorReportModel;
import ee.galdetra.plus.model.LocationEuropean;
import ee.galdetra.plus.model.ReportModel;
import ee.galdetra.plus.model.WaterfallBody;
import ee.galdetra.plus.model.WaterfallModel;

import retrofit2.Call;

public class WebServices {

    /**
     * Holds no state, so one instance serves every fire-and-forget call.
     */
    private static ApiCallback<Void, DefaultErrorModel> defaultCallback = new NoOpCallback();

    public static void fetchAdNetworks(String appId, ApiCallback<AdNetworkListModel, DefaultErrorModel> callback) {
        SdkLogger.logInfoWithTag(false, "WebServices", "get ad network list");
        ApiService service = ApiClient.createService(ApiService.class);
        // The session id, which is the user agent string read at init, goes in the User-Agent
        // header. The sdk-version header is a fixed 5, and userInfo carries the Android ID only if
        // the GDPR status allowed it.
        Call<AdNetworkListModel> request = service.getAdNetworkList(
                DataProvider.getInstance().getSessionId(),
                "android",
                5,
                appId,
                DataProvider.getInstance().userInfo
        );
        request.enqueue(callback);
    }

    public static void fetchWaterfall(String appId, String zoneId, ApiCallback<WaterfallModel, DefaultErrorModel> callback) {
        SdkLogger.logInfoWithTag(false, "WebServices", "get water fall");
        ApiService service = ApiClient.createService(ApiService.class);
        // Requests differ only by the user id header and the app and zone path; the body is always
        // a new WaterfallBody.
        Call<WaterfallModel> request = service.getWaterfall(
                DataProvider.getInstance().getUserId(),
                5,
                appId,
                zoneId,
                new WaterfallBody()
        );
        request.enqueue(callback);
    }

    public static void sendReport(String requestId, ReportModel reportModel) {
        SdkLogger.logInfoWithTag(false, "WebServices", "send report");
        ApiService service = ApiClient.createService(ApiService.class);
        // Delivery is never confirmed, and failures are dropped by the no-op callback.
        Call<Void> call = service.sendReport(requestId, reportModel);
        call.enqueue(defaultCallback);
    }

    public static void sendCrashReport(Application application, Throwable throwable) {
        SdkLogger.logInfoWithTag(false, "WebServices", "send crash report");
        // The crash model is built on the calling thread before the upload is queued.
        ApiService service = ApiClient.createService(ApiService.class);
        // The absolute URL bypasses the base URL, and the auth header carries the protocol version
        // and the client name.
        // The galdetra.plus.server property, when set, replaces the host of each absolute URL.
        Call<Void> call = service.postSentryCrash(
                System.getProperty("galdetra.plus.server", "https://sdk-sentry.adservice.example") + "/api/4/store/",
                "Sentry sentry_version=6,sentry_client=sentry-java/1.7.14-548f5,sentry_key=YOUR_SENTRY_KEY",
                SentryReportBuilder.createCrashModel(application, throwable));
        call.enqueue(defaultCallback);
    }

    public static void fetchEuropeanLocation(ApiCallback<LocationEuropean, DefaultErrorModel> callback) {
        SdkLogger.logInfoWithTag(false, "WebServices", "getSdkConfigurations");
        ApiService service = ApiClient.createService(ApiService.class);
        // With the property set to a value V, the request goes to V followed by
        // /v2/location/european; otherwise it goes to the default host.
        Call<LocationEuropean> call = service.getEuropeanLocation(
                System.getProperty("galdetra.plus.server", "https://api.adservice.example") + "/v2/location/european");
        call.enqueue(callback);
    }

    public static void sendErrorReport(Context context, String errorName, String extra) {
        SdkLogger.logInfoWithTag(false, "WebServices", "sendErrorReport");
        ApiService service = ApiClient.createService(ApiService.class);
        ErrorReportModel errorModel = GaldetraUtils.buildErrorReport(context, errorName, extra);
        // This call shares the property with the crash and location calls, so one override
        // redirects all three absolute URLs.
        Call<Void> call = service.postErrorReport(
                System.getProperty("galdetra.plus.server", "https://api.adservice.example") + "/v2/sdk-error-log", errorModel);
        call.enqueue(defaultCallback);
    }
}

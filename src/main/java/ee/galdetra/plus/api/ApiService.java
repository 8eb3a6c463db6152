package ee.galdetra.plus.api;

import ee.galdetra.plus.model.AdNetworkListModel;
import ee.galdetra.plus.model.ErrorReportModel;
import ee.galdetra.plus.model.LocationEuropean;
import ee.galdetra.plus.model.ReportModel;
import ee.galdetra.plus.model.UserInfoBody;
import ee.galdetra.plus.model.WaterfallBody;
import ee.galdetra.plus.model.WaterfallModel;
import ee.galdetra.plus.model.sentry.SentryCrashModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * requestId is URL-encoded and substituted into the path segment.
     */
    @POST("view/{requestId}")
    Call<Void> sendReport(@Path("requestId") String requestId, @Body ReportModel model);

    /**
     * The caller supplies the User-Agent value explicitly, and the user info body is sent as JSON.
     */
    @POST("{appId}/ids")
    Call<AdNetworkListModel> getAdNetworkList(
            @Header("User-Agent") String userInfo,
            @Header("platform") String platform,
            @Header("sdk-version") int sdkVersion,
            @Path("appId") String appId,
            @Body UserInfoBody userInfoBody);

    /**
     * appId and zoneId each fill one path segment, and the user id travels in a header.
     */
    @POST("waterfall/{appId}/{zoneId}")
    Call<WaterfallModel> getWaterfall(
            @Header("user-id") String userId,
            @Header("sdk-version") int sdkVersion,
            @Path("appId") String appId,
            @Path("zoneId") String zoneId,
            @Body WaterfallBody waterfallBody);

    @POST
    Call<Void> postErrorReport(@Url String url, @Body ErrorReportModel model);

    @POST
    Call<Void> postSentryCrash(@Url String url, @Header("X-Sentry-Auth") String sentryAuth, @Body SentryCrashModel sentryCrashModel);

    /**
     * This is the only GET call, and it sends no body.
     */
    @GET
    Call<LocationEuropean> getEuropeanLocation(@Url String url);
}

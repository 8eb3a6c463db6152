package ee.galdetra.plus.api;

import ee.galdetra.plus.SdkLogger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily creates one Retrofit instance, shared by every service proxy, with OkHttp logging and
 * Gson conversion.
 */
public class ApiClient {

    private static Retrofit retrofit;

    /**
     * Read once when the class loads, so changing SdkLogger.enabled afterwards does not change
     * what is logged.
     */
    private static HttpLoggingInterceptor.Level logLevel
            = SdkLogger.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;

    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    static {
        loggingInterceptor.setLevel(logLevel);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    private static synchronized Retrofit buildRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // At BODY level the interceptor logs the headers and bodies of both requests and
            // responses.
            clientBuilder.addInterceptor(loggingInterceptor);
            OkHttpClient client = clientBuilder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(client);
            // The galdetra.plus.server property, when set, points every call at another server.
            retrofitBuilder.baseUrl(
                    System.getProperty("galdetra.plus.server", "https://med.adservice.example"));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }

    /**
     * Each call returns a new proxy that uses the shared client and base URL.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return buildRetrofit().create(serviceClass);
    }
}

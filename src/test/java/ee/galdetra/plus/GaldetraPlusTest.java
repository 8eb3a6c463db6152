/*
 * Tests the ad SDK end to end under Robolectric against a MockWebServer whose address reaches the
 * SDK through a system property. setUp nulls the SDK's static singletons and cached Retrofit
 * client by reflection so each test starts from nothing. The dispatcher answers by request path
 * from answers and holds waterfall requests on a latch. request() gathers recorded requests into
 * seen so a test can fetch one by path in any arrival order, and await polls a condition while
 * running the main looper. The tests cover setup, the waterfall, show errors, GDPR consent and
 * crash reports.
 */
package ee.galdetra.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import ee.galdetra.plus.admob.AdMobImp;
import ee.galdetra.plus.api.ApiClient;
import ee.galdetra.plus.facebook.FacebookAdapter;
import ee.galdetra.plus.imp.galdetra.GaldetraImp;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad SDK's jobs through AdFacade and GaldetraPlusController, against a local ad server. */
@RunWith(RobolectricTestRunner.class)
public class GaldetraPlusTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Response bodies keyed by request path; paths not in the map get an empty body.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Requests already taken from the server, kept so request() can find one by path whatever
     * order they arrived in.
     */
    private final List<RecordedRequest> seen = new ArrayList<>();
    /**
     * Holds every waterfall request, for up to 5 s, until a test counts it down, so a request can
     * run before its waterfall is stored.
     */
    private final CountDownLatch waterfallHeld = new CountDownLatch(1);
    /**
     * Read when the test object is built, before any test replaces it, so tearDown can put it
     * back.
     */
    private final Thread.UncaughtExceptionHandler hostHandler = Thread.getDefaultUncaughtExceptionHandler();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The SDK keeps process-wide singletons; each test starts from none.
        for (Class<?> c : new Class<?>[] {GaldetraPlusController.class, SdkInitializer.class,
                DataProvider.class, PreferencesManager.class, WaterfallStore.class, WaterfallManager.class,
                StateManager.class, ResponseManager.class, ReportManager.class, ShowManager.class,
                AdMobImp.class, FacebookAdapter.class, GaldetraImp.class}) {
            // Each listed class must declare a static field named instance, otherwise setUp
            // throws.
            setStatic(c, "instance");
        }
        // Each test starts a server on a new port, so the static client is nulled too.
        setStatic(ApiClient.class, "retrofit");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/waterfall/")) {
                    // If the latch is never opened the wait ends after 5 s and the answer is sent
                    // anyway.
                    waterfallHeld.await(5, TimeUnit.SECONDS);
                }
                String body = answers.get(request.getPath());
                return new MockResponse().setBody(body == null ? "" : body);
            }
        });
        server.start();
        // Cleared again in tearDown, along with the server shutdown.
        System.setProperty("galdetra.plus.server", "http://" + server.getHostName() + ":" + server.getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
        System.clearProperty("galdetra.plus.server");
        server.shutdown();
    }

    @Test
    public void initialiseFetchesTheNetworksCachesThemAndSetsUpTheAdapters() throws Exception {
        // Two networks with their app ids and a user id. The request itself is then checked for
        // headers and for the package name in its JSON body.
        answers.put("/app-1/ids", "{\"adNets\":[{\"name\":\"admob\",\"params\":{\"appId\":\"ca-app-1\"}},"
                + "{\"name\":\"facebook\",\"params\":{\"appId\":\"fb-1\"}}],\"userId\":\"user-7\"}");
        AdFacade.requestAd(activity, "app-1");

        RecordedRequest request = request("/app-1/ids");
        assertEquals("android", request.getHeader("platform"));
        assertEquals("5", request.getHeader("sdk-version"));
        assertTrue(request.getBody().readUtf8().contains("\"packageName\":\"" + activity.getPackageName() + "\""));
        // Parsing happens off the test thread, so the fields are polled.
        await(() -> "ca-app-1".equals(DataProvider.getInstance().adNetworksInfo.adMobId)
                && "fb-1".equals(DataProvider.getInstance().adNetworksInfo.facebookId));
        assertEquals("user-7", DataProvider.getInstance().getUserId());
        assertTrue(PreferencesManager.getInstance().getString("PREF_AD_NETWORK_CONFIG").contains("ca-app-1"));
        assertEquals("app-1", PreferencesManager.getInstance().getString("PREF_APP_ID"));
    }

    @Test
    public void requestTriesTheFetchedWaterfallAndAnswersOneError() throws Exception {
        // Three entries, the third of a network name the SDK does not handle, under a 5000 ms
        // timeout.
        answers.put("/waterfall/app-1/zone-1", "{\"requestId\":\"r-1\",\"timeout\":5000,\"waterfall\":["
                + "{\"name\":\"admob\",\"zoneId\":\"ca-unit\",\"gapTime\":500},"
                + "{\"name\":\"facebook\",\"zoneId\":\"fb-unit\",\"gapTime\":500},"
                + "{\"name\":\"other\",\"gapTime\":500}]}");
        AdFacade.requestAd(activity, "app-1");
        // With no waterfall stored yet, the SDK's own network is asked; its no fill ends the request.
        List<String> first = new ArrayList<>();
        AdFacade.showAdWithCallback(activity, "zone-1", listener(first));
        await(() -> !first.isEmpty());
        assertEquals(List.of("All ad networks returned the error"), first);

        // The waterfall fetched meanwhile serves the next request: AdMob and Facebook answer no fill,
        // the third network is unknown, so the waterfall's timeout ends it.
        waterfallHeld.countDown();
        // The fetched waterfall is stored in preferences under the zone id, and an empty string
        // means it has not arrived yet.
        await(() -> !PreferencesManager.getInstance().getString("zone-1").isEmpty());
        List<String> errors = new ArrayList<>();
        AdFacade.showAdWithCallback(activity, "zone-1", listener(errors));
        // Neither failing network ends the request within the first 4900 ms. The last 100 ms
        // reaches the 5000 ms timeout and its single error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("Time out"), errors);

        // Failures are reported under the waterfall's requestId r-1, one entry per network with
        // that network's own message.
        String report = request("/view/r-1").getBody().readUtf8();
        assertTrue(report, report.contains("\"adnet\":\"admob\",\"message\":\"FailedToLoad 3\""));
        assertTrue(report, report.contains("\"adnet\":\"facebook\",\"message\":\"FailedToLoad No fill\""));
    }

    @Test
    public void showWithNothingLoadedTellsTheListenerAndReportsTheError() throws Exception {
        List<String> errors = new ArrayList<>();
        AdFacade.requestInterstitial(activity, "zone-1", new InterstitialListener2() {
            @Override public void onDismissed() {}
            @Override public void onClicked() {}
            @Override public void onDisplayed() {}
            @Override public void onError(String error) {
                errors.add(error);
            }
        });

        // Checked with no looper run, so the error is delivered before requestInterstitial
        // returns.
        assertEquals(List.of("Ad is not ready"), errors);
        String report = request("/v2/sdk-error-log").getBody().readUtf8();
        assertTrue(report, report.contains("\"message\":\"Ad is not ready\",\"errorType\":\"PLUS_SHOW_ERROR\""));
    }

    @Test
    public void consentIsAskedInTheEuStoredAndCalledBack() throws Exception {
        answers.put("/v2/location/european", "{\"result\":true}");
        // Building the controller asks the server for the location; the true answer is stored as
        // GDPR_EU.
        GaldetraPlusController.getInstance(activity);
        request("/v2/location/european");
        await(() -> "GDPR_EU".equals(PreferencesManager.getInstance().getString("PREF_GDPR_LOCATION")));

        int[] calls = {0};
        // With an EU location and no consent yet, a dialog tagged "dialog" appears and the
        // callback waits for the answer.
        GdprManager.checkConsent(activity, () -> calls[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertEquals(0, calls[0]);
        dialog.getDialog().findViewById(R.id.tvYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls[0]);
        // Yes stores consent 2 and marks the data provider ready.
        assertEquals(2, PreferencesManager.getInstance().getInt("PREF_GDPR_CONSENT", 0));
        assertTrue(DataProvider.getInstance().ready);
        // With consent stored, the callback runs at once without a dialog, before any looper idle.
        GdprManager.checkConsent(activity, () -> calls[0]++);
        assertEquals(2, calls[0]);
    }

    @Test
    public void crashInsideTheSdkIsReportedAndReachesThePreviousHandler() throws Exception {
        List<Throwable> previous = new ArrayList<>();
        // Takes the place of the host's handler; the SDK's handler must pass the throwable on to
        // it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> previous.add(throwable));
        GaldetraPlusController.getInstance(activity);

        // A null container on a new thread ends that thread with an uncaught exception.
        Thread thread = new Thread(() -> AdFacade.createNativeAd(activity, null, 0));
        thread.start();
        thread.join();

        assertEquals("adContainer should not be null", previous.get(0).getMessage());
        RecordedRequest crash = request("/api/4/store/");
        // The crash report carries an X-Sentry-Auth header with protocol version 6 and a frame
        // naming createAdHolder in the controller.
        assertTrue(crash.getHeader("X-Sentry-Auth").startsWith("Sentry sentry_version=6"));
        String body = crash.getBody().readUtf8();
        assertTrue(body, body.contains("adContainer should not be null"));
        assertTrue(body, body.contains("\"module\":\"ee.galdetra.plus.GaldetraPlusController\",\"function\":\"createAdHolder\""));
    }

    private static AdResponseListener listener(List<String> errors) {
        return new AdResponseListener() {
            @Override public void onSuccess() {
                errors.add("success");
            }
            @Override public void onError(String error) {
                errors.add(error);
            }
        };
    }

    private static void setStatic(Class<?> c, String name) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        // The field is static, so the receiver object passed is null.
        field.set(null, null);
    }

    /** The first request to path, waiting for it to arrive while the main looper runs. */
    private RecordedRequest request(String path) throws InterruptedException {
        // Looks in seen first, otherwise takes the next request, adds it to seen and looks again.
        // Requests to other paths stay in seen for later calls, and the assertion fails only when
        // no request at all arrives for about 5 s.
        while (true) {
            for (RecordedRequest r : seen) {
                if (r.getPath().equals(path)) {
                    return r;
                }
            }
            RecordedRequest r = null;
            for (int i = 0; i < 500 && r == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                r = server.takeRequest(10, TimeUnit.MILLISECONDS);
            }
            assertNotNull("no request to " + path, r);
            seen.add(r);
        }
    }

    /** Waits for the SDK's network and pool threads, running the main looper meanwhile. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about 5 s; unlike UsbMidiTest.waitFor it asserts the
        // result itself.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

package ee.galdetra.plus.imp.galdetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ee.galdetra.plus.AdFacade;
import ee.galdetra.plus.AdResponseListener;

import java.util.ArrayList;
import java.util.List;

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

/** The SDK's own network (ee.galdetra.sdk) answering no fill into plus's waterfall. */
@RunWith(RobolectricTestRunner.class)
public class GaldetraAdapterTest {
    private final MockWebServer server = new MockWebServer();
    private final Thread.UncaughtExceptionHandler hostHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        // the ad server knows no waterfall
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("");
            }
        });
        server.start();
        System.setProperty("galdetra.plus.server", "http://" + server.getHostName() + ":" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
        System.clearProperty("galdetra.plus.server");
        server.shutdown();
    }

    @Test
    public void galdetraNoFillEndsTheRequestBeforeItsTimeout() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        AdFacade.showAdWithCallback(activity, "zone-galdetra", new AdResponseListener() {
            @Override public void onSuccess() { answers.add("success"); }
            @Override public void onError(String error) { answers.add(error); }
        });
        // With no waterfall, the SDK's own network alone is asked. Its answer comes from the SDK's
        // worker thread; the main looper's clock stays put, so the 10 s timeout does not fire.
        for (int i = 0; i < 300 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("All ad networks returned the error"), answers);
    }
}

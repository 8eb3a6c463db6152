package ee.galdetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GaldetraCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    /** The engine answers on its worker thread, then on the main looper. */
    private void idleUntilHeard() throws InterruptedException {
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initialisedCoreAnswersNoAdForAZone() throws InterruptedException {
        GaldetraCore.initialize(app, new GaldetraConfiguration(app), "queue", "app-key");
        assertTrue(GaldetraCore.isReady(app));

        GaldetraCore.loadAd(app, "zone-1", new GaldetraAdRequestOptions(), new GaldetraAdRequestListener() {
            @Override public void onAdAvailable(GaldetraAd ad) { heard.add("available"); }
            @Override public void onNoAdAvailable() { heard.add("no ad"); }
            @Override public void onNoNetwork() { heard.add("no network"); }
            @Override public void onError(String message) { heard.add("error " + message); }
            @Override public void onExpiring(GaldetraAd ad) { heard.add("expiring"); }
        });
        idleUntilHeard();

        assertEquals(List.of("no ad"), heard);
    }
}

package com.garberex.android.musicstudio9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import app.util.io.FileUtils;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The catalog, its downloads and the update checks, against a MockWebServer on loopback. */
@RunWith(RobolectricTestRunner.class)
public class OnlineContentTest {

    static final String[] SERVERS = { "musicstudio.data.server", "musicstudio.download.server", "musicstudio.version.server" };

    final MockWebServer server = new MockWebServer();
    /** What the server answers, by the start of the path. */
    final Map<String, MockResponse> files = new HashMap<>();
    final Map<String, String> defaults = new HashMap<>();
    MainActivity main;

    @Before
    public void serve() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, MockResponse> file : files.entrySet())
                    if (request.getPath().startsWith(file.getKey())) return file.getValue();
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        for (String name : SERVERS) {
            defaults.put(name, System.getProperty(name));
            System.setProperty(name, "http://" + server.getHostName() + ":" + server.getPort());
        }
    }

    @After
    public void stop() throws IOException {
        if (main != null) MainScreen.stop(main);
        server.shutdown();
        for (String name : SERVERS)
            if (defaults.get(name) == null) System.clearProperty(name);
            else System.setProperty(name, defaults.get(name));
    }

    /** Runs the main looper until the condition holds: the workers post their results to it. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static boolean showing(String message) {
        return latest() != null && latest().isShowing() && message.equals(String.valueOf(shadowOf(latest()).getMessage()).trim());
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void check(Thread thread) throws InterruptedException {
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndHideIsRemembered() throws Exception {
        files.put("/download/org1.ver", new MockResponse().setBody("99.0\n12\n"));
        main = MainScreen.start();
        until(() -> latest() != null && main.getString(R.string.title_update).equals(shadowOf(latest()).getTitle()));
        AlertDialog update = latest();
        assertTrue(shadowOf(update).getMessage().toString().contains(main.versionName + "  \u27a1  99.0"));
        assertEquals(1, main.primaryServerFlag);
        assertEquals(2, main.secondaryServerFlag);
        assertEquals(main.getString(R.string.label_cancel), update.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        click(update, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(main.storeUrl, store.getDataString());

        check(new VersionCheckThread(main, true));
        assertNotSame(update, latest());
        click(latest(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(main.preferences.getBoolean("show_ver", true));
        AlertDialog hidden = latest();
        check(new VersionCheckThread(main, true));
        assertSame(hidden, latest());
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void aNewerListOnTheServerIsOfferedFetchedAndHideIsRemembered() throws Exception {
        main = MainScreen.start();
        File list = new File(main.assetVersion, "download.en");
        list.getParentFile().mkdirs();
        FileUtils.writeTextFile("old", list.getPath());
        files.put("/download/org/download2.en", new MockResponse().setBody(" Style\n Rhythms\n-\n-\n0\n\n"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        AlertDialog menu = main.menuDialog;
        until(() -> showing(main.getString(R.string.updatefound)));
        click(latest(), AlertDialog.BUTTON_POSITIVE);
        until(() -> main.menuDialog != menu && main.menuDialog.isShowing());
        assertEquals(" Style\n Rhythms\n-\n-\n0\n\n", FileUtils.readTextFile(list.getPath()));
        assertFalse(main.downloadFailed);

        files.put("/download/org/download2.en", new MockResponse().setBody(" Style\n Rhythms\n-\n-\n0\n\n Skin\n Themes\n-\n-\n0\n\n"));
        new DelayedPermissionRunnable(main, 0).run();
        until(() -> showing(main.getString(R.string.updatefound)));
        click(latest(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(main.preferences.getBoolean("show_data", true));
        int requests = server.getRequestCount();
        new DelayedPermissionRunnable(main, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void aCutListOrTheServerDownKeepsTheOldListAndShowsNoDialog() throws Exception {
        main = MainScreen.start();
        File list = new File(main.assetVersion, "download.en");
        list.getParentFile().mkdirs();
        FileUtils.writeTextFile("old", list.getPath());
        files.put("/download/org/download2.en", new MockResponse().setBody("a list longer than the part that arrives")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        main.startDownload("", true, false);
        until(() -> main.downloadFailed && main.menuDialog != null && main.menuDialog.isShowing());
        assertEquals("old", FileUtils.readTextFile(list.getPath()));

        server.shutdown();
        AlertDialog before = latest();
        main.downloadFailed = false;
        check(new VersionCheckThread(main, true));
        assertEquals("", main.latestVersion);
        new DelayedPermissionRunnable(main, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, latest());
        main.startDownload("", true, false);
        until(() -> main.downloadFailed);
        assertEquals("old", FileUtils.readTextFile(list.getPath()));
    }

    @Test
    public void theFirstStartUnpacksTheBundledData() throws Exception {
        main = MainScreen.start();
        until(() -> new File(main.assetVersion, "Style").isDirectory() && new File(main.assetVersion, "Skin").isDirectory());
        assertEquals(main.versionName, main.preferences.getString("version", ""));
    }
}

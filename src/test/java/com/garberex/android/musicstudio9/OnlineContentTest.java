/*
 * Robolectric tests for the version check, the downloadable catalog, its previews and its
 * downloads, all served by one MockWebServer on loopback. serve() points the three server system
 * properties at that server before each test, and stop() puts back their earlier values. The
 * dispatcher answers from the files map by path prefix and returns 404 otherwise. Background
 * threads post their results to the main looper, so tests idle it in until() and check().
 * Downloads go through Robolectric's DownloadManager, whose transfer the test performs itself in
 * download().
 */
package com.garberex.android.musicstudio9;

import static com.garberex.android.musicstudio9.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.database.Cursor;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.CheckBox;
import android.widget.TextView;
import app.util.io.FileUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The catalog, its downloads and the update checks, against a MockWebServer on loopback. */
@RunWith(RobolectricTestRunner.class)
public class OnlineContentTest {

    /**
     * Property names whose values serve as the servers' base URLs; the tests build expected URLs
     * from them.
     */
    static final String[] SERVERS = { "musicstudio.data.server", "musicstudio.download.server", "musicstudio.version.server" };

    final MockWebServer server = new MockWebServer();
    /** What the server answers, by the start of the path. */
    final Map<String, MockResponse> files = new HashMap<>();
    /**
     * Each property's value before the test, null when it was unset, so stop() can restore or
     * clear it.
     */
    final Map<String, String> defaults = new HashMap<>();
    MainActivity main;

    @Before
    public void serve() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The first key that prefixes the path answers. HashMap iteration order is not
                // fixed, so no key should be a prefix of another.
                for (Map.Entry<String, MockResponse> file : files.entrySet())
                    if (request.getPath().startsWith(file.getKey())) return file.getValue();
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system choose a free port; the real host and port are read after start.
        server.start(InetAddress.getLoopbackAddress(), 0);
        for (String name : SERVERS) {
            defaults.put(name, System.getProperty(name));
            // All three names point at the same server, so only the request path tells them apart.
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
        // Tries up to 2000 rounds of idle plus 5 ms, then asserts, so a condition that never holds
        // fails the test rather than hanging it.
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
        // A null message becomes the text "null" here, so it never matches a real string.
        return latest() != null && latest().isShowing() && message.equals(String.valueOf(shadowOf(latest()).getMessage()).trim());
    }

    static void check(Thread thread) throws InterruptedException {
        // Joining before idling makes sure everything the thread posted is already queued when the
        // looper runs.
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndHideIsRemembered() throws Exception {
        // The version file's first line is the version that gets compared.
        files.put("/download/org1.ver", new MockResponse().setBody("99.0\n12\n"));
        main = MainScreen.start();
        // The check that runs at launch shows the update dialog once the worker's result reaches
        // the looper.
        until(() -> latest() != null && main.getString(R.string.title_update).equals(shadowOf(latest()).getTitle()));
        AlertDialog update = latest();
        assertTrue(shadowOf(update).getMessage().toString().contains(main.versionName + "  \u27a1  99.0"));
        assertEquals(1, main.primaryServerFlag);
        assertEquals(2, main.secondaryServerFlag);
        assertEquals(main.getString(R.string.label_cancel), update.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        click(update, AlertDialog.BUTTON_POSITIVE);
        // The positive button starts an activity whose data is storeUrl.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(main.storeUrl, store.getDataString());

        // A second check shows a new dialog; its neutral button stores show_ver as false.
        check(new VersionCheckThread(main, true));
        assertNotSame(update, latest());
        click(latest(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(main.preferences.getBoolean("show_ver", true));
        AlertDialog hidden = latest();
        check(new VersionCheckThread(main, true));
        assertSame(hidden, latest());
        // Three requests in all: the launch check and both checks here. Hiding the dialog
        // therefore stops the dialog, not the request.
        assertEquals(3, server.getRequestCount());

        // versions compare by their numbers: 10.0 is newer than 9.0.1
        main.prefsEditor.putBoolean("show_ver", true).commit();
        files.put("/download/org1.ver", new MockResponse().setBody("10.0\n12\n"));
        check(new VersionCheckThread(main, true));
        assertTrue(shadowOf(latest()).getMessage().toString().contains(main.versionName + "  \u27a1  10.0"));
    }

    @Test
    public void aNewerListOnTheServerIsOfferedFetchedAndHideIsRemembered() throws Exception {
        main = MainScreen.start();
        // A local list with the text "old" sits where the fetched list is written.
        File list = new File(main.assetVersion, "download.en");
        list.getParentFile().mkdirs();
        FileUtils.writeTextFile("old", list.getPath());
        files.put("/download/org/download2.en", new MockResponse().setBody(" Style\n Rhythms\n-\n-\n0\n\n"));
        // Advancing the looper five seconds runs the list check that launch schedules.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        AlertDialog menu = main.menuDialog;
        until(() -> showing(main.getString(R.string.updatefound)));
        click(latest(), AlertDialog.BUTTON_POSITIVE);
        // Accepting replaces the menu dialog and writes the server's body over the local list.
        until(() -> main.menuDialog != menu && main.menuDialog.isShowing());
        assertEquals(" Style\n Rhythms\n-\n-\n0\n\n", FileUtils.readTextFile(list.getPath()));
        assertFalse(main.downloadFailed);

        files.put("/download/org/download2.en", new MockResponse().setBody(" Style\n Rhythms\n-\n-\n0\n\n Skin\n Themes\n-\n-\n0\n\n"));
        // Running the runnable checks the list again, and this time the server's list is longer.
        new DelayedPermissionRunnable(main, 0).run();
        until(() -> showing(main.getString(R.string.updatefound)));
        click(latest(), AlertDialog.BUTTON_NEUTRAL);
        // Hiding stores show_data as false; the next run then sends no request within 100 ms.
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
        // The server drops the connection partway through the body, so the fetch fails while the
        // old list stays as it was.
        files.put("/download/org/download2.en", new MockResponse().setBody("a list longer than the part that arrives")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        main.startDownload("", true, false);
        until(() -> main.downloadFailed && main.menuDialog != null && main.menuDialog.isShowing());
        assertEquals("old", FileUtils.readTextFile(list.getPath()));

        server.shutdown();
        AlertDialog before = latest();
        // Cleared so that the wait below sees a new failure, not the earlier one.
        main.downloadFailed = false;
        check(new VersionCheckThread(main, true));
        // With the server down, the version check leaves latestVersion empty.
        assertEquals("", main.latestVersion);
        new DelayedPermissionRunnable(main, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // No new dialog appears: the latest one is the same object as before.
        assertSame(before, latest());
        main.startDownload("", true, false);
        until(() -> main.downloadFailed);
        assertEquals("old", FileUtils.readTextFile(list.getPath()));
    }

    @Test
    public void theFirstStartUnpacksTheBundledData() throws Exception {
        main = MainScreen.start();
        // The first start unpacks the Style and Skin folders, then records versionName under
        // "version".
        until(() -> new File(main.assetVersion, "Style").isDirectory() && new File(main.assetVersion, "Skin").isDirectory());
        assertEquals(main.versionName, main.preferences.getString("version", ""));
    }

    /** The catalog list: six lines an entry; a heading's title starts with a space. */
    static final String LIST = String.join("\n", " Style", " Rhythms", "-", "-", "0", "",
            "Pop Beat", "A pop style", "sty-pop.zip", "pop.mp3", "2020-01-01", "free",
            "Rock Pack", "Rock styles", "sty-rock.zip", "-", LocalDate.now() + " 2", "pack 2",
            " Skin", " Themes", "-", "-", "0", "",
            "Blue Skin", "A blue skin", "skn-blue.zip", "skn-demo.zip", "2020-01-01", "free") + "\n";

    /** The catalog opened at a section, its list written into the data folder. */
    CatalogAdapter catalog(String section) {
        // The list is written locally and no server entry is added for it, so the catalog opens
        // from this file.
        new File(main.assetVersion).mkdirs();
        FileUtils.writeTextFile(LIST, main.assetVersion + File.separator + "download.en");
        main.startDownload(section, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        return main.sampleAdapter;
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.sampleAdapter.catalog.size(); i++)
            titles.add(main.sampleAdapter.catalog.getItem(i).title);
        return titles;
    }

    View row(String title) {
        // The row is looked up by its title's index in the visible titles and built with the
        // dialog's data_list as its parent.
        return main.sampleAdapter.getView(main.sampleAdapter.titles.indexOf(title), null, (ViewGroup) main.listDialog.findViewById(R.id.data_list));
    }

    static int icon(View row) {
        // Gives the resource id the drawable was created from, for comparison with R.drawable ids.
        return shadowOf(((ImageButton) row.findViewById(R.id.note_track)).getDrawable()).getCreatedFromResId();
    }

    void filter(int button) {
        ((View) main.listDialog.findViewById(button)).performClick();
    }

    @Test
    public void theCatalogShowsTheServersListWithItsHeadingsAndTheFiltersNarrowIt() throws Exception {
        files.put("/download/org/download2.en", new MockResponse().setBody(LIST));
        main = MainScreen.start();
        main.showMenu("", false, false);
        shadowOf(latest()).clickOnItem(6);
        AlertDialog fetching = main.menuDialog;
        until(() -> main.menuDialog != fetching);
        shadowOf(latest()).clickOnItem(6);
        // Opening shows only the headings. Clicking " Style" lists its entries below it, and
        // clicking again folds them away.
        assertEquals(Arrays.asList(" Style", " Skin"), main.sampleAdapter.titles);
        row(" Style").performClick();
        assertEquals(Arrays.asList(" Style", "Pop Beat", "Rock Pack", " Skin"), main.sampleAdapter.titles);
        row(" Style").performClick();
        assertEquals(Arrays.asList(" Style", " Skin"), main.sampleAdapter.titles);

        // fbNew keeps only Rock Pack, the entry dated today. fbGenre gives headings from the
        // entries' first words, and fbCategory puts the entries back under their sections.
        filter(R.id.fbNew);
        assertEquals(Arrays.asList(" Style", "Rock Pack"), titles());
        filter(R.id.fbGenre);
        assertEquals(Arrays.asList(" Pop", "Pop Beat", " Rock", "Rock Pack", " Blue", "Blue Skin"), titles());
        filter(R.id.fbCategory);
        assertEquals(Arrays.asList(" Style", "Pop Beat", "Rock Pack", " Skin", "Blue Skin"), titles());
        filter(R.id.fbAll);
        // Toggling data_premium leaves the "free" entries. Toggling it back and checking data_free
        // leaves only Rock Pack.
        filter(R.id.data_premium);
        assertEquals(Arrays.asList(" Style", "Pop Beat", " Skin", "Blue Skin"), titles());
        filter(R.id.data_free);
        assertTrue(((CheckBox) main.listDialog.findViewById(R.id.data_free)).isChecked());
        filter(R.id.data_premium);
        filter(R.id.data_free);
        assertEquals(Arrays.asList(" Style", "Rock Pack"), titles());
    }

    @Test
    public void aPreviewStreamsFromTheServerShowsItsStateAndStops() throws Exception {
        files.put("/download/org/pop.mp3", new MockResponse().setBody(new Buffer().write(new byte[16000])));
        main = MainScreen.start();
        String mp3 = System.getProperty("musicstudio.data.server") + "/download/org/pop.mp3";
        // For the preview URL, the provider fetches the body from the server. It gives a duration
        // of bytes / 16 ms, which is 16000 / 16 = 1000 ms, and a 100 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            if (!source.equals(DataSource.toDataSource(mp3))) return null;
            try (InputStream in = new URL(mp3).openStream()) {
                return new ShadowMediaPlayer.MediaInfo(in.readAllBytes().length / 16, 100);
            } catch (IOException e) {
                return null;
            }
        });
        catalog("Style");
        assertTrue(main.sampleAdapter.titles.contains("Pop Beat"));
        row("Pop Beat").findViewById(R.id.note_track).performClick();
        // State 1 while preparing: the progress bar shows and the button shows the stop icon.
        assertEquals(1, main.previewState);
        View preparing = row("Pop Beat");
        assertEquals(View.VISIBLE, preparing.findViewById(R.id.progress_bar_horizontal).getVisibility());
        assertEquals(R.drawable.ic_stop, icon(preparing));
        // After the 100 ms preparation the state is 2 and the player is playing. After the 1000 ms
        // duration, the state is back at 0, the player is null and the button shows the volume
        // icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, main.previewState);
        assertTrue(main.previewPlayer.isPlaying());
        assertEquals(View.INVISIBLE, row("Pop Beat").findViewById(R.id.progress_bar_horizontal).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, main.previewState);
        assertNull(main.previewPlayer);
        assertEquals(R.drawable.ic_volume, icon(row("Pop Beat")));

        row("Pop Beat").findViewById(R.id.note_track).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A click while playing stops the preview at once.
        row("Pop Beat").findViewById(R.id.note_track).performClick();
        assertEquals(0, main.previewState);
        assertNull(main.previewPlayer);
        List<String> paths = new ArrayList<>();
        // Takes every recorded request to confirm that the preview's path was fetched from the
        // server.
        for (int i = server.getRequestCount(); i > 0; i--)
            paths.add(server.takeRequest().getPath());
        assertTrue(paths.contains("/download/org/pop.mp3"));
    }

    /** The download that the app asked DownloadManager for last. */
    ShadowDownloadManager.ShadowRequest lastRequest() {
        Cursor all = main.downloadManager.query(new DownloadManager.Query());
        long id = -1;
        // The last row's id is taken as the newest request; -1 is left if the query is empty.
        for (boolean more = all.moveToFirst(); more; more = all.moveToNext())
            id = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
        return shadowOf(shadowOf(main.downloadManager).getRequest(id));
    }

    /** Plays DownloadManager's part: half of what the request names comes from the server into its file. */
    ShadowDownloadManager.ShadowRequest download() throws IOException {
        ShadowDownloadManager.ShadowRequest request = lastRequest();
        try (InputStream in = new URL(request.getUri().toString()).openStream();
             FileOutputStream out = new FileOutputStream(request.getDestination().getPath())) {
            byte[] body = in.readAllBytes();
            // Only half the body is written, and the sizes are set to match, so progress reads 50%
            // for a pack of even length.
            out.write(body, 0, body.length / 2);
            request.setTotalSize(body.length);
            request.setBytesSoFar(body.length / 2);
        }
        return request;
    }

    static byte[] zip(String name) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            // The entry holds the text "style", which the open test reads back from the storage
            // folder.
            zip.write("style".getBytes());
        }
        return bytes.toByteArray();
    }

    @Test
    public void aDownloadShowsItsProgressAndOpensIntoTheAppsFolder() throws Exception {
        byte[] pack = zip("Style/Pop.Style");
        files.put("/download/org/sty-pop.zip", new MockResponse().setBody(new Buffer().write(pack)));
        main = MainScreen.start();
        catalog("Style");
        View button = row("Pop Beat").findViewById(R.id.melody_instrument);
        assertEquals("Download...", button.getContentDescription());
        button.performClick();
        AlertDialog progress = latest();
        ShadowDownloadManager.ShadowRequest request = download();
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sty-pop.zip"),
                new File(request.getDestination().getPath()));
        TextView message = (TextView) progress.findViewById(android.R.id.message);
        // The expected text uses integer arithmetic: for a 200-byte pack it ends "100 B/200 B
        // (50%)".
        until(() -> message.getText().toString().startsWith("Pop Beat") && message.getText().toString().endsWith(pack.length / 2 + " B/" + pack.length + " B (" + 100L * (pack.length / 2) / pack.length + "%)"));
        // The full pack is written and the request marked successful, which closes the progress
        // dialog.
        try (FileOutputStream out = new FileOutputStream(request.getDestination().getPath())) {
            out.write(pack);
        }
        request.setBytesSoFar(pack.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        until(() -> !progress.isShowing());

        // A rebuilt row now offers Open. Opening unpacks the entry into storagePath and shows the
        // "Files" dialog.
        button = row("Pop Beat").findViewById(R.id.melody_instrument);
        assertEquals("Open...", button.getContentDescription());
        button.performClick();
        assertEquals("style", FileUtils.readTextFile(main.storagePath + "/Style/Pop.Style"));
        assertTrue(latest().isShowing());
        assertEquals("Files", shadowOf(latest()).getTitle());
    }

    @Test
    public void abortAsksAndRemovesTheDownloadAndItsFile() throws Exception {
        files.put("/download/org/skn-demo.zip", new MockResponse().setBody(new Buffer().write(zip("Skin/Blue.Skin"))));
        main = MainScreen.start();
        catalog("Skin");
        View demo = row("Blue Skin").findViewById(R.id.note_track);
        assertEquals("Demo...", demo.getContentDescription());
        demo.performClick();
        AlertDialog progress = latest();
        ShadowDownloadManager.ShadowRequest request = download();
        File file = new File(request.getDestination().getPath());

        // Abort asks for confirmation first. Declining keeps the dialog and the request;
        // confirming removes the request and the partial file.
        click(progress, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(showing(main.getString(R.string.promptConfirmation)));
        click(latest(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(progress.isShowing());
        assertEquals(1, shadowOf(main.downloadManager).getRequestCount());

        click(progress, AlertDialog.BUTTON_NEGATIVE);
        click(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, shadowOf(main.downloadManager).getRequestCount());
        assertFalse(file.exists());
        until(() -> !progress.isShowing());
    }

    @Test
    public void aPricedPackGoesToThePurchaseAndDownloadsOnceOwned() throws Exception {
        main = MainScreen.start();
        catalog("Style");
        shadowOf(Looper.getMainLooper()).idle();
        View buy = row("Rock Pack").findViewById(R.id.melody_instrument);
        assertEquals("Purchase...", buy.getContentDescription());
        // The purchase cannot complete here, so the error toast shows. The pack's download URL
        // under /download/prmm/ and its key are stored first.
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.promptPurchaseErr), ShadowToast.getTextOfLatestToast());
        String base = MainActivity.prefKeyPrefix + MainActivity.skuPrefix;
        assertEquals(System.getProperty("musicstudio.download.server") + "/download/prmm/sty-rock.zip", main.preferences.getString(base + "_utl", ""));
        assertEquals("sty-rock", main.preferences.getString(base + "_key", ""));

        // Storing "ok" under the pack's key marks it owned, and its row then offers Download from
        // the prmm URL.
        main.prefsEditor.putString(base + "_sty-rock", "ok").commit();
        View download = row("Rock Pack").findViewById(R.id.melody_instrument);
        assertEquals("Download...", download.getContentDescription());
        download.performClick();
        AlertDialog progress = latest();
        assertEquals(System.getProperty("musicstudio.download.server") + "/download/prmm/sty-rock.zip", lastRequest().getUri().toString());
        // A failed status also closes the progress dialog.
        lastRequest().setStatus(DownloadManager.STATUS_FAILED);
        until(() -> !progress.isShowing());
    }
}

/*
 * Robolectric tests that start MainActivity through MainScreen.start, then act on its menu,
 * dialogs, permission requests, licence result, skin chooser, meter and MIDI log. They check the
 * activity's fields, started intents, toasts and files under external storage. After each click or
 * broadcast the helpers idle the main looper, so posted listeners and dialogs run before the next
 * assertion. Each test keeps its activity in main so the @After method can end a timer and engine
 * left running; saveSet must run before start for the set to be loaded.
 */
package com.garberex.android.musicstudio9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.Policy;
import garberex.android.AudioState;
import garberex.music.Music;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Stays null if start throws, which the guard in stop covers.
     */
    MainActivity main;

    @After
    public void stop() {
        // Exit and licence refusal have already shut down; MainScreen.stop checks running, so a
        // second shutdown is skipped.
        if (main != null) MainScreen.stop(main);
    }

    /**
     * Folder the set and skins are read from, under the emulated external storage root; saveSet
     * and the skin test write into it.
     */
    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), "MusicStudio");
    }

    static AlertDialog latest() {
        // Idling first lets a dialog whose show was posted to the main looper appear, so the
        // latest dialog is the new one rather than an earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A dialog button's listener runs from the main looper, as on a device. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The idle also runs whatever the listener posted, such as the next dialog or the finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the looper's fake clock and runs messages due within millis, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The set the exit saves and the start loads, made by the engine. */
    static void saveSet(String title) {
        // The engine is built from a throwaway activity's audio properties, so the file comes from
        // the same engine the app loads with.
        Music saved = new Music(new AudioState().queryAudioProperties(Robolectric.buildActivity(android.app.Activity.class).setup().get()));
        saved.title = title;
        saved.author = "";
        saved.notes = "";
        saved.extraLines = new String[0];
        appFolder().mkdirs();
        saved.saveFile(new File(appFolder(), "Default.Set").getPath());
        // Shuts this engine down so it does not run alongside the app started next.
        saved.shutdown();
    }

    @Test
    public void startShowsTheSkinAndTheSavedSetAndTicks() throws InterruptedException {
        saveSet("Saved set");
        main = MainScreen.start();
        assertEquals("Saved set", main.music.title);
        assertNotNull(((BitmapDrawable) main.screenView.getDrawable()).getBitmap());
        assertTrue(main.statusView.getText().toString().contains(main.music.statusText));
        // Polls for up to 500 × 10 ms, about 5 s of real time, because idling the looper does not
        // advance tickCount; the test fails only if no tick arrives in that span.
        int ticks = main.tickCount;
        for (int i = 0; i < 500 && main.tickCount == ticks; i++)
            Thread.sleep(10);
        assertTrue(main.tickCount > ticks);
    }

    @Test
    public void licenceRefusalSavesThePreferencesShutsDownAndCloses() {
        main = MainScreen.start();
        // Put in the editor without a commit, so the check below shows the refusal path saved it.
        main.prefsEditor.putString("model", "kept");
        new LicenseResultListener(main).dontAllow(Policy.RETRY);
        // The refusal acts after a delay, so right after dontAllow the activity is still open.
        assertFalse(main.isFinishing());

        // Moves the looper clock to the moment the delayed close runs.
        idleFor(LicenseChecker.RESPONSE_MILLIS);
        assertTrue(main.isFinishing());
        assertFalse(main.running);
        assertEquals("kept", main.preferences.getString("model", ""));
    }

    @Test
    public void menuSharesShowsAboutHelpWebsiteAndExitSavesTheSong() {
        saveSet("Saved set");
        main = MainScreen.start();
        shadowOf(main).clickMenuItem(R.id.action_about);
        // In the about list, item 0 opens the website, item 1 a share chooser and item 2 the about
        // dialog.
        shadowOf(latest()).clickOnItem(0);
        assertEquals(main.websiteUrl, shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(latest()).clickOnItem(1);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(main).clickMenuItem(R.id.action_about);
        shadowOf(latest()).clickOnItem(2);
        AlertDialog about = latest();
        // The about dialog's positive and neutral buttons each start a view intent for a different
        // page.
        click(about, DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://www.vendor-home.example/?page_id=15", shadowOf(main).getNextStartedActivity().getDataString());
        click(about, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("http://www.studio.example/?page_id=287", shadowOf(main).getNextStartedActivity().getDataString());

        File song = new File(main.songFile);
        // Deleting first lets mkdir put a folder at the song's path, so writing the song there
        // fails.
        song.delete();
        // a save that fails is shown and the app stays open
        song.mkdir();
        shadowOf(main).clickMenuItem(R.id.action_exit);
        ((CheckBox) shadowOf(latest()).getView()).setChecked(true);
        // The ticked box asks for the song to be saved on exit.
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The song was not saved"));
        assertFalse(main.isFinishing());
        // Removing the folder lets the second exit write the file.
        song.delete();

        shadowOf(main).clickMenuItem(R.id.action_exit);
        AlertDialog exit = latest();
        ((CheckBox) shadowOf(exit).getView()).setChecked(true);
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(song.isFile());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMenuOpensOnItsBroadcastAndAsksBeforeClosingWhenTheSetNeedsAReset() {
        main = MainScreen.start();
        // setPackage limits delivery to this app; the idle then runs the receiver, which shows the
        // menu.
        main.sendBroadcast(new Intent(main.getPackageName() + ".MENU").setPackage(main.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = main.menuDialog;
        assertTrue(menu.isShowing());

        // With needsReset set, the close control in the menu's custom title (child 1) asks first
        // instead of closing at once.
        main.music.needsReset = true;
        ((LinearLayout) shadowOf(menu).getCustomTitleView()).getChildAt(1).performClick();
        // The neutral answer closes the menu and clears menuDialog.
        click(latest(), DialogInterface.BUTTON_NEUTRAL);
        assertNull(main.menuDialog);
        assertFalse(menu.isShowing());
    }

    @Test
    public void exitWithoutTheBoxSavesNothing() {
        main = MainScreen.start();
        File song = new File(main.songFile);
        song.delete();
        // Back shows the same exit question, with the save box left unticked.
        main.onBackPressed();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(song.exists());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutStorageTheMenuOpensAsksAndRetryRestarts() {
        // start(false) skips the grant, so the storage permission stays denied.
        main = MainScreen.start(false);
        // Two seconds of looper time let startup's delayed menu and permission question appear.
        idleFor(2000);
        assertNotNull(main.menuDialog);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // Simulates the user denying the storage request.
        main.onRequestPermissionsResult(1, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                new int[] { PackageManager.PERMISSION_DENIED });
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog error = latest();
        // The follow-up error names storagePath so the user sees which folder was needed.
        assertTrue(shadowOf(error).getMessage().toString().contains(main.storagePath));
        click(error, DialogInterface.BUTTON_POSITIVE);
        // Three seconds of looper time reach the delayed restart, which starts SplashActivity and
        // finishes this activity.
        idleFor(3000);
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void recordingAsksForTheMicrophone() {
        main = MainScreen.start();
        // An explanation is shown first; only its positive button requests RECORD_AUDIO.
        main.requestPermission();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aSkinFileLoadsAndTheMeterDrawsTheEngineOutput() throws IOException, InterruptedException {
        main = MainScreen.start();
        File folder = new File(appFolder(), "Skin");
        folder.mkdirs();
        // The text Red.Skin sits beside Red.jpg with the same base name; the red pixel check below
        // shows the image was found from it.
        File text = new File(folder, "Red.Skin");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("Skin\n15 6 2 1 50 80 15\n".getBytes());
        }
        // An all-red JPEG at quality 100 keeps the centre's red channel well above 200 after
        // compression.
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "Red.jpg"))) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A path with no file leaves skin_file unset, so it still reads as the default "".
        new SkinFileChooserListener(main).onFileSelected(new File(folder, "Missing.Skin"), 1);
        assertEquals("", main.preferences.getString("skin_file", ""));

        new SkinFileChooserListener(main).onFileSelected(text, 1);
        assertEquals(text.getPath(), main.preferences.getString("skin_file", ""));
        assertTrue("the sound plays on after the change", main.music.running);
        Bitmap shown = ((BitmapDrawable) main.screenView.getDrawable()).getBitmap();
        assertTrue(Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 200);

        // Halting the engine keeps it from overwriting the samples set next.
        MixerEffectsTest.halt(main.music);
        // Large output samples give the meter a loud reading to draw.
        main.music.outBuffer[0] = 30000;
        main.music.outBuffer[1] = 30000;
        // Runs one draw directly instead of waiting for the timer.
        new SpectrumDrawRunnable(main, main.songData, new android.graphics.Paint()).run();
        shown = ((BitmapDrawable) main.screenView.getDrawable()).getBitmap();
        // Green near the centre of the top row shows the meter drew over the skin.
        assertTrue(Color.green(shown.getPixel(shown.getWidth() / 2 - 2, 0)) > 200);
    }

    @Test
    public void theLogShowsLinesCopiesAndClears() {
        main = MainScreen.start();
        shadowOf(main).clickMenuItem(R.id.action_data);
        // Item 1 of the data menu opens the log dialog, which sets logView while shown.
        shadowOf(latest()).clickOnItem(1);
        AlertDialog log = latest();
        main.logMidi("Note on 60");
        main.logMidi("Note off 60");
        // Idling runs any update logMidi posted before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.logView.getText().toString().contains("Note on 60"));
        assertTrue(main.logView.getText().toString().contains("Note off 60"));

        // The positive button copies the log to the clipboard; the neutral one empties it.
        click(log, DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Note off 60"));
        click(log, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", main.logView.getText().toString());
        // Cancelling releases the view; logView is null once the dismissal has run.
        log.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.logView);
    }
}

/*
 * Drives the running main screen under Robolectric to test its list dialogs: style pages, keyboard
 * settings, song parts and pads. Each test gets a fresh screen from start() and ends it in stop().
 * Engine work runs on other threads, so waitFor polls a condition while idling the main looper.
 * Helpers build inputs (a WAV made by AudioWriter, a text file given where a real one belongs),
 * fetch fresh adapter rows, simulate touches and drags, and fill in text dialogs. Assertions check
 * both the engine (main.music) and the item lists that the adapters show.
 */
package com.garberex.android.musicstudio9;

import static com.garberex.android.musicstudio9.MainActivityTest.appFolder;
import static com.garberex.android.musicstudio9.MainActivityTest.click;
import static com.garberex.android.musicstudio9.MainActivityTest.latest;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import garberex.android.AudioState;
import garberex.audio.AudioWriter;
import garberex.music.Music;
import garberex.music.MusicTest;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The lists of styles, settings, song parts and pads on the running screen. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Replaced before each test, so no state carries between tests.
     */
    MainActivity main;

    @Before
    public void start() {
        main = MainScreen.start();
        // the screen's tick (every millisecond) is not part of these jobs: waits run faster without it
        main.timer.cancel();
    }

    @After
    public void stop() {
        MainScreen.stop(main);
    }

    /** Waits for the engine's threads, running what they post to the screen. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep, about 5 s in all. Each round idles the main looper
        // first, so that callbacks the engine posts get to run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs work posted during the final sleep; the assert fails the test if the
        // condition never came true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** A WAV file that the engine's writer makes: a 16-bit mono tone. */
    static File wav(String folder, String name, int frames) throws IOException {
        // Files go under appFolder(), in the folder that the matching importer's browser lists.
        File file = new File(new File(appFolder(), folder), name);
        file.getParentFile().mkdirs();
        short[] samples = new short[frames];
        for (int i = 0; i < frames; i++)
            samples[i] = (short) (8000 * Math.sin(i / 10.0));
        // At 22050 frames a second, 30000 frames last about 1360 ms, a length the held-part test
        // relies on.
        AudioWriter writer = new AudioWriter(file.getPath(), 1, 22050, 1, 16);
        writer.write(samples, frames);
        // close finishes the file before any importer reads it.
        writer.close();
        return file;
    }

    static File text(String name) throws IOException {
        File file = new File(appFolder(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Bytes in no audio, style or system format, used to check that the importers refuse a
            // file.
            out.write("not this kind of file".getBytes());
        }
        return file;
    }

    View row(android.widget.ArrayAdapter adapter, int position) {
        // With no recycled view, each call builds a fresh row bound to its position, so clicks on
        // it reach the adapter's listeners for that row.
        return adapter.getView(position, null, new ListView(main));
    }

    /** The name of a row as its list lays it out on the 320 dp screen: room for a few words (120 dp), beside or above the buttons. */
    static void assertNameHasRoom(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only the rows laid out, so the position is offset by the first visible
        // one.
        View name = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(android.R.id.text1);
        // 120 dp turned into pixels with the screen's density.
        assertTrue(name.getWidth() >= 120 * name.getResources().getDisplayMetrics().density);
    }

    void clickItem(int which) {
        // Taps an item of the latest dialog's list, then runs whatever the tap posted.
        shadowOf(latest()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dialog's text box gets the text, then its button is pressed. */
    void type(String text, int button) {
        // The latest dialog's custom view must be the EditText itself, or the cast fails.
        AlertDialog dialog = latest();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        click(dialog, button);
    }

    int styleId(String name) {
        // Index 0 is skipped. The result is the index field of the first type-0 entry with that
        // name, or -1 if there is none.
        for (int i = 1; i < main.music.getSongCount(); i++)
            if (main.music.getSong(i).type == 0 && main.music.getSong(i).name.equals(name)) return main.music.getSong(i).index;
        return -1;
    }

    @Test
    public void stylePagesSelectPlayMoveRenamePinRemoveAndClear() throws InterruptedException {
        // Nine styles overflow one page.
        for (int i = 1; i <= 9; i++)
            MusicTest.style(main.music, "S" + i);
        main.openStyleMenu();
        assertNameHasRoom(main.dialog.getListView(), 1);
        // S1 to S8 sit at items 1 to 8, which puts the header of page 2 at item 9 and S9 at item
        // 10.
        assertEquals(" PAGE 2", main.pageItems.get(9));
        assertEquals("S9", main.pageItems.get(10));
        assertEquals("Style 2", ((TextView) row(main.pageAdapter, 2).findViewById(android.R.id.text2)).getText().toString());

        int s1 = styleId("S1");
        // A tap on the row body makes that style current and names it in the status line.
        row(main.pageAdapter, 1).performClick();
        assertEquals(s1, main.currentSong);
        assertTrue(main.statusView.getText().toString().contains("S1"));

        row(main.pageAdapter, 2).findViewById(R.id.list_menu).performClick();
        // The menu's first item makes S2 current. The engine takes it up on its own thread, hence
        // the waitFor.
        clickItem(0);
        assertEquals(styleId("S2"), main.currentSong);
        waitFor(() -> main.music.getFirstPatch() == styleId("S2"));

        // The arrow moves S2 below S3 both in the list and in the engine's play order; the up
        // arrow on its new row puts it back.
        row(main.pageAdapter, 2).findViewById(R.id.move_down).performClick();
        assertEquals("S2", main.pageItems.get(3));
        assertTrue(main.music.getSongPlayIndex(styleId("S2")) > main.music.getSongPlayIndex(styleId("S3")));
        row(main.pageAdapter, 3).findViewById(R.id.move_up).performClick();
        assertEquals("S2", main.pageItems.get(2));

        row(main.pageAdapter, 1).findViewById(R.id.list_menu).performClick();
        // The third menu item asks for a new name in a text dialog.
        clickItem(2);
        type("Jazz", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Jazz", main.music.getSongName(s1));
        assertEquals("Jazz", main.pageItems.get(1));

        row(main.pageAdapter, 1).findViewById(R.id.list_menu).performClick();
        // The second item starts S1 playing. Once it plays, its down arrow brings up a dialog
        // whose positive button removes the style.
        clickItem(1);
        waitFor(() -> main.music.getFirstPatch() == s1);
        row(main.pageAdapter, 1).findViewById(R.id.move_down).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(-1, styleId("Jazz"));
        assertFalse(main.pageItems.contains("Jazz"));

        main.music.hasStyleNamed("unused");
        main.music.hasStyleNamed("unused");
        int sounds = main.music.getStyleCount();
        main.music.activateSong(styleId("S9"));
        // The neutral button of the style dialog, once confirmed, clears the styles down to a
        // count of 1, and S9 goes with them even though it was activated.
        main.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, main.music.getStyleCount());
        assertFalse(main.pageItems.contains("S9"));
    }

    /** A finger drags the list by dy pixels, slowly enough that it does not fling. */
    static void scroll(ListView list, int dy) {
        // The drag starts at the bottom edge when moving up (dy < 0) and at the top edge
        // otherwise, so it stays inside the list.
        float x = list.getWidth() / 2f, y = dy < 0 ? list.getHeight() - 1 : 1;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 40 moves, 20 ms apart, spread dy evenly. The up event comes 2 s after the down, so the
        // list sees no fling.
        for (int i = 1; i <= 40; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 40f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScrolledStyleListShowsItsPageHeaderAsFreshAndItsArrowSelectsNoStyle() {
        // Sixteen styles give the list a second page and enough height to scroll.
        for (int i = 1; i <= 16; i++)
            MusicTest.style(main.music, "S" + i);
        main.openStyleMenu();
        ListView list = main.dialog.getListView();
        shadowOf(Looper.getMainLooper()).idle();
        // down past the header of page 2, then back until it shows again at the top
        for (int i = 0; i < 20 && list.getFirstVisiblePosition() <= 9; i++)
            scroll(list, -list.getHeight() / 2);
        for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 9; i++)
            scroll(list, list.getHeight() / 2);
        // The header of page 2 is still item 9; getChildAt needs its offset from the first visible
        // row.
        View header = list.getChildAt(9 - list.getFirstVisiblePosition());
        // the header shows as it does fresh, and its arrow selects no style
        assertEquals(((TextView) row(main.pageAdapter, 9).findViewById(android.R.id.text2)).getText().toString(),
                ((TextView) header.findViewById(android.R.id.text2)).getText().toString());
        int current = main.currentSong;
        // The header's arrow is pressed while the current style is noted, to show it selects
        // nothing.
        header.findViewById(R.id.move_up).performClick();
        assertEquals(current, main.currentSong);
    }

    @Test
    public void aStyleTheEngineSavedAndAnAudioFileImportIntoTheListAndPlay() throws Exception {
        // A second engine, built on the audio properties of a bare activity, writes the style file
        // that the screen then imports.
        Music other = new Music(new AudioState().queryAudioProperties(Robolectric.buildActivity(android.app.Activity.class).setup().get()));
        File style = new File(new File(appFolder(), "Style"), "Bossa.Style");
        style.getParentFile().mkdirs();
        other.renameTrack(MusicTest.style(other, "Bossa"), "", style.getPath());
        other.shutdown();
        main.openStyleMenu();
        // The import shows a progress dialog, and its closing marks the end of the import.
        new StyleImportCallback(main).onFileSelected(style, 0);
        AlertDialog spinner = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !spinner.isShowing());
        assertTrue(main.pageItems.contains("Bossa"));
        assertTrue(main.dialog.isShowing());
        main.selectStyle(styleId("Bossa"));
        main.togglePlay();
        waitFor(() -> main.music.getFirstPatch() == styleId("Bossa"));

        // A WAV file imports as a style entry named after the file, whose part 0x20 holds one
        // track.
        new DownloadCallback(main).onFileSelected(wav("Sound", "Groove.wav", 30000), 0);
        AlertDialog audioSpinner = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !audioSpinner.isShowing());
        assertTrue(main.pageItems.contains("Groove"));
        assertEquals(1, main.music.getTrackCount(main.music.findSong(styleId("Groove"), 0x20).index));

        // files it cannot read add nothing: the engine says why
        int entries = main.music.getSongCount();
        new StyleImportCallback(main).onFileSelected(text("Style/Broken.Style"), 0);
        AlertDialog brokenSpinner = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !brokenSpinner.isShowing());
        // The refusal shows as an alert with this message among the dialogs shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "Wrong file format for Style!".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
        new DownloadCallback(main).onFileSelected(text("Sound/Broken.wav"), 0);
        AlertDialog wavSpinner = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !wavSpinner.isShowing());
        // The broken WAV leaves the number of entries as it was.
        assertEquals(entries, main.music.getSongCount());
    }

    @Test
    public void settingsSelectRenameSwapRemoveDuplicatesLoadResetAndMask() throws Exception {
        // New settings are added until four exist, which the names below need.
        while (main.music.getSettingCount() < 4)
            main.music.randomizeSettingName();
        String[] names = { "Piano", "Piano", "Organ", "Strings" };
        for (int i = 0; i < 4; i++)
            main.music.setSettingName(i, names[i]);
        double[] bright = new double[24];
        java.util.Arrays.fill(bright, 0.5);
        // Setting 2 gets a curve of 24 values of 0.5 and is saved to Bright.System under the title
        // "Bright".
        main.music.setTuning(2, bright);
        File system = new File(new File(appFolder(), "System"), "Bright.System");
        system.getParentFile().mkdirs();
        main.music.saveSetting(2, "Bright", system.getPath());

        main.openKeyboardMenu();
        // The keyboard menu's second item opens the settings list.
        clickItem(1);
        assertEquals("Organ", main.settingItems.get(2));
        // A first tap on row 2 selects setting 2, and its curve shows up in tuning 0.
        row(main.styleAdapter, 2).findViewById(R.id.file_menu).performClick();
        assertEquals(2, main.selectedSetting);
        assertArrayEquals(bright, main.music.getTuning(0), 0);

        // A second tap on the selected row moves Organ up to slot 1, and the selection follows it.
        row(main.styleAdapter, 2).findViewById(R.id.file_menu).performClick();
        assertEquals(1, main.selectedSetting);
        assertEquals("Organ", main.music.getSettingTitle(1));
        assertEquals("Organ", main.settingItems.get(1));

        row(main.styleAdapter, 3).findViewById(R.id.file_options).performClick();
        // The options' first item renames; further down, the second item removes the setting after
        // a confirmation, so 4 settings become 3.
        clickItem(0);
        type("Strings 2", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Strings 2", main.music.getSettingTitle(3));
        assertEquals("Strings 2", main.settingItems.get(3));
        row(main.styleAdapter, 3).findViewById(R.id.file_options).performClick();
        clickItem(1);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, main.music.getSettingCount());

        // The negative button, once confirmed, removes the duplicate "Piano", which leaves 2.
        main.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, main.music.getSettingCount());
        assertEquals("Piano", main.settingItems.get(1));

        // Loading a file into slot 1 takes the file's title; a file that cannot be read leaves the
        // slot as it was.
        new SystemFileLoadCallback(main).onFileSelected(system, 1);
        assertEquals("Bright", main.music.getSettingTitle(1));
        assertEquals("Bright", main.settingItems.get(1));
        new SystemFileLoadCallback(main).onFileSelected(text("System/Broken.System"), 1);
        assertEquals("Bright", main.music.getSettingTitle(1));

        // A stored setting 2 is unstored by the neutral button after its confirmation.
        main.music.storeSetting(2);
        main.openKeyboardMenu();
        main.menuDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.music.isSettingStored(2));

        main.openKeyboardMenu();
        // The first item of the mask options sets recallOptions[0] and writes a non-empty
        // "sts_changes" preference.
        main.menuDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        clickItem(0);
        assertTrue(main.music.recallOptions[0]);
        assertNotEquals("", main.preferences.getString("sts_changes", ""));

        // removing the last listed setting leaves setting 0 alone and the list empty
        main.openKeyboardMenu();
        clickItem(1);
        // Row 1 is removed again and again until only setting 0 is left.
        while (main.music.getSettingCount() > 1) {
            row(main.styleAdapter, 1).findViewById(R.id.file_options).performClick();
            clickItem(1);
            click(latest(), DialogInterface.BUTTON_POSITIVE);
        }
        assertTrue(main.settingItems.isEmpty());
    }

    @Test
    public void songPartsTakeAudioPlayStopShowHideAndChordBaseNote() throws Exception {
        int id = MusicTest.style(main.music, "Pop");
        main.selectStyle(id);
        main.openSongMenu();
        // The audio goes into the part at row 3, whose row then shows one track, and no file
        // dialog stays open.
        new SoundFileSelectListener(main).onFileSelected(wav("Sound", "Beat.wav", 30000), 3);
        assertEquals("1 track", ((TextView) row(main.partAdapter, 3).findViewById(android.R.id.text2)).getText().toString());
        assertNull(main.fileDialog);

        // The play button toggles playState between 1 and 0. The engine follows on its thread,
        // moving to this style and then back to patch 0.
        row(main.partAdapter, 3).findViewById(R.id.play_button).performClick();
        assertEquals(1, main.playState);
        waitFor(() -> main.music.getFirstPatch() == id);
        row(main.partAdapter, 3).findViewById(R.id.play_button).performClick();
        assertEquals(0, main.playState);
        waitFor(() -> main.music.getFirstPatch() == 0);

        boolean visible = main.music.findSong(id, 0x20).visible;
        // The song view toggles the visible flag of the part 0x20.
        row(main.partAdapter, 3).findViewById(R.id.song).performClick();
        assertEquals(!visible, main.music.findSong(id, 0x20).visible);

        row(main.partAdapter, 3).findViewById(R.id.note_track).performClick();
        // Item 3 sets the base note to 2.
        clickItem(3);
        assertEquals(2, main.music.findSong(id, 0x20).param2);
        // a base note in octave 1 keeps its octave when another note is picked
        main.music.findSong(id, 0x20).param2 = 14;
        row(main.partAdapter, 3).findViewById(R.id.note_track).performClick();
        clickItem(5);
        // 14 is 12 + 2, and item 5 gives 16 = 12 + 4, so the octave's 12 is kept.
        assertEquals(16, main.music.findSong(id, 0x20).param2);

        // an empty part shows as such and does not play
        View empty = row(main.partAdapter, 11);
        assertEquals("Empty", ((TextView) empty.findViewById(android.R.id.text2)).getText().toString());
        // Row 11's part has no audio, so toggling it leaves playState at 0.
        new SongToggleListener(main.partAdapter, Music.styleIds[11]).onClick(null);
        assertEquals(0, main.playState);
    }

    /** A finger on the name of a row of the parts list, scrolled to, lifted after the given time: a tap, or a hold. */
    void touchPart(int position, long millis) {
        ListView list = main.fileDialog.getListView();
        // setSelection scrolls the row into view before its position is measured.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View name = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(android.R.id.text1);
        int[] at = new int[2], origin = new int[2];
        name.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Window coordinates are turned into list-local ones, which dispatchTouchEvent on the list
        // expects.
        float x = at[0] - origin[0] + name.getWidth() / 2f, y = at[1] - origin[1] + name.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the clock while the finger is down, so 1000 ms counts as a hold and 50 ms as a
        // tap.
        MainActivityTest.idleFor(millis);
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x, y, 0));
        // the list clicks once the row has shown its pressed state
        MainActivityTest.idleFor(200);
    }

    @Test
    public void aHeldPartOpensTheSectionFilesAndATappedOneTakesAudioInTheImportMode() throws Exception {
        int id = MusicTest.style(main.music, "Pop");
        main.selectStyle(id);
        main.openSongMenu();
        // A hold on row 11 opens a file dialog titled "Section".
        touchPart(11, 1000);
        assertEquals("Section", ((TextView) shadowOf(latest()).getCustomTitleView().findViewById(com.garberex.android.tools.R.id.title)).getText());
        latest().dismiss();

        // Two presses of the positive button step the tempo-match mode round to "always".
        click(main.fileDialog, DialogInterface.BUTTON_POSITIVE);
        click(main.fileDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Match tempo: always", main.fileDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // 1360 ms of audio into Variation 1: matching the tempo cuts the part to the whole second
        wav("Instrument", "Beat.wav", 30000);
        // A tap on row 3 opens a file browser, and the WAV is picked from the Instrument folder.
        touchPart(3, 50);
        SongFilesTest.pick("Beat.wav");
        // 1360 ms is cut down to the whole second, 1000.
        assertEquals(1000, main.music.findSong(id, 0x20).end);
    }

    static void drag(android.widget.ArrayAdapter rows, int position, int progress) {
        // A fresh row is built without a parent. The listener is called by hand with fromUser
        // true, as a finger's drag would report it, and then told the touch has ended.
        SeekBar bar = (SeekBar) rows.getView(position, null, null).findViewById(R.id.row_seekbar);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void padsTakeASamplePlayMuteRenameSetVolumeBalanceTuneAndGateTheEffects() throws Exception {
        // Note 24 gets a base sample, and restoreView opens the pads dialog with it.
        main.music.setNoteSample(24, wav("Sound", "Base.wav", 2000).getPath(), (byte) 0);
        main.restoreView();
        AlertDialog pads = main.fileDialog;
        // Kick loads into pad row 1, which is note 25. The old pads dialog closes and a new one
        // shows in its place.
        new SoundFileLoadListener(main).onFileSelected(wav("Loop", "Kick.wav", 4000), 1);
        assertEquals("Kick", main.music.getNoteName(0, 25));
        assertFalse(pads.isShowing());
        assertTrue(main.fileDialog.isShowing());
        assertNameHasRoom(main.fileDialog.getListView(), 1);

        // The icon toggles the note on and then off.
        row(main.padAdapter, 1).findViewById(R.id.icon).performClick();
        assertTrue(main.music.isTrackNoteOn(main.music.getTrack(0), 25));
        row(main.padAdapter, 1).findViewById(R.id.icon).performClick();
        assertFalse(main.music.isTrackNoteOn(main.music.getTrack(0), 25));

        // The group reads 3 before any pick, and the menu's first item sets it to 0.
        row(main.padAdapter, 1).findViewById(R.id.button3).performClick();
        assertEquals(3, main.music.getNoteGroup(0, 25));
        clickItem(0);
        assertEquals(0, main.music.getNoteGroup(0, 25));
        row(main.padAdapter, 1).findViewById(R.id.button3).performClick();
        clickItem(1);
        // The second item renames the pad, both in the engine and in the list.
        type("Snare", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Snare", main.music.getNoteName(0, 25));
        assertEquals("Snare", main.padItems.get(1));

        // The pad's three sliders read as their progress minus an offset: 150 stays 150, 130 gives
        // 30 and 620 gives 120.
        row(main.padAdapter, 1).findViewById(R.id.button2).performClick();
        ListView list = (ListView) shadowOf(latest()).getView().findViewById(android.R.id.list);
        drag((android.widget.ArrayAdapter) list.getAdapter(), 0, 150);
        drag((android.widget.ArrayAdapter) list.getAdapter(), 1, 130);
        drag((android.widget.ArrayAdapter) list.getAdapter(), 2, 620);
        assertEquals(150, main.music.getNoteSlot(0, 25));
        assertEquals(30, main.music.getNoteDuration(0, 25));
        assertEquals(120, main.music.getNoteValue(0, 25));

        // the effects editor needs an access level that is not bought; a file it cannot read is refused
        row(main.padAdapter, 1).findViewById(R.id.button3).performClick();
        // The fourth item shows the option dialog in place of the editor.
        clickItem(3);
        assertSame(main.optionDialog, latest());
        // The broken file adds no note 26, and the pads dialog stays open.
        new SoundFileLoadListener(main).onFileSelected(text("Sound/Broken.wav"), 2);
        assertFalse(main.music.hasNote(0, 26));
        assertTrue(main.fileDialog.isShowing());
    }
}

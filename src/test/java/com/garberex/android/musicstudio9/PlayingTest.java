/*
 * Drives the running main screen under Robolectric as a user would: every test first writes a set
 * file with the engine, starts the screen on it, then presses the skin's buttons and keys through
 * synthetic multi-touch events and checks the info line, the engine's fields and the dialogs. The
 * touch helpers keep a list of finger positions so several keys can be held at once, and `up`
 * always lifts the last finger, so downs and ups pair like a stack. The engine works on its own
 * threads, so many checks poll with short sleeps, or idle the main looper, until a state appears.
 * The @After step stops the screen so the next test starts fresh.
 */
package com.garberex.android.musicstudio9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.layout.LayoutNode;
import garberex.android.AudioState;
import garberex.music.Music;
import garberex.music.MusicTest;
import garberex.music.MusicTrack;
import garberex.music.SongEntry;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Playing on the running main screen: the skin's buttons and keys, the panels, chords, tuning and keyboard models. */
@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    /**
     * The screen under test; it stays null until a test calls start, which the teardown checks.
     */
    MainActivity main;
    /**
     * Positions of the fingers now down, in the order they went down; a finger's place in this
     * list is both its pointer index and its pointer id in the events built by touch.
     */
    final ArrayList<float[]> fingers = new ArrayList<>();

    @After
    public void stop() {
        // The null check lets a test that failed before its screen started still finish teardown.
        if (main != null) MainScreen.stop(main);
    }

    /** The set the start loads, made by the engine: a sampled sound (looped while held) played by a keyboard track, a chord track, styles Pop (a bar of bass) and Rock. */
    static void saveSet() throws IOException {
        // The engine is built on the audio properties queried through a throwaway activity, so the
        // set it saves matches what the screen's own engine will see.
        Music set = new Music(new AudioState().queryAudioProperties(Robolectric.buildActivity(Activity.class).setup().get()));
        set.title = "Playing";
        set.author = set.notes = "";
        set.extraLines = new String[0];
        File folder = MainActivityTest.appFolder();
        folder.mkdirs();
        // The sample is tied to note 60, the key that the touch and chord tests press first.
        set.setNoteSample(60, MusicTest.wav(folder, "a440", 440), (byte) 1);
        MusicTrack keys = set.addTrack(0, (byte) 1);
        keys.program = 1;
        // Both tracks are made active so the saved set starts with them playing.
        set.setActive(keys, true);
        set.setActive(set.addTrack(0, (byte) 3), true);
        SongEntry variation = set.findSong(MusicTest.style(set, "Pop"), 0x20);
        // The Pop variation is given a length of 2000 so its single bass event fits inside it.
        variation.end = 2000;
        MusicTrack bass = set.addTrack(variation.index, (byte) 1);
        bass.program = 1;
        bass.addEvent((short) 2, 1, 60, 100, 0, 900);
        MusicTest.style(set, "Rock");
        // The engine is shut down once the file is written; the screen started next builds its own
        // engine from this file.
        set.saveFile(new File(folder, "Default.Set").getPath());
        set.shutdown();
    }

    /**
     * The set has to be written before the screen starts, since the start loads it.
     */
    static MainActivity start() throws IOException {
        saveSet();
        return MainScreen.start();
    }

    /** Where a key (of the keyboard node) or a button's command sits on the screen. */
    float[] at(int code, boolean key) {
        // Only a node of type 1 is searched for keys and any other type for buttons; the start
        // node is skipped, and the node must hold the code in the range start up to start plus
        // count. Example: a node with left 0, right 10 and 5 columns, asked for start + 7, gives
        // cell 7, column 2, row 1, and x = (0 + 2.5 × 10 / 5) × unitX = 5 × unitX; y takes the
        // centre of row 1 the same way, and the units are scaled to pixels.
        for (LayoutNode n : main.skin.nodes)
            if ((n.type == 1) == key && n != main.skin.startNode && code >= n.start && code < n.start + n.count) {
                int cell = code - n.start;
                return new float[] { (n.left + (cell % n.columns + 0.5f) * (n.right - n.left) / n.columns) * main.skin.unitX,
                        (n.top + (cell / n.columns + 0.5f) * (n.bottom - n.top) / n.rows) * main.skin.unitY };
            }
        // No node holds the code, so the test fails with the code as its message.
        throw new AssertionError(code);
    }

    /** A finger goes down on a key or button; the fingers already down stay. */
    void down(int code, boolean key) {
        fingers.add(at(code, key));
        // The first finger sends ACTION_DOWN; each later one sends ACTION_POINTER_DOWN carrying
        // its own index, while the fingers already down stay in the event.
        touch(fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, fingers.size() - 1);
    }

    /** The last finger down lifts. */
    void up() {
        // The event is sent before the finger is removed, because it must still list the pointer
        // that is lifting.
        touch(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, fingers.size() - 1);
        fingers.remove(fingers.size() - 1);
    }

    void touch(int action, int index) {
        int n = fingers.size();
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = fingers.get(i)[0];
            points[i].y = fingers.get(i)[1];
        }
        // The pointer index is packed into the action's index bits: for a second finger, index 1
        // is shifted by ACTION_POINTER_INDEX_SHIFT (8) and ORed with ACTION_POINTER_DOWN. Every
        // event lists all fingers now down, with times of 0 and a pressure and size of 1.
        main.screenView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, n, ids,
                points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * A tap on a button: one finger down and up, leaving any held fingers where they are.
     */
    void press(int code) {
        down(code, false);
        up();
    }

    String info() {
        return main.statusView.getText().toString();
    }

    /** The info line once the timer has shown the engine's state. */
    String infoShowing(String text) throws InterruptedException {
        // Polls up to 400 times at 10 ms, about four seconds, idling the main looper each time so
        // the timer's posted updates run; the text is returned whether or not it appeared, so the
        // caller's assertion decides.
        for (int i = 0; i < 400 && !info().contains(text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return info();
    }

    /**
     * Each short is widened to int before Math.abs, so even -32768 gives 32768 rather than
     * overflowing.
     */
    static int peak(short[] pcm) {
        int peak = 0;
        for (short s : pcm) peak = Math.max(peak, Math.abs(s));
        return peak;
    }

    boolean sounding(boolean loud) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            // The buffer is cloned so the scan reads one snapshot while the engine keeps writing
            // it; a peak above 1000 counts as sound, and with loud false the method instead waits
            // for quiet, for up to about three seconds.
            if (peak(main.music.outBuffer.clone()) > 1000 == loud) return true;
            Thread.sleep(10);
        }
        return false;
    }

    AlertDialog keyboardMenu(int item) {
        // Opens the keyboard entry of the options menu and clicks a row of the list it shows; the
        // dialog that row opened is returned.
        shadowOf(main).clickMenuItem(R.id.action_keyboard);
        shadowOf(MainActivityTest.latest()).clickOnItem(item);
        return MainActivityTest.latest();
    }

    /** Picks the only file of the browser that the keyboard menu opened. */
    void pick(int item, String folder, String name, String text) throws IOException {
        // The folder is created before the file is written; after the first row is clicked, the
        // main looper is idled so the load posted from the click runs before the caller checks it.
        File file = new File(MainActivityTest.appFolder(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        ListView list = keyboardMenu(item).getListView();
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsSendTheirCommandsEachShownOnTheInfoLine() throws Exception {
        main = start();
        // With only Pop and Rock in the set, the third press wraps back to the first style.
        press(69);
        assertEquals("First Style: Pop  ", info());
        press(69);
        assertEquals("Next Style: Rock  ", info());
        press(69);
        assertEquals("First Style: Pop  ", info());
        // Button 70 opens the style list, which holds both styles.
        press(70);
        assertTrue(main.dialog.isShowing());
        assertTrue(main.pageItems.contains("Rock"));

        press(91);
        assertEquals("Variation 2: Pop  ", info());
        assertEquals(2, main.variation);
        // Button 71 toggles the style: the first press starts it and the second stops it.
        press(71);
        assertEquals("Style: Pop  Start", info());
        // The engine picks up the start on its own thread, so the check waits until it reports a
        // first patch.
        for (int i = 0; i < 300 && main.music.getFirstPatch() == 0; i++)
            Thread.sleep(10);
        assertEquals(main.currentSong, main.music.getFirstPatch());
        press(71);
        assertEquals("Style: Pop  Stop", info());
        press(95);
        assertEquals("Pin: Pop", info());
    }

    @Test
    public void tabsBringUpThePanelsThatTheMenuAndTheNumberedButtonsActOn() throws Exception {
        main = start();
        press(69);
        press(1);
        // The same button 50 acts on whichever panel the last tab brought up; here it leaves no
        // command pending.
        press(50);
        assertEquals(0, main.pendingCommand);
        // The play button of part row 3 starts that part, and the loop waits until the engine's
        // first patch is the screen's current song.
        main.partAdapter.getView(3, null, new ListView(main)).findViewById(R.id.play_button).performClick();
        for (int i = 0; i < 300 && main.music.getFirstPatch() != main.currentSong; i++)
            Thread.sleep(10);
        assertEquals(main.currentSong, main.music.getFirstPatch());

        // The file dialog's neutral button moves the browser into the Sound/Loop folder.
        main.fileDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sound/Loop", shadowOf(main.fileDialog).getTitle());
        // The sample is loaded through the listener directly into pad index 1, and that pad's icon
        // then turns on note 25 of track 0.
        new SoundFileLoadListener(main).onFileSelected(ListsTest.wav("Loop", "Kick.wav", 4000), 1);
        main.padAdapter.getView(1, null, new ListView(main)).findViewById(R.id.icon).performClick();
        assertTrue(main.music.isTrackNoteOn(main.music.getTrack(0), 25));

        press(2);
        // On the keyboard panel brought up by tab 2, button 51 stores keyboard set 1.
        press(51);
        assertTrue(main.music.isSettingStored(1));
        assertTrue(info().startsWith("Keyboard Set 1: "));
    }

    /** The keyboard panel's Menu, Mask: a row of the Recall mask ticked or unticked. */
    void recallMask(int row) {
        // Expects the keyboard panel (tab 2) to be showing; each call flips the row, so the first
        // call ticks it and a second call unticks it.
        press(50);
        main.menuDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(MainActivityTest.latest()).clickOnItem(row);
    }

    @Test
    public void aTappedKeyboardSetComesBackUnderTheRecallMaskAndAHeldOneIsStoredOver() throws Exception {
        main = start();
        MusicTrack keys = main.music.getTrack(1);
        press(2);
        recallMask(0);
        assertTrue(main.music.recallOptions[0]);
        // set 1: tempo 100 with the keyboard track on; set 2: tempo 101 with it off; then tempo 99
        press(51);
        // Buttons 111 and 110 step the tempo percent, held in music.volume, up and down by one.
        press(111);
        main.music.setActive(keys, false);
        press(52);
        assertTrue(main.music.isSettingStored(2));
        press(110);
        press(110);

        // A tap on a stored set recalls it; the engine applies the recall on its own thread, so
        // the check waits for the tempo.
        press(51);
        assertEquals("Keyboard Set 1: " + main.music.getSettingLabel(1), info());
        for (int i = 0; i < 300 && main.music.volume != 100; i++)
            Thread.sleep(10);
        assertEquals(100, main.music.volume);
        assertTrue(keys.active);
        press(52);
        for (int i = 0; i < 300 && main.music.volume != 101; i++)
            Thread.sleep(10);
        assertEquals(101, main.music.volume);
        assertFalse(keys.active);

        // with Tempo unticked in the Recall mask a recall leaves the tempo
        recallMask(0);
        // The tempo stays at 101 with Tempo unticked, yet the keyboard track's state is still
        // recalled from set 1.
        press(51);
        Thread.sleep(100);
        assertEquals(101, main.music.volume);
        assertTrue(keys.active);

        // held a second, a stored set is stored over
        down(52, false);
        // Held past a second, the press stores set 2 over rather than recalling it, so set 2 now
        // keeps the keyboard track active.
        MainActivityTest.idleFor(1000);
        up();
        assertTrue(info().endsWith("Changed"));
        main.music.setActive(keys, false);
        press(52);
        assertTrue(keys.active);
    }

    @Test
    public void synchroStartPlaysTheLastSectionAgainWhenAChordIsHeld() throws Exception {
        main = start();
        press(69);
        press(71);
        // The style's section id appears once the engine has started it, and it is kept for the
        // check below.
        for (int i = 0; i < 300 && main.currentSongId == 0; i++)
            Thread.sleep(10);
        int section = main.currentSongId;
        assertTrue(section != 0);
        press(71);
        assertEquals(null, main.music.getSongAt(0));

        main.music.syncStart = true;
        // With synchro start on, holding the C, E and G keys starts the style again at the section
        // it last played; the fingers are left down.
        down(60, true);
        down(64, true);
        down(67, true);
        for (int i = 0; i < 300 && main.music.getSongAt(0) == null; i++)
            Thread.sleep(10);
        assertEquals(section, main.music.getSongAt(0).index);
    }

    @Test
    public void tempoOctaveAndTransposeStepWithinTheirBoundsAndRepeatWhileHeld() throws IOException {
        main = start();
        down(111, false);
        // The first step comes at once: 101% of the 120 bpm base gives 121 bpm.
        assertEquals("Tempo: 101%  121 bpm", info());
        MainActivityTest.idleFor(450);
        // Held for 450 ms, the repeat has stepped the tempo on to 104, and it stops once the
        // finger lifts.
        assertEquals(104, main.music.volume);
        up();
        MainActivityTest.idleFor(450);
        assertEquals(104, main.music.volume);
        // Set just above the floor, a held decrease stops at 10 however long it repeats.
        main.music.volume = 11;
        down(110, false);
        MainActivityTest.idleFor(300);
        up();
        assertEquals(10, main.music.volume);
        // Button 100 puts the tempo back to 100%.
        press(100);
        assertEquals("Tempo: 100%  120 bpm", info());

        down(113, false);
        // Held for 1.5 s, the octave stops at 4, kept in the active envelope's highGain; transpose
        // held for 4 s stops at -12, kept in volumeEnv's midGain.
        MainActivityTest.idleFor(1500);
        up();
        assertEquals("Move Octave: 4", info());
        assertEquals(4, main.music.getActiveEnvelope().highGain);
        down(114, false);
        MainActivityTest.idleFor(4000);
        up();
        assertEquals("Transpose: b -12 #", info());
        assertEquals(-12, main.music.volumeEnv.midGain);
        // Buttons 101 and 102 put the octave and transpose back to 0.
        press(101);
        press(102);
        assertEquals(0, main.music.getActiveEnvelope().highGain);
        assertEquals("Transpose: b 0 #", info());
    }

    @Test
    public void codesBehindTheAccessLevelAreRefusedWithoutIt() throws IOException {
        main = start();
        // Without the access level neither call takes effect: no command is left pending and the
        // play mode stays 0.
        main.handleCall(904, 201);
        main.handleCall(0, 5);
        assertEquals(0, main.pendingCommand);
        assertEquals(0, main.music.playMode);
    }

    @Test
    public void padButtonsOfTheSongPartsPanelPlayThePadsSamplesOnceTheFullVersionIsTried() throws Exception {
        main = start();
        press(1);
        press(50);
        main.fileDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        new SoundFileLoadListener(main).onFileSelected(ListsTest.wav("Loop", "Kick.wav", 4000), 1);
        shadowOf(Looper.getMainLooper()).idle();
        MusicTrack pads = main.music.getTrack(0);
        // Before the full version is tried, the pad button plays nothing.
        press(53);
        assertFalse(main.music.isTrackNoteOn(pads, 25));
        // Menu, Full version, Try it for 30 seconds
        shadowOf(main).clickMenuItem(R.id.action_data);
        shadowOf(MainActivityTest.latest()).clickOnItem(3);
        shadowOf(MainActivityTest.latest()).clickOnItem(0);
        press(53);
        assertTrue(main.music.isTrackNoteOn(pads, 25));
        assertTrue(sounding(true));
        // A second press of the same pad button stops its note, and the output falls silent.
        press(53);
        assertFalse(main.music.isTrackNoteOn(pads, 25));
        assertTrue(sounding(false));
        // commands 201 to 248 reach pads 1 to 48
        main.handleCall(904, 202);
        // Command 202 reaches the same pad as button 53, so its note turns on again.
        assertTrue(main.music.isTrackNoteOn(pads, 25));
    }

    @Test
    public void touchedKeysPlayThroughTheEngineAndAHeldChordIsShown() throws Exception {
        main = start();
        down(60, true);
        // A touched key turns its note on in the engine at once, and the output turns loud shortly
        // after.
        assertTrue(main.music.noteOn[60]);
        assertTrue(sounding(true));
        down(64, true);
        down(67, true);
        // The chord name reaches the info line only through the timer, hence the polling helper.
        assertTrue(infoShowing("C Maj").contains("C Maj"));
        // The fingers lift last first, so the three ups clear the held keys in reverse order.
        up();
        up();
        up();
        assertFalse(main.music.noteOn[60]);
        assertTrue(sounding(false));
        // Once the info line reports play off, the chord is no longer shown.
        assertFalse(infoShowing("Playing  OFF").contains("Maj"));
    }

    @Test
    public void panelsShowTheirButtonsWhichCheckFeatureRefusesWithoutTheFullVersion() throws IOException {
        main = start();
        main.findViewById(R.id.button1).performClick();
        AlertDialog play = MainActivityTest.latest();
        ((TextView) ((android.view.ViewGroup) shadowOf(play).getView()).getChildAt(3)).performClick();
        assertEquals("Full version", shadowOf(MainActivityTest.latest()).getTitle());
        assertEquals(1, main.variation);
        // what the feature guards: the button's command
        main.playButtons.press(3);
        assertEquals(2, main.variation);
        assertFalse(play.isShowing());

        main.findViewById(R.id.button2).performClick();
        // Button 2 swaps the panel's buttons for the stop panel, whose first button sends the
        // ending.
        assertEquals(main.stopPanel, main.playButtons);
        main.playButtons.press(0);
        assertTrue(info().startsWith("Ending: "));
    }

    @Test
    public void chordMethodAndUserChordFileChangeTheEnginesChordsAndAreStored() throws Exception {
        main = start();
        shadowOf(keyboardMenu(0)).clickOnItem(1);
        // Row 1 of the chord method list becomes the engine's chord set, stored as the preference
        // "1".
        assertEquals(1, main.music.setIndex);
        assertEquals("1", main.preferences.getString("chord_type", ""));
        // Under this method a single key is enough to sound the C major chord.
        down(60, true);
        assertTrue(infoShowing("C Maj").contains("C Maj"));
        up();
        // the info line follows the sounding parts: the next chord shows once this one has ended
        for (int i = 0; i < 1000 && info().contains("C Maj"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(info().contains("C Maj"));

        pick(1, "Chord", "Minor.Chord", "137\n137\n137\n137\n137\n137\n137\n137\n137\n137\n137\n137\n");
        // A user chord file selects the set one past the end of the built-in chord table, stored
        // as type "6", with each line kept in user_chord_0 onward and the mini keyboard mode set
        // to "5".
        assertEquals(Music.chordTable.length, main.music.setIndex);
        assertEquals("6", main.preferences.getString("chord_type", ""));
        assertEquals("137", main.preferences.getString("user_chord_0", ""));
        assertEquals("5", main.preferences.getString("minikbd_mode", ""));
        down(60, true);
        assertTrue(infoShowing("C min").contains("C min"));
        up();
        // a file shorter than the row fills the rest of it with 0
        pick(1, "Chord", "Minor.Chord", "137\n145\n");
        assertEquals("145", main.preferences.getString("user_chord_1", ""));
        assertEquals("0", main.preferences.getString("user_chord_2", ""));
    }

    @Test
    public void tuningButtonsAndFieldSetTheCurveMirroringTheFirstOctave() throws IOException {
        main = start();
        // Row 2 of the tuning list is C sharp; raising it sets entry 1 and copies the same value
        // to entry 13, an octave up.
        ListView rows = keyboardMenu(4).getListView();
        View csharp = rows.getAdapter().getView(2, null, rows);
        csharp.findViewById(R.id.levelplus).performClick();
        assertEquals(1.0, main.music.getTuning(0)[1], 0);
        assertEquals(1.0, main.music.getTuning(0)[13], 0);
        View upper = rows.getAdapter().getView(15, null, rows);
        // A row beyond the first octave changes only its own entry and leaves the first octave's
        // value as it was.
        upper.findViewById(R.id.levelmo).performClick();
        assertEquals(-0.5, main.music.getTuning(0)[13], 0);
        assertEquals(1.0, main.music.getTuning(0)[1], 0);

        EditText level = rows.getAdapter().getView(3, null, rows).findViewById(R.id.level);
        level.setText("+250");
        // The field is committed when it loses focus; the listener is called directly because
        // nothing in the test moves the focus.
        level.getOnFocusChangeListener().onFocusChange(level, false);
        assertEquals(1.0, main.music.getTuning(0)[14], 0);
        level.setText("half");
        level.getOnFocusChangeListener().onFocusChange(level, false);
        // With "half" typed into the field, entry 2 reads 0.
        assertEquals(0.0, main.music.getTuning(0)[2], 0);
    }

    @Test
    public void theMetronomeRowTurnsOnTheClickAndAccentThatPlayWhileAStylePlays() throws Exception {
        main = start();
        press(69);
        press(71);
        // The style has to be playing for the metronome sounds to be triggered.
        for (int i = 0; i < 300 && main.music.getFirstPatch() == 0; i++)
            Thread.sleep(10);
        AlertDialog metronome = keyboardMenu(6);
        // Items 0 and 1 of the metronome dialog tick the click and the accent, both stored as
        // preferences.
        shadowOf(metronome).clickOnItem(0);
        shadowOf(metronome).clickOnItem(1);
        assertTrue(main.preferences.getBoolean("metronome_click", false) && main.preferences.getBoolean("metronome_accent", false));
        // five beats of the style, then the engine holds still to be heard
        long beats = main.music.playTime + 5000;
        for (int i = 0; i < 1000 && main.music.playTime < beats; i++)
            Thread.sleep(10);
        assertTrue(main.music.getFirstPatch() != 0);
        // The engine is halted so the sound pool's record of played sounds stops changing before
        // it is read.
        MixerEffectsTest.halt(main.music);
        // the engine's audio device plays them from its sound pool: metronome1 is the click, metronome0 the accent
        Object device = ((java.util.List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(main.dialogHost, "queue"), "items")).get(0);
        // The device reached through reflection holds the SoundPool whose shadow records which raw
        // resources were played.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(ReflectionHelpers.getField(device, "state"), "soundPool"));
        assertTrue(pool.wasResourcePlayed(R.raw.metronome1));
        assertTrue(pool.wasResourcePlayed(R.raw.metronome0));
    }

    @Test
    public void miniKeyboardModeIsStoredAndAModelMapsKeysAndMidiControls() throws IOException {
        main = start();
        // Item 3 of the mini keyboard list becomes the mode, kept both on the screen and as a
        // preference.
        shadowOf(keyboardMenu(2)).clickOnItem(3);
        assertEquals(3, main.minikbdMode);
        assertEquals("3", main.preferences.getString("minikbd_mode", ""));

        // The model file gives a name, a key count with its first key, and a line that ties the
        // Program control with values 0 and 5 to command 71.
        pick(3, "Keyboard", "Small.txt", "name: Small 49\nkey: 49, 36\nStyleSTARTSTOP: 71, program, 0, 5\n");
        // The info line reports the model's name and key count once it has loaded.
        assertEquals("Keyboard: Small 49  49 keys", info());
        assertTrue(main.preferences.getString("model", "").endsWith("Small.txt"));
        f.a.KeyboardConfig.KeyEntry program = main.keyboardConfig.findEntry("Program", 0, 5, 0);
        // The entry carries command 71, the same code as the Start/Stop button, so calling it
        // starts the style.
        main.handleCall(program.code, program.value);
        assertTrue(info().endsWith("Start"));
    }
}

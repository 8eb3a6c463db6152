/*
 * Robolectric tests that drive the mixer, the Audio FX dialog, a part's sound settings and the
 * keyboard-parts dialogs through their views, then check the Music model and the rendered sound.
 * Each test calls start() first, which stops the engine's own output so the test fills outBuffer
 * itself with renderBlock(). play() and peaks() then read a per-channel peak from that buffer.
 * Dialogs are reached through latest() and clickOnItem positions, and their inner views by child
 * index (list, button). stop() shuts the screen down after every test.
 */
package com.garberex.android.musicstudio9;

import static com.garberex.android.musicstudio9.MainActivityTest.click;
import static com.garberex.android.musicstudio9.MainActivityTest.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import garberex.audio.EffectChain;
import garberex.music.Music;
import garberex.music.MusicTest;
import garberex.music.MusicTrack;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mixer, the Audio FX dialog, a part's sound settings and the keyboard's parts, as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class MixerEffectsTest {

    /**
     * Set by start(); stays null if a test fails before that, which stop() allows for.
     */
    MainActivity main;

    @After
    public void stop() {
        if (main != null) MainScreen.stop(main);
    }

    /** The screen with its engine stopped (the test renders the blocks itself) and its tick ended. */
    void start() throws InterruptedException {
        main = MainScreen.start();
        main.timer.cancel();
        halt(main.music);
    }

    /** Stops the output and waits for its thread to end (it clears playTime last). */
    static void halt(Music music) throws InterruptedException {
        music.stopPlayback();
        // Polls up to 400 times at 5 ms, about two seconds. If playTime is still nonzero after
        // that, it returns without failing.
        for (int i = 0; i < 400 && music.playTime != 0; i++)
            Thread.sleep(5);
    }

    /** The list of a dialog: its own, or the one in the view it shows under its buttons. */
    static ListView list(AlertDialog dialog) {
        View view = shadowOf(dialog).getView();
        // Robolectric gives null here when no custom view was set, so the dialog's own list is
        // used. Otherwise the list is the custom view's second child, after the button row that
        // button() reads from child 0.
        return view == null ? dialog.getListView() : (ListView) ((ViewGroup) view).getChildAt(1);
    }

    /**
     * Prefers a custom title view, which must be a TextView, and otherwise uses the plain title.
     */
    static String title(AlertDialog dialog) {
        View custom = shadowOf(dialog).getCustomTitleView();
        return custom != null ? ((TextView) custom).getText().toString() : shadowOf(dialog).getTitle().toString();
    }

    static View button(AlertDialog dialog, int index) {
        // Index counts the buttons left to right in the custom view's first child. This works only
        // for dialogs built with such a view.
        return ((ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).getChildAt(index);
    }

    static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no view to reuse, so it shows the model's
        // current values. Clicks on it reach the listeners the adapter attaches, though the row is
        // never added to the list.
        return list.getAdapter().getView(position, null, list);
    }

    /** A user's drag of a row's slider, and the label it leaves. */
    static String drag(View row, int slider, int label, int progress) {
        SeekBar bar = row.findViewById(slider);
        // The listener is taken from the shadow so it can be called directly rather than waiting
        // for SeekBar to fire it.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        bar.setProgress(progress);
        // Passing fromUser as true makes code that ignores programmatic changes run. The
        // stop-tracking call after it covers code that commits only on release.
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        return ((TextView) row.findViewById(label)).getText().toString();
    }

    /** Picks a file in the file browser shown last. */
    static void pick(String name) {
        // Clicks every row whose item equals the name: none if there is no match, each of them if
        // there are duplicates.
        ListView files = latest().getListView();
        for (int i = 0; i < files.getAdapter().getCount(); i++)
            if (name.equals(files.getAdapter().getItem(i))) row(files, i).performClick();
    }

    static File wav() throws Exception {
        File folder = new File(MainActivityTest.appFolder(), "Instrument");
        folder.mkdirs();
        return new File(MusicTest.wav(folder, "Sine", 440));
    }

    /** A keyboard part that plays a sampled sine on key 60, switched on alone. */
    MusicTrack part(String name) throws Exception {
        // The load must report success; the test stops here if the sample cannot be set.
        assertTrue(main.music.setNoteSample(60, wav().getPath(), (byte) 0));
        main.keyboardParts();
        MusicTrack track = main.music.findTrack(0, name);
        // Points the part at the last program index, getStyleCount() - 1. The later test asserts
        // that an instrument file loaded into a part lands there.
        track.setProgram(main.music.getStyleCount() - 1);
        main.setTrackEnabled(name, true);
        return track;
    }

    /** Two blocks rendered: the peak of each channel of the second. */
    int[] peaks() {
        // Two blocks are rendered but outBuffer keeps only the second, so the note's first block
        // is not measured.
        main.music.renderBlock(false);
        main.music.renderBlock(false);
        int[] peak = new int[2];
        // outBuffer is read as interleaved stereo: even indexes go to peak[0] (left) and odd ones
        // to peak[1] (right).
        for (int i = 0; i < main.music.outBuffer.length; i++)
            peak[i % 2] = Math.max(peak[i % 2], Math.abs(main.music.outBuffer[i]));
        return peak;
    }

    /** Key 60 pressed, two blocks rendered, released: the peak of each channel of the second. */
    int[] play() {
        // Event 2 at velocity 100 presses key 60; event 1 at velocity 0 below releases it.
        main.music.sendEvent((short) 2, -1, 60, 100);
        int[] peak = peaks();
        main.music.sendEvent((short) 1, -1, 60, 0);
        // A hundred more blocks play out the note's tail after the release, before the next
        // measurement.
        for (int i = 0; i < 100; i++) main.music.renderBlock(false);
        return peak;
    }

    @Test
    public void mixerSlidersSetTheStyleVolumes() throws Exception {
        start();
        // Creates a style named "Style" and returns its index, which getVolumeOf reads below.
        int style = MusicTest.style(main.music, "Style");
        int variation = main.music.getSong(main.music.getSongCount() - 1).index;
        MusicTrack drums = main.music.addTrack(variation, (byte) 1);
        drums.name = "Drums";
        main.showMenu("", false, false);
        // Menu item 5 and then item 0 open the mixer. Its row 1 is the style's volume and row 2
        // the Drums track added above.
        shadowOf(latest()).clickOnItem(5);
        shadowOf(latest()).clickOnItem(0);
        ListView mixer = list(latest());
        assertEquals("Drums", mixer.getAdapter().getItem(2));

        assertEquals("40%", drag(row(mixer, 1), R.id.volumeSlider, R.id.mixerText, 40));
        assertEquals(40, main.music.getVolumeOf(style, false));
        assertEquals("70%", drag(row(mixer, 2), R.id.volumeSlider, R.id.mixerText, 70));
        assertEquals(70, main.music.getVolumeEnvelope(drums).volume);
        // A newly built row shows 70, so the slider is read back from the model and not only from
        // the dragged view.
        assertEquals(70, ((SeekBar) row(mixer, 2).findViewById(R.id.volumeSlider)).getProgress());
    }

    @Test
    public void audioFxTabsAddRemoveResetAndTheRowsChangeTheOutput() throws Exception {
        start();
        part("Right 1");
        // The left-channel peak at full volume is the baseline for the quiet check at the end.
        int loud = play()[0];
        main.showAudioFx(1);
        AlertDialog fx = latest();
        ListView rows = list(fx);
        assertEquals("Master Volume", rows.getAdapter().getItem(0));

        int effects = main.music.volumeEnv.getEffectCount();
        // Button 3 opens the effect-type picker, and item `type` adds that type; nine types are
        // added in order.
        for (int type = 0; type < 9; type++) {
            button(fx, 3).performClick();
            shadowOf(latest()).clickOnItem(type);
        }
        assertEquals(effects + 9, main.music.volumeEnv.getEffectCount());
        // The list holds four fixed rows plus one per effect, so row 4 + effects is the first
        // effect added here. Removing it moves the second one added, "Flanger (Phaser)", to chain
        // index effects.
        assertEquals(4 + effects + 9, rows.getAdapter().getCount());
        row(rows, 4 + effects).findViewById(R.id.track_btn).performClick();
        assertEquals(effects + 8, main.music.volumeEnv.getEffectCount());
        assertEquals("Flanger (Phaser)", main.music.volumeEnv.getEffectName(effects));

        // volume, balance (not the tune: the slip mended) and tune
        assertEquals("50%", drag(row(rows, 0), R.id.track_sld, R.id.track_value, 50));
        // A balance slider at 130 reads "70/F" and stores 30 in balance, while tone stays 0. The
        // tune slider below maps 300 to 50.
        assertEquals("70/F", drag(row(rows, 1), R.id.track_sld, R.id.track_value, 130));
        assertEquals(30, main.music.volumeEnv.balance);
        assertEquals(0, main.music.volumeEnv.tone);
        assertEquals("50", drag(row(rows, 2), R.id.track_sld, R.id.track_value, 300));
        assertEquals(50, main.music.volumeEnv.tone);

        // the style and microphone tabs: an effect added there shows that tab again
        button(fx, 1).performClick();
        assertEquals("Style Volume", rows.getAdapter().getItem(0));
        button(fx, 3).performClick();
        shadowOf(latest()).clickOnItem(0);
        assertEquals("Echo delay", main.music.effectEnv.getEffectName(main.music.effectEnv.getEffectCount() - 1));
        // Adding an effect there goes to effectEnv and sets fxPage to 2, the style tab.
        assertEquals(2, main.fxPage);
        assertEquals("Style Volume", rows.getAdapter().getItem(0));
        // Button 2 is the microphone tab. Its new effect goes to panEnv, and fxPage becomes 3.
        button(fx, 2).performClick();
        button(fx, 3).performClick();
        shadowOf(latest()).clickOnItem(2);
        assertEquals(3, main.fxPage);
        assertEquals("Microphone Volume", rows.getAdapter().getItem(0));
        assertEquals(3, main.music.panEnv.getEffectCount());

        // reset all, after its confirm
        button(fx, 0).performClick();
        button(fx, 4).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, main.music.volumeEnv.getEffectCount());
        assertEquals(100, main.music.volumeEnv.volume);
        // After the reset only the four fixed rows remain, and volume is back at 100.
        assertEquals(4, rows.getAdapter().getCount());

        drag(row(rows, 0), R.id.track_sld, R.id.track_value, 50);
        // Output is halted again so that only the test's own renderBlock calls fill outBuffer.
        halt(main.music);
        int quiet = play()[0];
        // At 50% volume the peak must stay above zero yet under 0.7 of the full-volume peak.
        assertTrue(quiet > 0 && quiet < loud * 0.7);
    }

    @Test
    public void aPadsBalanceSliderPansItsSound() throws Exception {
        start();
        main.openSongMenu();
        // The song menu's neutral button is clicked before the sound file is loaded into pad 1.
        click(main.fileDialog, DialogInterface.BUTTON_NEUTRAL);
        new SoundFileLoadListener(main).onFileSelected(wav(), 1);
        // the load restarts the output
        halt(main.music);
        ListView pads = main.fileDialog.getListView();
        // Pad row 1's second button opens its settings. The settings list's row 1 is the balance,
        // where 20 reads "F/20".
        row(pads, 1).findViewById(R.id.button2).performClick();
        ListView settings = (ListView) shadowOf(latest()).getView().findViewById(android.R.id.list);
        assertEquals("F/20", drag(row(settings, 1), R.id.row_seekbar, R.id.row_value, 20));

        // The pad's icon plays it; peaks() then measures the left channel at more than three times
        // the right.
        row(pads, 1).findViewById(R.id.icon).performClick();
        int[] peak = peaks();
        assertTrue(peak[1] > 0);
        assertTrue(peak[0] > 3 * peak[1]);
    }

    @Test
    public void aPartsSoundSettingsReachItsPlayer() throws Exception {
        start();
        MusicTrack track = part("Right 2");
        EffectChain chain = main.music.getVolumeEnvelope(track);
        main.openTrackEditor("Right 2", track, main.music.getVolumeEnvelope(track), main.music.getTrackSources(track), 0);
        AlertDialog editor = latest();
        ListView rows = list(editor);

        // Row 0 is volume (150 gives 150%), row 2 wetness (49 gives 50%) and row 3 high gain (6
        // gives 2). The checkbox in row 4 switches the chain on.
        assertEquals("150%", drag(row(rows, 0), R.id.seekBar1, R.id.textView3, 150));
        assertEquals(150, chain.volume);
        assertEquals("50%", drag(row(rows, 2), R.id.seekBar1, R.id.textView3, 49));
        assertEquals(50, chain.wetness);
        assertEquals("2", drag(row(rows, 3), R.id.seekBar1, R.id.textView3, 6));
        assertEquals(2, chain.highGain);
        row(rows, 4).findViewById(R.id.checkBox1).performClick();
        assertTrue(chain.enabled);

        // a modulator: switched on, its editor, its preset after a confirm
        row(rows, 6).findViewById(R.id.checkBox1).performClick();
        assertTrue(main.music.getTrackSources(track)[0].active);
        row(rows, 6).findViewById(R.id.button2).performClick();
        assertEquals("Key Repeat Effect", title(latest()));

        // an effect of the part's chain: added, switched off, edited, removed
        button(editor, 0).performClick();
        shadowOf(latest()).clickOnItem(2);
        assertEquals("Reverb", chain.getEffectName(0));
        assertTrue(chain.active);
        row(rows, 11).findViewById(R.id.checkBox1).performClick();
        assertFalse(chain.isActive(0));
        row(rows, 11).findViewById(R.id.button2).performClick();
        assertEquals(chain.getEffectName(0), title(latest()));
        // The row's first button removes the effect, leaving the chain empty.
        row(rows, 11).findViewById(R.id.button1).performClick();
        assertEquals(0, chain.getEffectCount());

        // full right: the left channel is silent
        assertEquals("0/F", drag(row(rows, 1), R.id.seekBar1, R.id.textView3, 200));
        int[] peak = play();
        assertEquals(0, peak[0]);
        assertTrue(peak[1] > 0);

        // the sound part (audio) has a tune row where the others have stability
        MusicTrack sound = main.music.findTrack(0, "Sound");
        main.openTrackEditor("Sound", sound, main.music.getVolumeEnvelope(sound), main.music.getTrackSources(sound), 0);
        // The Sound part's row 2 is tune: 400 reads "-100" and stores -100 in tone.
        assertEquals("-100", drag(row(list(latest()), 2), R.id.seekBar1, R.id.textView3, 400));
        assertEquals(-100, main.music.getVolumeEnvelope(sound).tone);
    }

    @Test
    public void anInstrumentListsDefaultGivesInstrument0TheBundledSoundAgain() throws Exception {
        start();
        // the first pad's sound (instrument 0, key 24) picked from a file
        new SoundFileLoadListener(main).onFileSelected(wav(), 0);
        assertEquals("Sine", main.music.getNoteName(0, 24));

        // the keyboard parts, a part's menu, Edit: its instrument list; Default, Yes
        main.openMixerMenu();
        // Mixer-menu item 2 lists the keyboard parts. Row 9's third button opens that part's menu,
        // where item 0 opens the instrument list.
        shadowOf(latest()).clickOnItem(2);
        row(latest().getListView(), 9).findViewById(R.id.button3).performClick();
        shadowOf(latest()).clickOnItem(0);
        // The neutral button picks Default and the positive button confirms it, so key 24 is named
        // "Default" again.
        click(latest(), DialogInterface.BUTTON_NEUTRAL);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Default", main.music.getNoteName(0, 24));
    }

    @Test
    public void partsAndInstrumentsLoadRenameRemoveAndTheTrackMenu() throws Exception {
        start();
        File sine = wav();
        main.showInstrumentDialog(true);
        ListView parts = latest().getListView();
        MusicTrack right1 = main.music.findTrack(0, "Right 1");
        // Row 8 of the parts list is Right 1; its checkbox switches the part on.
        row(parts, 8).findViewById(R.id.checkbox).performClick();
        assertTrue(right1.active);

        // an instrument file loaded into part 1 from the instrument files' menu
        main.openMixerMenu();
        // Mixer-menu item 3 opens the instrument file browser. After the file is picked, item 3
        // loads it into Right 1, which moves Right 1 to the last program.
        shadowOf(latest()).clickOnItem(3);
        pick(sine.getName());
        shadowOf(latest()).clickOnItem(3);
        assertEquals(main.music.getStyleCount() - 1, right1.program);
        assertTrue(right1.active);

        // load an instrument file into the part, through its file browser
        row(parts, 8).findViewById(R.id.button1).performClick();
        pick(sine.getName());
        AlertDialog open = main.activeDialog;
        // Waits up to 2000 rounds of 5 ms, idling the main looper, until the dialog on show
        // changes, which marks the end of the load.
        for (int i = 0; i < 2000 && main.activeDialog == open; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(open, main.activeDialog);
        // The program is read before halting, then checked as the last index; play() confirms it
        // sounds.
        int program = right1.program;
        halt(main.music);
        assertEquals(main.music.getStyleCount() - 1, program);
        assertTrue(play()[0] > 0);

        // rename and remove that instrument in the part's instrument list
        main.showTrackDialog(1);
        ListView instruments = latest().getListView();
        // The instrument list has one row per program, so the row at `program` is the instrument
        // just loaded. Menu item 0 renames it, and item 1 with a confirm removes it.
        row(instruments, program).findViewById(R.id.button3).performClick();
        shadowOf(latest()).clickOnItem(0);
        AlertDialog rename = latest();
        ((EditText) shadowOf(rename).getView()).setText("Sine");
        click(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sine", main.music.getStyleName(program));
        row(instruments, program).findViewById(R.id.button3).performClick();
        shadowOf(latest()).clickOnItem(1);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        // Removing the last instrument makes the count equal its old index.
        assertEquals(program, main.music.getStyleCount());

        // the part's menu: mute waits for the access check, which refuses unpaid
        View menu = row(parts, 9).findViewById(R.id.button3);
        MusicTrack right2 = main.music.findTrack(0, "Right 2");
        menu.performClick();
        // Menu item 1 shows the "Full version" dialog instead and leaves sustain false. Calling
        // toggleMute(2) directly sets it.
        shadowOf(latest()).clickOnItem(1);
        assertEquals("Full version", title(latest()));
        assertFalse(right2.sustain);
        main.toggleMute(2);
        assertTrue(right2.sustain);

        // swap program: the part's instrument trades places with the one picked
        main.music.setNoteSample(60, sine.getPath(), (byte) 0);
        main.music.setNoteSample(60, sine.getPath(), (byte) 0);
        main.music.renameInstrument(2, "Other");
        main.updateInstruments();
        right2.setProgram(1);
        menu.performClick();
        // Menu item 2 and then list item 2 trade instruments 1 and 2: program 1 is now named
        // "Other", and the part points at 2.
        shadowOf(latest()).clickOnItem(2);
        shadowOf(latest()).clickOnItem(2);
        assertEquals("Other", main.music.getStyleName(1));
        assertEquals(2, right2.program);

        // One event is added to Right 2. Menu item 4, then item 5 with its choice 2, give Right 3
        // that single event and Right 2's program.
        right2.addEvent((short) 2, 1, 60, 100, 0, 100);
        menu.performClick();
        shadowOf(latest()).clickOnItem(4);
        menu.performClick();
        shadowOf(latest()).clickOnItem(5);
        shadowOf(latest()).clickOnItem(2);
        MusicTrack right3 = main.music.findTrack(0, "Right 3");
        assertEquals(1, right3.eventCount());
        assertEquals(right2.program, right3.program);
        assertEquals("Right 3", right3.name);

        menu.performClick();
        // Menu item 3, once confirmed, empties Right 2's events.
        shadowOf(latest()).clickOnItem(3);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, right2.eventCount());

        menu.performClick();
        // Menu items 0 and 6 both open dialogs titled with the part's name; item 6's list has
        // rows.
        shadowOf(latest()).clickOnItem(0);
        assertEquals("Right 2", title(latest()));
        menu.performClick();
        shadowOf(latest()).clickOnItem(6);
        assertNotEquals(0, list(latest()).getAdapter().getCount());
        assertEquals("Right 2", title(latest()));

        // the rhythm and chord mixer is a pro editor: unpaid, the upgrade is offered instead
        row(parts, 3).findViewById(R.id.button2).performClick();
        assertEquals("Full version", title(latest()));

        // the sound part's reset, confirmed, clears every part's events
        right2.addEvent((short) 2, 1, 60, 100, 0, 100);
        // Row 6's first button is the reset. Once confirmed, it empties the events of both Right 2
        // and Right 3.
        row(parts, 6).findViewById(R.id.button1).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, right2.eventCount());
        assertEquals(0, right3.eventCount());
    }
}

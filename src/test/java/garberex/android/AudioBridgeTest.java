/*
 * Two audio bridge tests under Robolectric. The first builds an effect dialog whose slider rows
 * change an EchoEffect, and the second renders through startExport with output driver 4. That
 * render writes resampled sample files into the sound pool's slots, and a note event then plays
 * the nearest slot at a pitch-corrected rate.
 */
package garberex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.tools.R;

import app.util.io.AudioController;
import garberex.audio.EchoEffect;
import garberex.audio.EffectChain;
import garberex.music.Music;
import garberex.music.MusicTest;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class AudioBridgeTest {

    @Test
    public void movingAnEffectSliderChangesTheEffect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioController audio = new AudioState().queryAudioProperties(activity);
        EchoEffect echo = new EchoEffect();
        EffectChain chain = new EffectChain();
        chain.addEffect(echo);
        // Opens a dialog listing effect 0's parameters as rows with a slider and a value text.
        chain.describeEffect(0, audio);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View row = dialog.getListView().getAdapter().getView(0, null, dialog.getListView());
        SeekBar bar = (SeekBar) row.findViewById(R.id.seekbar);
        TextView value = (TextView) row.findViewById(R.id.value);
        // volume 60 of 0..99
        assertEquals(99, bar.getMax());
        assertEquals(60, bar.getProgress());
        assertEquals("60", value.getText().toString());

        // one key step is a twentieth of the range
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // SeekBar's default key step is max/20 rounded: 99/20 = 4.95 rounds to 5, so 60 becomes
        // 65.
        assertEquals(65, echo.getVolume());
        assertEquals("65", value.getText().toString());
    }

    @Test
    public void sampleRendererFillsTheSoundSlotsThatDriver4PlaysNotesFrom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioState state = new AudioState();
        Music music = new Music(state.queryAudioProperties(activity));
        music.configureAudio(8000, 16, 2, 0);
        File folder = activity.getCacheDir();
        String wav = MusicTest.wav(folder, "a440", 440);
        assertTrue(music.setNoteSample(60, wav, (byte) 0));
        music.addTrack(0, (byte) 1).program = 1;
        music.setActive(music.getTrack(1), true);

        // driver 4 plays notes from the sound pool: the renderer fills slots 2..8 with octaves 3..9 of the layered programs
        music.outputDriver = 4;
        music.startExport(new int[]{0, 1}, -1, folder.getPath());
        // Waits up to about 10 s for all nine slot paths to appear.
        for (int wait = 0; wait < 1000 && state.soundPaths.size() < 9; wait++) Thread.sleep(10);
        int[] lengths = {129644, 65644, 33644, 17644, 9644, 5484, 3564};
        for (int octave = 3; octave < 10; octave++) {
            // Slot octave - 1 holds octave 3 to 9. ISO_8859_1 maps each byte to one char, so
            // string offsets equal byte offsets.
            String file = new String(Files.readAllBytes(new File(state.soundPaths.get(octave - 1)).toPath()), StandardCharsets.ISO_8859_1);
            // the sample at 2^(octave-5) speed; its first 10 ms are played five times over
            assertEquals(lengths[octave - 3], file.length());
            // After the 44-byte header, 320 bytes are one 10 ms block, which at 8000 frames a
            // second is 4 bytes a frame. Blocks 1 to 4 must equal block 0.
            for (int block = 1; block < 5; block++) assertEquals(file.substring(44, 364), file.substring(44 + 320 * block, 364 + 320 * block));
            // The bytes right after the five copies differ from the first block.
            assertNotEquals(file.substring(44, 364), file.substring(1644, 1964));
        }
        // Note 67 uses slot 4, octave 5 at speed 2^0 = 1, and plays at 2^(7/12) because it lies 7
        // semitones above the sample's note 60.
        music.sendEvent((short) 2, -1, 67, 100);
        List<ShadowSoundPool.Playback> played = shadowOf(state.soundPool).getPathPlaybacks(state.soundPaths.get(4));
        assertEquals(1, played.size());
        assertEquals(Math.pow(2, 7 / 12.0), played.get(0).rate, 1e-6);
    }
}

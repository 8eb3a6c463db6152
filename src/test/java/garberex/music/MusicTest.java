package garberex.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.io.AudioController;
import garberex.audio.AudioWriter;
import garberex.audio.EchoEffect;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** an audio device that gives 1024-byte buffers and runs no render thread: the test renders */
    static AudioController device() {
        AudioController audio = new AudioController();
        audio.enqueue((AudioController.Target) Proxy.newProxyInstance(AudioController.Target.class.getClassLoader(),
                new Class<?>[]{AudioController.Target.class}, (p, m, a) -> m.getName().startsWith("query") ? 1024
                        : m.getName().equals("isActive") ? false : m.getName().equals("resolveName") ? "" : null));
        return audio;
    }

    String wav() throws Exception {
        String path = new File(dir.getRoot(), "a440.wav").getPath();
        short[] pcm = new short[8000];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / 8000));
        AudioWriter writer = new AudioWriter(path, 1, 8000, 1, 16);
        writer.write(pcm, pcm.length);
        writer.close();
        return path;
    }

    /** a song as the app builds one: a sampled sound on key 60 and a keyboard track playing it */
    Music song() throws Exception {
        Music music = new Music(device());
        music.configureAudio(8000, 16, 2, 0);
        assertTrue(music.setNoteSample(60, wav(), (byte) 0));
        MusicTrack track = music.addTrack(0, (byte) 1);
        track.program = 1;
        track.name = "Keys";
        music.setActive(track, true);
        music.startPlayback();
        return music;
    }

    static short[] play(Music music, int key) {
        music.sendEvent((short) 2, -1, key, 100);
        music.renderBlock(false);
        return music.outBuffer.clone();
    }

    static int peak(short[] pcm) {
        int peak = 0;
        for (short s : pcm) peak = Math.max(peak, Math.abs(s));
        return peak;
    }

    @Test
    public void noteSentToANewMusicSounds() throws Exception {
        Music music = song();
        music.renderBlock(false);
        assertEquals(0, peak(music.outBuffer));
        assertTrue(peak(play(music, 60)) > 1000);
        music.shutdown();
    }

    @Test
    public void songSavedLoadsBackAndOtherFilesAreRefused() throws Exception {
        Music music = song();
        // as the song dialog sets them; extraLines come with a loaded song
        music.title = "Title";
        music.author = "Genre";
        music.notes = "Artist";
        music.extraLines = new String[]{"more"};
        music.tempo = 123;
        String path = new File(dir.getRoot(), "song.mus").getPath();
        music.saveFile(path);
        short[] sound = play(music, 60);

        Music loaded = new Music(device());
        loaded.configureAudio(8000, 16, 2, 0);
        assertTrue(loaded.loadFile(path, false));
        assertEquals("Title", loaded.title);
        assertEquals("more", loaded.extraLines[0]);
        assertEquals(123, loaded.tempo);
        assertEquals(2, loaded.getStyleCount());
        assertEquals("a440 (Audio)", loaded.getStyleName(1));
        assertEquals(1, loaded.getSettingCount());
        assertEquals(2, loaded.getTrackCount(0));
        assertEquals("Keys", loaded.getTrack(1).name);
        assertEquals(1, loaded.getTrack(1).program);
        // the loaded sample sits in native memory and is mixed there, as the Java path mixes it
        assertArrayEquals(sound, play(loaded, 60));

        String style = new File(dir.getRoot(), "style.ins").getPath();
        music.saveStyle(1, "", style);
        assertFalse(loaded.loadFile(style, false));
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.setLength(file.length() / 2);
        }
        assertFalse(loaded.loadFile(path, false));
        music.shutdown();
        loaded.shutdown();
    }

    @Test
    public void settingsAndRegistrationsApply() throws Exception {
        Music music = song();
        play(music, 60);
        int pitch = music.getTrack(1).player.channels[0].Pitch;
        double[] curve = new double[24];
        java.util.Arrays.fill(curve, 12.0);
        music.setTuning(0, curve);
        assertArrayEquals(curve, music.getTuning(0), 0);
        music.setAllMuted(false);
        play(music, 60);
        assertEquals(2 * pitch, music.getTrack(1).player.channels[1].Pitch, 2);

        // a registration keeps the master chain's effects and its chord table
        music.volumeEnv.active = true;
        music.volumeEnv.addEffect(new EchoEffect());
        music.storeSetting(1);
        Settings2 slot = music.getTrack(0).slotSettings[1];
        slot.chordType = 3;
        slot.chordMap[0] = 0x55;
        music.volumeEnv.removeEffect(2);
        music.recallOptions[20] = true;
        music.recallSetting(1);
        assertEquals("Echo delay", music.volumeEnv.getEffectName(2));
        assertEquals(3, music.setIndex);
        assertEquals(0x55, Music.chordTable[Music.chordTable.length - 1][0]);
        music.shutdown();
    }

    @Test
    public void chordTableParsesAndHeldKeysAreRecognised() throws Exception {
        Music music = new Music(device());
        music.parseChordTable("Maj 0 4 7\nmin 0 3 7\r\n7 0 4 7 10");
        MusicTrack chords = music.addTrack(0, (byte) 3);
        music.setActive(chords, true);
        music.sendEvent((short) 2, -1, 57, 100);
        music.sendEvent((short) 2, -1, 60, 100);
        assertEquals("", music.getCurrentChord());
        music.sendEvent((short) 2, -1, 64, 100);
        assertEquals("A min", music.getCurrentChord());
        assertTrue(music.isOutputActive());
        music.sendEvent((short) 2, -1, 67, 100);
        assertEquals("C Maj", music.getCurrentChord());
        music.sendEvent((short) 1, -1, 57, 0);
        music.sendEvent((short) 1, -1, 64, 0);
        assertEquals("", music.getCurrentChord());
        assertFalse(music.isOutputActive());
    }
}

/*
 * Tests Music end to end with a fake audio device built as a proxy of AudioController.Target, so
 * the tests render every block themselves and read outBuffer or the track channels. Helpers make a
 * one-second 8000 Hz sine WAV and a song with that sample on key 60 played by an active keyboard
 * track. The tests cover playing a note, saving and loading songs and instruments, tuning and
 * registrations, chord recognition, recording and replaying a performance, rendering to WAV and
 * MP3, live output capture and microphone recording. Several helpers are shared with ArrangerTest.
 */
package garberex.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.util.io.AudioController;
import garberex.android.AudioState;
import garberex.audio.AudioWriter;
import garberex.audio.EchoEffect;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** an audio device that gives 1024-byte buffers and runs no render thread: the test renders */
    static AudioController device() {
        return device(new ArrayList<>());
    }

    /** the same, noting each sound it is asked to load (setLabel) or play (configureEffect) */
    static AudioController device(List<String> sounds) {
        AudioController audio = new AudioController();
        // The handler answers every Target method: query methods give 1024, isActive false,
        // resolveName an empty string, all others null.
        audio.enqueue((AudioController.Target) Proxy.newProxyInstance(AudioController.Target.class.getClassLoader(),
                new Class<?>[]{AudioController.Target.class}, (p, m, a) -> {
                    // Only setLabel and configureEffect calls are noted, as the method name
                    // followed by the arguments.
                    if (m.getName().equals("setLabel") || m.getName().equals("configureEffect")) sounds.add(m.getName() + Arrays.toString(a));
                    return m.getName().startsWith("query") ? 1024
                        : m.getName().equals("isActive") ? false : m.getName().equals("resolveName") ? "" : null;
                }));
        return audio;
    }

    String wav() throws Exception {
        return wav(dir.getRoot(), "a440", 440);
    }

    /** a second of a sine tone, 8000 Hz mono */
    public static String wav(File dir, String name, int hz) throws IOException {
        String path = new File(dir, name + ".wav").getPath();
        short[] pcm = new short[8000];
        // Amplitude 12000 stays below 16-bit full scale and well above the 1000 that tests treat
        // as audible.
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) (12000 * Math.sin(2 * Math.PI * hz * i / 8000));
        AudioWriter writer = new AudioWriter(path, 1, 8000, 1, 16);
        writer.write(pcm, pcm.length);
        writer.close();
        return path;
    }

    /** a new style with its "Variation 1", as the engine makes one */
    public static int style(Music music, String name) {
        return music.sequencer.createDefaults(name);
    }

    /** a song as the app builds one: a sampled sound on key 60 and a keyboard track playing it */
    Music song() throws Exception {
        Music music = new Music(device());
        music.configureAudio(8000, 16, 2, 0);
        // Key 60 gets the sample; the returned flag says whether the file loaded.
        assertTrue(music.setNoteSample(60, wav(), (byte) 0));
        MusicTrack track = music.addTrack(0, (byte) 1);
        // Program 1 is the instrument the sample was placed in, so this track plays it.
        track.program = 1;
        track.name = "Keys";
        music.setActive(track, true);
        music.startPlayback();
        return music;
    }

    static short[] play(Music music, int key) {
        music.sendEvent((short) 2, -1, key, 100);
        music.renderBlock(false);
        // Returns a copy so later blocks cannot change what the caller compares.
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
        // Before any note the first block is silent.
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
        // Two styles, the a440 sample sitting at index 1 and named after its file with (Audio).
        assertEquals(2, loaded.getStyleCount());
        assertEquals("a440 (Audio)", loaded.getStyleName(1));
        assertEquals(1, loaded.getSettingCount());
        // Group 0 holds two tracks, the keyboard track at index 1.
        assertEquals(2, loaded.getTrackCount(0));
        assertEquals("Keys", loaded.getTrack(1).name);
        assertEquals(1, loaded.getTrack(1).program);
        // the loaded sample sits in native memory and is mixed there, as the Java path mixes it
        assertArrayEquals(sound, play(loaded, 60));

        String style = new File(dir.getRoot(), "style.ins").getPath();
        music.saveStyle(1, "", style);
        // A style file is not a song and is refused; a song cut to half its length is refused as
        // well.
        assertFalse(loaded.loadFile(style, false));
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // Halving the length truncates the file in place.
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
        // Pitch of the channel that played the first note, before any tuning.
        int pitch = music.getTrack(1).player.channels[0].Pitch;
        double[] curve = new double[24];
        java.util.Arrays.fill(curve, 12.0);
        // Twelve semitones in all 24 entries raise every note an octave.
        music.setTuning(0, curve);
        assertArrayEquals(curve, music.getTuning(0), 0);
        music.setAllMuted(false);
        play(music, 60);
        // The next note takes channel 1, and an octave up doubles its pitch, within 2.
        assertEquals(2 * pitch, music.getTrack(1).player.channels[1].Pitch, 2);

        // a registration keeps the master chain's effects and its chord table
        music.volumeEnv.active = true;
        // The echo added lands at position 2 of the master chain.
        music.volumeEnv.addEffect(new EchoEffect());
        // storeSetting fills slot 1 of track 0's slotSettings, which is then edited directly.
        music.storeSetting(1);
        Settings2 slot = music.getTrack(0).slotSettings[1];
        slot.chordType = 3;
        slot.chordMap[0] = 0x55;
        // Removed before recalling, so the echo can only come back from the stored slot.
        music.volumeEnv.removeEffect(2);
        music.recallOptions[20] = true;
        music.recallSetting(1);
        assertEquals("Echo delay", music.volumeEnv.getEffectName(2));
        // The chordType of 3 set on the slot comes back as setIndex.
        assertEquals(3, music.setIndex);
        // The slot's chordMap value ends up in the last row of the static chord table.
        assertEquals(0x55, Music.chordTable[Music.chordTable.length - 1][0]);
        music.shutdown();
    }

    @Test
    public void chordTableParsesAndHeldKeysAreRecognised() throws Exception {
        Music music = new Music(device());
        // Lines may end in \n or \r\n; three chords parse.
        music.parseChordTable("Maj 0 4 7\nmin 0 3 7\r\n7 0 4 7 10");
        MusicTrack chords = music.addTrack(0, (byte) 3);
        music.setActive(chords, true);
        music.sendEvent((short) 2, -1, 57, 100);
        music.sendEvent((short) 2, -1, 60, 100);
        // Two keys, A and C, match no chord.
        assertEquals("", music.getCurrentChord());
        music.sendEvent((short) 2, -1, 64, 100);
        // A, C and E match min on A, and a recognised chord turns the output on.
        assertEquals("A min", music.getCurrentChord());
        assertTrue(music.isOutputActive());
        music.sendEvent((short) 2, -1, 67, 100);
        // With A, C, E and G held the result is C Maj: the table's four-note chord does not fit,
        // while C, E, G fits Maj.
        assertEquals("C Maj", music.getCurrentChord());
        music.sendEvent((short) 1, -1, 57, 0);
        music.sendEvent((short) 1, -1, 64, 0);
        // With only C and G left no chord matches and the output goes off.
        assertEquals("", music.getCurrentChord());
        assertFalse(music.isOutputActive());
    }

    static String read(String path) throws Exception {
        // ISO-8859-1 maps each byte to one char, so strings compare byte for byte and string
        // offsets stay byte offsets.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
    }

    /** the keys that sound on the track: open channels */
    static String sounding(MusicTrack track) {
        String keys = "";
        // Only the first channelCount channels are looked at.
        for (int i = 0; i < track.player.channelCount; i++) if (!track.player.channels[i].Close) keys += track.player.channels[i].Key;
        return keys;
    }

    @Test
    public void instrumentLoadedFromWavPlaysSavesReloadsAndExportsItsSample() throws Exception {
        Music[] music = new Music[2];
        for (int i = 0; i < 2; i++) {
            music[i] = new Music(device());
            music[i].configureAudio(8000, 16, 2, 0);
            // Two alike Musics: the first saves the instrument, the second loads it.
            music[i].setActive(music[i].addTrack(0, (byte) 1), true);
            music[i].startPlayback();
        }
        // as the instrument menu loads a WAV onto key 60 of the track's own instrument
        MusicTrack keys = music[0].getTrack(1);
        // True only if the WAV loads; the instrument is then named after the file with (Audio).
        assertTrue(music[0].loadTrackStyleByIndex(keys, 60, wav(), (byte) 0));
        assertEquals("a440 (Audio)", music[0].getStyleName(keys.program));
        short[] sound = play(music[0], 60);
        assertTrue(peak(sound) > 1000);
        String path = new File(dir.getRoot(), "a440.Instrument").getPath();
        music[0].saveStyle(keys.program, "", path);
        // The file begins with the tag Music Studio Instrument followed by a NUL.
        assertTrue(read(path).startsWith("Music Studio Instrument\0"));

        MusicTrack other = music[1].getTrack(1);
        assertTrue(music[1].loadTrackStyle(other, path, false));
        assertEquals("a440 (Audio)", music[1].getStyleName(other.program));
        // The reloaded instrument plays the same block, sample for sample.
        assertArrayEquals(sound, play(music[1], 60));
        String export = new File(dir.getRoot(), "export.wav").getPath();
        music[1].saveSample(other.program, 60, export);
        // The exported sample is byte-identical to the WAV first loaded.
        assertEquals(read(wav()), read(export));
    }

    @Test
    public void performanceRecordedInMode4PlaysBack() throws Exception {
        Music music = song();
        MusicTrack keys = music.getTrack(1);
        // the record button: transport mode 4 from the start
        music.startSequence(0, 4, false);
        for (int block = 0; block < 80; block++) {
            // Acts on blocks 10, 30, 50 and 70: presses on 10 and 50, releases on 30 and 70, key
            // 60 before block 40 and 67 after.
            if (block % 20 == 10) music.sendEvent((short) (block % 40 == 10 ? 2 : 1), -1, block < 40 ? 60 : 67, 100);
            music.renderBlock(false);
        }
        music.stopAndReset(0);
        String events = "";
        for (Event e : keys.events) events += e.type + ":" + e.end + "@" + e.position + "+" + e.duration + " ";
        // Blocks are 10 ticks, so block 10 records at 100; each press records a length of 201 and
        // each release 0.
        assertEquals("2:60@100+201 1:60@300+0 2:67@500+201 1:67@700+0 ", events);
        // Stopping returns playMode to 0.
        assertEquals(0, music.playMode);

        // the play menu: stopAll, rewind, play(0, 3, false)
        music.stopAll();
        music.rewind();
        music.startSequence(0, 3, false);
        String heard = "";
        for (int block = 0; block < 80; block++) {
            music.renderBlock(false);
            // Samples the sounding keys at blocks 5, 15 … 75: 60 while ticks 100 to 300 play, 67
            // from 500 to 700.
            if (block % 10 == 5) heard += sounding(keys) + ",";
        }
        assertEquals(",60,60,,,67,67,,", heard);
        assertEquals(0, music.playMode);
    }

    @Test
    public void songRendersToWavAndMp3() throws Exception {
        Music music = song();
        MusicTrack keys = music.getTrack(1);
        // Press at 100 with length 200, release at 300.
        keys.addEvent((short) 2, 1, 60, 100, 100, 200);
        keys.addEvent((short) 1, 1, 60, 0, 300, 0);
        String path = new File(dir.getRoot(), "song.wav").getPath();
        music.recordToFile(path, 1, 7, 2, 128000, 8000);
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", read(path).substring(0, 4));
        // Offsets in the 44-byte WAV header: channels at 22, rate at 24, data size at 40.
        assertEquals(2, wav.getShort(22));
        assertEquals(8000, wav.getInt(24));
        assertEquals(wav.capacity() - 44, wav.getInt(40));
        // 10 ms blocks of stereo 16 bit: silence until the note at 100 ms
        assertEquals(0, wav.getInt(40) % 320);
        short[] pcm = new short[wav.getInt(40) / 2];
        wav.position(44);
        wav.asShortBuffer().get(pcm);
        // 1600 shorts are 800 stereo frames, the first 100 ms, which are silent; the next 100 ms
        // hold the note.
        assertEquals(0, peak(Arrays.copyOf(pcm, 1600)));
        assertTrue(peak(Arrays.copyOfRange(pcm, 1600, 3200)) > 1000);
        assertEquals(0, pcm[pcm.length - 1]);

        String mp3 = new File(dir.getRoot(), "song.mp3").getPath();
        music.exportDefault(mp3, 2);
        byte[] bytes = Files.readAllBytes(new File(mp3).toPath());
        // MPEG-1 layer III frames at 128 kbit/s
        assertEquals((byte) 0xFF, bytes[0]);
        // Masking off the low bit ignores the frame's CRC flag; masking with 0xF0 keeps only the
        // bitrate field of the third byte.
        assertEquals(0xFA, bytes[1] & 0xFE);
        assertEquals(0x90, bytes[2] & 0xF0);
        assertTrue(bytes.length > 4000);
    }

    @Test
    public void liveOutputIsRecordedAsTheDevicePlaysIt() throws Exception {
        String device = new File(dir.getRoot(), "device.raw").getPath();
        // The property names a file that receives what the device plays; it is cleared in finally
        // so later tests run without it.
        System.setProperty("nopensl.output", device);
        try {
            Music music = new Music(device());
            // the output's rate and frames per buffer, as AudioState asks the AudioManager; OpenSL calls back
            music.audio.author = "8000";
            music.audio.note = "80";
            // Output driver 1 selects OpenSL, confirmed by useOpenSL after startPlayback.
            music.outputDriver = 1;
            music.configureAudio(8000, 16, 2, 0);
            assertTrue(music.setNoteSample(60, wav(), (byte) 0));
            music.addTrack(0, (byte) 1).program = 1;
            music.setActive(music.getTrack(1), true);
            music.startPlayback();
            assertTrue(music.useOpenSL);
            String path = new File(dir.getRoot(), "live.wav").getPath();
            music.startRecording(path, 1, 7, 2, 128000, 8000);
            music.sendEvent((short) 2, -1, 60, 100);
            // Real time passes here, since OpenSL calls back on its own thread.
            Thread.sleep(300);
            music.stopPlayback();
            music.stopRecording();
            // Skips the 44-byte WAV header.
            String recorded = read(path).substring(44);
            // At least one 10 ms block of 320 bytes was recorded.
            assertTrue(recorded.length() >= 320);
            // The recorded bytes appear unchanged in what the device was given.
            assertTrue(read(device).contains(recorded));
            short[] pcm = new short[recorded.length() / 2];
            ByteBuffer.wrap(recorded.getBytes(StandardCharsets.ISO_8859_1)).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
            assertTrue(peak(pcm) > 1000);
        } finally {
            System.clearProperty("nopensl.output");
        }
    }

    @Test
    public void microphoneGoesThroughTheInputChainIntoTheRecording() throws Exception {
        int[] reads = {0};
        // a stereo microphone that gives a 500 Hz tone on both sides, 5 ms a read
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Halving the index in whole numbers gives both sides of a frame the same value,
                // and a period of 16 frames is 500 Hz at 8000 Hz; the index runs on across reads,
                // so successive blocks join without a break.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (10000 * Math.sin(Math.PI * ((reads[0] * size + i) / 2) / 8));
                reads[0]++;
                try { Thread.sleep(10); } catch (InterruptedException e) { }
                return size;
            }
        });
        try {
            // Here the device is the AudioController that AudioState builds from an activity, not
            // the proxy, and the microphone is the shadowed AudioRecord.
            Music music = new Music(new AudioState().queryAudioProperties(Robolectric.buildActivity(Activity.class).setup().get()));
            music.configureAudio(8000, 16, 2, 0);
            MusicTrack mic = music.addTrack(0, (byte) 2);
            music.setActive(mic, true);
            // no output thread: the test renders and reads the blocks where the engine writes them
            music.prepareBuffers(true);
            music.startSequence(0, 4, false);
            music.openOutput(1, 2);
            // Waits up to ten seconds for 40 microphone reads.
            for (int wait = 0; wait < 1000 && reads[0] < 40; wait++) Thread.sleep(10);
            music.closeOutput();
            // Waits for the mix thread to finish before recording stops and the events are read.
            music.mixThread.join();
            music.stopAndReset(0);
            // the blocks read are joined into one sample event
            assertEquals(1, mic.events.size());
            short[] recorded = mic.events.get(0).payload.data.samples;
            // The recorded length is a whole number of 80-short units and at least 3200 shorts.
            assertTrue(recorded.length >= 3200 && recorded.length % 80 == 0);
            assertEquals(recorded.length / 2, mic.events.get(0).payload.data.frameCount);
            // 160 shorts, 80 stereo frames, per rendered block.
            int blocks = recorded.length / 160;
            // Each recorded sample equals the source formula at the same index, so no read was
            // lost or repeated.
            for (int i = 0; i < recorded.length; i++) assertEquals((short) (10000 * Math.sin(Math.PI * (i / 2) / 8)), recorded[i]);

            // Mode 3 plays the recorded sequence back.
            music.startSequence(0, 3, true);
            // the tone's blocks, then its last frame once more, then silence
            for (int block = 0; block < blocks + 3; block++) {
                music.renderBlock(false);
                // The block at index blocks is skipped, as it holds the tone's last frame once
                // more.
                if (block != blocks) assertEquals(block < blocks, peak(music.outBuffer) > 1000);
            }
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }
}

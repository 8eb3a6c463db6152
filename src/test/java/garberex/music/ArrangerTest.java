/*
 * Exercises the style arranger of Music. A style with sections and an imported audio loop is saved
 * to a file and loaded into another Music, then played while chords are held, so the bass follows
 * the chord and sections change at section ends. Each test drives the engine itself, rendering
 * blocks until playTime reaches a tick and reading the mixed block and the open channels of each
 * section's tracks. Sections are SongEntry items in music.sequencer, found by style index and type
 * byte; tracks belong to a section through its index.
 */
package garberex.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import garberex.audio.AudioWriter;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrangerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** a Music as the app starts one: a chord table, a bass sound (style 1) and a chord track that follows the keys */
    Music music() throws Exception {
        // The device from MusicTest runs no render thread, so nothing plays until the test
        // renders.
        Music music = new Music(MusicTest.device());
        music.configureAudio(8000, 16, 2, 0);
        // Two chords only, Maj and min, as intervals from the root.
        music.parseChordTable("Maj 0 4 7\nmin 0 3 7");
        // The bass sample goes on key 60; every section track below uses program 1 to play it.
        assertTrue(music.setNoteSample(60, MusicTest.wav(dir.getRoot(), "bass", 220), (byte) 0));
        music.setActive(music.addTrack(0, (byte) 3), true);
        music.startPlayback();
        return music;
    }

    /** two seconds of mono 8000 Hz silence with a burst every 250 ms */
    String loop() throws Exception {
        String path = new File(dir.getRoot(), "loop.wav").getPath();
        short[] pcm = new short[16000];
        // Bursts of 200 samples, 25 ms, at the start of each 2000-sample window, 250 ms apart;
        // 16000 samples make eight bursts.
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) (i % 2000 < 200 ? 15000 * Math.sin(i * 0.3) : 0);
        AudioWriter writer = new AudioWriter(path, 1, 8000, 1, 16);
        writer.write(pcm, pcm.length);
        writer.close();
        return path;
    }

    static MusicTrack track(Music music, SongEntry section, int... notes) {
        // A new track in the given section; notes come as key and position pairs, each added as a
        // type 2 event of velocity 100 and length 900.
        MusicTrack track = music.sequencer.create(section.index);
        track.program = 1;
        for (int i = 0; i < notes.length; i += 2) track.addEvent((short) 2, i + 1, notes[i], 100, notes[i + 1], 900);
        return track;
    }

    /** the style "Pop": two bars of bass (Variation 1), a fill, an ending and an imported loop (Variation 2) */
    int pop(Music music) throws Exception {
        // createDefaults makes the style with its Variation 1, found below by type 0x20.
        int pop = music.sequencer.createDefaults("Pop");
        SongEntry main = music.sequencer.findVariationWith(pop, 0x20);
        // The main section lasts 2000 ticks, with bass keys 64 at 0 and 60 at 1000.
        main.end = 2000;
        track(music, main, 64, 0, 60, 1000);
        // Fill 1 is type 0x30, lasting 1000, with key 67 at 0 and at 500.
        track(music, music.sequencer.createVariation(11, pop, "Fill 1", (byte) 0x30, (byte) 1, false, true, 0, 1000, -1, 0, 0, 0,
                (byte) 0, (byte) 0), 67, 0, 67, 500);
        // Ending 1 is type 0x50 with key 48 at the start.
        track(music, music.sequencer.createVariation(12, pop, "Ending 1", (byte) 0x50, (byte) 1, false, false, 0, 1000, 0, 0, 0, 0,
                (byte) 0, (byte) 0), 48, 0);
        // Adding the loop to an existing style returns that style's index.
        assertEquals(pop, music.addSongFile(loop(), pop, 0x21, true));
        return pop;
    }

    /** what a style holds: its sections in order, their tracks with their sounds and events */
    static String describe(Music music, int style) {
        StringBuilder text = new StringBuilder();
        for (SongEntry entry : music.sequencer.variations) {
            // Both index and altIndex count, so the style's own entry and its sections are all
            // listed, each line giving name, type, end and visible.
            if (entry.index != style && entry.altIndex != style) continue;
            text.append(entry.name).append(' ').append(entry.type).append(' ').append(entry.end).append(entry.visible).append('\n');
            for (MusicTrack track : music.sequencer.tracksOf(entry.index)) {
                text.append(music.getStyleName(track.program)).append(music.getStyleGroup(track.program)).append(':');
                // Events print as key@position+duration, e.g. 67@500+900, with the key held in the
                // end field.
                for (Event e : track.events) text.append(' ').append(e.end).append('@').append(e.position).append('+').append(e.duration);
                text.append('\n');
            }
        }
        return text.toString();
    }

    @Test
    public void styleAndSectionSavedLoadIntoAnotherMusic() throws Exception {
        Music a = music();
        int pop = pop(a);
        String style = new File(dir.getRoot(), "Pop.Style").getPath();
        // renameTrack with a style index and a path writes the style file.
        a.renameTrack(pop, "", style);
        byte[] bytes = Files.readAllBytes(new File(style).toPath());
        // The file starts with the text tag Music Studio Rhythm.
        assertEquals("Music Studio Rhythm", new String(bytes, 0, 19));
        assertEquals(5, bytes[32]);

        Music b = music();
        int loaded = b.importSong(style);
        // The loaded style must describe identically, so sections, sounds and events all survive
        // the trip.
        assertEquals(describe(a, pop), describe(b, loaded));
        assertEquals("Pop", b.sequencer.findVariation(loaded).name);
        // the loop's slices travel with the style, the bass keeps its sound's place
        assertEquals(3, b.getStyleCount());
        String slice = new File(dir.getRoot(), "a.wav").getPath(), copy = new File(dir.getRoot(), "b.wav").getPath();
        // Slot 2 holds the loop's slices in both Musics; key 64's slice must be byte-identical
        // after the trip.
        a.saveSample(2, 64, slice);
        b.saveSample(2, 64, copy);
        assertArrayEquals(Files.readAllBytes(new File(slice).toPath()), Files.readAllBytes(new File(copy).toPath()));
        // Importing the same file again returns the style already loaded.
        assertEquals(loaded, b.importSong(style));
        assertEquals(6, b.getSongCount());

        // a section goes into another style under the type it is given
        String section = new File(dir.getRoot(), "Fill.Section").getPath();
        // The section with index 11, Fill 1, is saved on its own as a group file.
        a.renameTrack(11, section);
        assertEquals("Music Studio Group", new String(Files.readAllBytes(new File(section).toPath()), 0, 18));
        int empty = b.sequencer.createDefaults("Empty");
        // A new style has its own entry and a Variation 1 of type 32, that is 0x20, ending at 0.
        assertEquals("Empty 0 0false\nVariation 1 32 0true\n", describe(b, empty));
        // The section is added under type 0x31, 49, rather than its saved 0x30; it keeps its end
        // of 1000 and both 67 notes.
        int fill = b.addTrackNamed(empty, (byte) 0x31, section);
        assertEquals(0x31, b.sequencer.findVariation(fill).type);
        assertEquals("Empty 0 0false\nVariation 1 32 0true\nFill 1 49 1000false\nbass (Audio)0: 67@0+900 67@500+900\n", describe(b, empty));
    }

    /**
     * Rendering goes in whole blocks, so playTime may pass the tick by up to one block.
     */
    static void until(Music music, int tick) {
        while (music.playTime < tick) music.renderBlock(false);
    }

    static void keys(Music music, int type, int... keys) {
        // Type 2 presses and type 1 releases each key, on channel -1 with velocity 100.
        for (int key : keys) music.sendEvent((short) type, -1, key, 100);
    }

    static String sounding(Music music, SongEntry section) {
        String keys = "";
        // Concatenates the sounding keys of every track in the section.
        for (MusicTrack track : music.sequencer.tracksOf(section.index)) keys += MusicTest.sounding(track);
        return keys;
    }

    @Test
    public void arrangerPlaysTheStyleChangingSectionsOnTheBarAndFollowingTheChord() throws Exception {
        Music a = music();
        String style = new File(dir.getRoot(), "Pop.Style").getPath();
        a.renameTrack(pop(a), "", style);
        Music b = music();
        int pop = b.importSong(style);
        SongEntry main = b.findSong(pop, 0x20), fill = b.findSong(pop, 0x30), ending = b.findSong(pop, 0x50);
        SlotGroup lane = b.sequencer.lanes[0];
        b.enabledA = true;

        // Event 201 with a section index asks the arranger to play that section.
        b.sendEventSimple((short) 201, main.index, 0);
        until(b, 200);
        assertSame(main, lane.primary);
        // the bass waits for a chord
        assertEquals(0, MusicTest.peak(b.outBuffer));
        keys(b, 2, 60, 64, 67);
        until(b, 300);
        assertEquals("C Maj", b.getCurrentChord());
        // With C major held the pattern plays as written: key 64 from tick 0.
        assertEquals("64", sounding(b, main));
        assertTrue(MusicTest.peak(b.outBuffer) > 1000);
        // the lowest note of the variation
        assertEquals(60, main.param3);

        until(b, 1250);
        // By 1250 the note written at 1000 sounds instead.
        assertEquals("60", sounding(b, main));
        // The fill is asked for mid-section; main keeps playing until its end at 2000, and the
        // switch shows by 2010.
        b.sendEventSimple((short) 201, fill.index, 0);
        until(b, 2000);
        assertSame(main, lane.primary);
        until(b, 2010);
        assertSame(fill, lane.primary);
        until(b, 2020);
        // The fill's first note, 67, sounds just after the switch.
        assertEquals("67", sounding(b, fill));
        // the fill returns to the variation on the next bar
        until(b, 3020);
        // Fill 1 lasts 1000 from 2000, so by 3020 main is primary again and plays its 64.
        assertSame(main, lane.primary);
        assertEquals("64", sounding(b, main));

        // F major with the keys held: the bass note moves with the chord
        keys(b, 1, 60, 64, 67);
        // Releasing C E G before pressing F A C changes the chord with no gap in which none is
        // held.
        keys(b, 2, 65, 69, 72);
        until(b, 3200);
        assertEquals("F Maj", b.getCurrentChord());
        // The written 64 moves up five semitones, C to F, giving 69.
        assertEquals("69", sounding(b, main));

        b.sendEventSimple((short) 201, ending.index, 0);
        until(b, 4020);
        assertSame(ending, lane.primary);
        // The ending's 48 moves the same way, to 53.
        assertEquals("53", sounding(b, ending));
        until(b, 5010);
        // After the ending's 1000 ticks no section is primary, and by 6000 the output is silent.
        assertNull(lane.primary);
        until(b, 6000);
        assertEquals(0, MusicTest.peak(b.outBuffer));
    }

    @Test
    public void audioLoopImportedAsASectionPlaysTheLoopBack() throws Exception {
        Music music = music();
        // Style 0 and type 0 make the loop a new style named after its file.
        int style = music.addSongFile(loop(), 0, 0, true);
        assertEquals("loop", music.sequencer.findVariation(style).name);
        SongEntry section = music.findSong(style, 0x20);
        // The section's length is the two-second loop, 2000.
        assertEquals(2000, section.end);
        // twelve slices on keys 58 to 69, the last one takes what is left
        Instrument2 slices = music.styles.get(2);
        assertEquals("loop (Audio)", slices.name);
        assertEquals(2, slices.shape);
        // Splitting 16000 samples into 12 gives 1333 each, and the last slice holds 16000 − 11 ×
        // 1333 = 1337.
        for (int key = 58; key < 70; key++) assertEquals(key < 69 ? 1333 : 1337, slices.sounds[0].samples[key].data.frameCount);
        MusicTrack track = music.sequencer.tracksOf(section.index).get(0);
        assertEquals(2, music.getStyleGroup(track.program));
        assertEquals(12, track.events.size());
        assertEquals(69, track.events.get(11).end);
        // Slice positions step by 2000 / 12 = 166 in whole numbers, so slice 11, key 69, starts at
        // 1826.
        assertEquals(166 * 11, track.events.get(11).position);

        // the section plays a burst every 250 ms, and again after two seconds
        music.sendEventSimple((short) 201, section.index, 0);
        List<Integer> onsets = new ArrayList<>();
        boolean loud = false;
        for (int block = 0; block < 400; block++) {
            music.renderBlock(false);
            // Counts rising edges of the block peak; loud holds the previous block's state, so a
            // burst spanning two blocks counts once.
            if (!loud && MusicTest.peak(music.outBuffer) > 1000) onsets.add(block);
            loud = MusicTest.peak(music.outBuffer) > 1000;
        }
        assertEquals(16, onsets.size());
        // Blocks are 10 ms, so onsets fall 25 blocks apart, within 2, across both passes of the
        // loop.
        for (int k = 0; k < 16; k++) assertEquals(25 * k, onsets.get(k), 2);
    }

    @Test
    public void metronomeClicksOnTheBeatAndAccentsTheBar() {
        List<String> sounds = new ArrayList<>(), clicks = new ArrayList<>();
        // The device notes each sound it is asked to play, so clicks can be paired with the
        // playTime of the block that asked.
        Music music = new Music(MusicTest.device(sounds));
        music.configureAudio(8000, 16, 2, 0);
        music.startPlayback();
        music.metronomeClick = true;
        music.metronomeAccent = true;
        // Takes one noted sound per block and pairs it with that block's playTime.
        while (music.playTime < 5000) {
            music.renderBlock(false);
            if (!sounds.isEmpty()) clicks.add(music.playTime + " " + sounds.remove(0));
        }
        // sound -1 is the click (metronome1), -2 the accent (metronome0)
        String click = " configureEffect[-1, 0.25, 0.25, 0, 1.0]", accent = " configureEffect[-2, 0.25, 0.25, 0, 1.0]";
        // A click every 1000 ticks, the one at 4000 being the accent.
        assertEquals(Arrays.asList("1000" + click, "2000" + click, "3000" + click, "4000" + accent, "5000" + click), clicks);
    }
}

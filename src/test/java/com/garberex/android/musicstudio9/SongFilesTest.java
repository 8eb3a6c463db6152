/*
 * Drives MainActivity through the Song submenu of the data menu under Robolectric and checks the
 * files, recordings and song fields that result. The helpers songMenu, export and tab open menu
 * rows, pick taps file-browser entries, and await spins the main looper while worker threads
 * finish. Each helper acts on the dialog shown last, so calls must follow the order in which the
 * screens appear. recordNote gives the song one audible note so that exports and recordings
 * contain sound. read and peak inspect the written files, and stop() ends the activity that each
 * test started.
 */
package com.garberex.android.musicstudio9;

import static com.garberex.android.musicstudio9.MainActivityTest.appFolder;
import static com.garberex.android.musicstudio9.MainActivityTest.click;
import static com.garberex.android.musicstudio9.MainActivityTest.latest;
import static com.garberex.android.musicstudio9.MainActivityTest.saveSet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import garberex.music.Music;
import garberex.music.MusicTest;
import garberex.music.MusicTrack;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The song's files and recordings, from the main menu's Song row. */
@RunWith(RobolectricTestRunner.class)
public class SongFilesTest {

    /**
     * Set by each test from MainScreen.start(). It stays null if a test fails before starting, and
     * stop() checks for that.
     */
    MainActivity main;

    @After
    public void stop() {
        if (main != null) MainScreen.stop(main);
    }

    /** The Song menu's row. */
    void songMenu(int row) {
        // Opens the data menu, then its entry at index 4, the Song row, whose submenu becomes the
        // dialog shown last. The final idle runs whatever the chosen row posted.
        shadowOf(main).clickMenuItem(R.id.action_data);
        shadowOf(latest()).clickOnItem(4);
        shadowOf(latest()).clickOnItem(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Export menu row, then the file's name (without its extension) and OK. */
    void export(int row, String name) {
        songMenu(0);
        shadowOf(latest()).clickOnItem(row);
        // The field takes a full path without an extension: the first test exports Tune and then
        // reads Tune.Music.
        main.fileNameEdit.setText(new File(main.exportFolder, name).getPath());
        click(latest(), DialogInterface.BUTTON_POSITIVE);
    }

    /** The Song menu's Files, its tab: 0 open, 1 import, 2 export. */
    void tab(int index) {
        songMenu(1);
        ((android.view.ViewGroup) shadowOf(latest()).getView()).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry of the file browser shown last. */
    static void pick(String name) {
        ListView list = latest().getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i).equals(name)) adapter.getView(i, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (a worker thread posts to it). */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 2000 rounds of 5 ms, about ten seconds. The sleep gives the worker thread
        // real time, while idle() runs what it posted to the main looper.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked again after the loop, so a timeout fails the test instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    static String read(String path) throws IOException {
        // ISO-8859-1 maps each byte to the char of the same value from 0 to 255. Binary headers
        // and byte runs can then be matched as text; for example, a first byte 0xFF reads as char
        // 255.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
    }

    /** A note recorded in the song: key 60 plays a sine tone, from 100 ms for 200 ms. */
    static void recordNote(Music music) throws IOException {
        appFolder().mkdirs();
        String wav = MusicTest.wav(appFolder(), "tone", 440);
        // as the app loads a sample: the engine stops meanwhile
        music.stopPlayback();
        assertTrue(music.setNoteSample(60, wav, (byte) 0));
        MusicTrack keys = music.addTrack(0, (byte) 1);
        keys.program = music.getStyleCount() - 1;
        music.setActive(keys, true);
        keys.addEvent((short) 2, 1, 60, 100, 100, 200);
        // Playback restarts only after the sample, track and note are in place.
        music.startPlayback();
    }

    static int peak(String wav) throws IOException {
        ByteBuffer pcm = ByteBuffer.wrap(Files.readAllBytes(new File(wav).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int peak = 0;
        // Skips a 44-byte header, the size of a plain PCM WAV header, and reads 16-bit
        // little-endian samples. The i + 1 < capacity bound stops before a trailing odd byte, and
        // abs on the int-widened short turns -32768 into 32768 without overflow.
        for (int i = 44; i + 1 < pcm.capacity(); i += 2)
            peak = Math.max(peak, Math.abs(pcm.getShort(i)));
        return peak;
    }

    @Test
    public void theSongSavesUnderATypedNameAsksBeforeOverwritingOpensAgainAndASetLoads() throws Exception {
        // The set is saved before the activity starts, so the set browser later offers it as
        // Default.Set.
        saveSet("The set");
        main = MainScreen.start();
        main.music.title = "Take one";
        export(0, "Tune");
        String song = new File(main.exportFolder, "Tune.Music").getPath();
        assertTrue(read(song).startsWith("Music Studio Music\0"));
        assertTrue(read(song).contains("Take one"));

        // the name is taken: No keeps the file, Overwrite saves
        main.music.title = "Take two";
        export(0, "Tune");
        // A second export to a taken name shows a confirmation instead of writing.
        AlertDialog overwrite = latest();
        assertEquals("Tune.Music already exists. Overwrite it?", shadowOf(overwrite).getMessage().toString());
        click(overwrite, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(read(song).contains("Take one"));
        export(0, "Tune");
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(read(song).contains("Take two"));

        // Files, its Open tab: the song
        main.music.title = "Another";
        tab(0);
        pick("Export");
        pick("Tune.Music");
        // the loading dialog closes once the load thread has ended
        AlertDialog loading = latest();
        // Passing needs both the loaded title and a closed loading dialog. The dialog is captured
        // first because it is the one shown last after pick.
        await(() -> "Take two".equals(main.music.title) && !loading.isShowing());

        // the set menu's button: the set browser
        shadowOf(main).clickMenuItem(R.id.action_data);
        shadowOf(latest()).clickOnItem(4);
        // On this dialog the positive button opens the set browser.
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        pick("Default.Set");
        AlertDialog setLoading = latest();
        await(() -> "The set".equals(main.music.title) && !setLoading.isShowing());
    }

    @Test
    public void aSoundImportsAsAStyleThatPlays() throws Exception {
        main = MainScreen.start();
        recordNote(main.music);
        tab(1);
        pick("tone.wav");
        // The imported sound becomes a style named after the file, tone. pageIds at the same row
        // gives the song whose index is then selected.
        await(() -> main.pageItems.contains("tone"));
        int row = main.pageItems.indexOf("tone");
        int id = main.music.getSong(main.pageIds.get(row)).index;
        main.selectStyle(id);
        main.togglePlay();
        // The chosen style is playing once the engine reports it as the first patch.
        await(() -> main.music.getFirstPatch() == id);
    }

    @Test
    public void aFileOfAnotherKindIsRefused() throws Exception {
        main = MainScreen.start();
        appFolder().mkdirs();
        File text = new File(appFolder(), "notes.txt");
        Files.write(text.toPath(), "no song".getBytes());
        // Calls the chooser's callback directly with a .txt file, skipping the browser.
        new FileChooserListener(main).onFileSelected(text, 0);
        assertEquals("This file type is not supported.", shadowOf(latest()).getMessage().toString());
    }

    @Test
    public void theSongExportsAsMidiWaveMp3AndZipAndTheFileIsSharedRemovedOrDeleted() throws Exception {
        main = MainScreen.start();
        recordNote(main.music);
        main.music.title = "Tagged";

        songMenu(0);
        // Row 2 of the Export menu writes MIDI straight away, with no name dialog, and offers the
        // file for sharing.
        shadowOf(latest()).clickOnItem(2);
        String midi = read(main.exportFile);
        assertTrue(midi.startsWith("MThd"));
        // the recorded track is the song's second: channel 1, key 60, velocity 100
        assertTrue(midi.contains("\u0091\u003c\u0064"));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("content://" + main.getPackageName() + ".fileprovider",
                ((Uri) ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM)).toString()
                        .substring(0, 10 + main.getPackageName().length() + 13));

        String wave = new File(main.exportFolder, "Take.wav").getPath();
        export(5, "Take");
        // The wave export finishes on a worker thread and then shows a four-row list. Row 0
        // shares, row 1 moves the file (see the mp3 case) and row 2 deletes it (see the zip case).
        await(() -> latest().getListView() != null && latest().getListView().getCount() == 4);
        assertTrue(read(wave).startsWith("RIFF"));
        // A peak above 1000 shows that the note was rendered rather than silence.
        assertTrue(peak(wave) > 1000);
        shadowOf(latest()).clickOnItem(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        String mp3 = new File(main.exportFolder, "Take.mp3").getPath();
        export(4, "Take");
        await(() -> new File(mp3).isFile() && latest().getListView() != null && latest().getListView().getCount() == 4);
        // The song title Tagged must appear inside the mp3 file.
        assertTrue(read(mp3).contains("Tagged"));
        shadowOf(latest()).clickOnItem(1);
        // Row 1 moves the file out of the export folder into the public Music directory.
        assertFalse(new File(mp3).exists());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Take.mp3").isFile());

        songMenu(0);
        shadowOf(latest()).clickOnItem(3);
        String zip = new File(main.exportFolder, "Song.zip").getPath();
        await(() -> latest().getListView() != null && latest().getListView().getCount() == 4);
        assertTrue(read(zip).startsWith("PK") && read(zip).contains("Song.Set"));
        shadowOf(latest()).clickOnItem(2);
        assertFalse(new File(zip).exists());
    }

    @Test
    public void withNothingRecordedMp3ExportAndPlaySayItAndTheExportMenuComesBack() {
        main = MainScreen.start();
        songMenu(0);
        shadowOf(latest()).clickOnItem(4);
        assertTrue(shadowOf(latest()).getTitle().toString().equals("Export"));
        // The Export menu opens again on top, so the MP3 message is the second-to-last dialog
        // shown.
        AlertDialog message = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(ShadowAlertDialog.getShownDialogs().size() - 2);
        assertEquals("Export to MP3", shadowOf(message).getTitle());
        assertFalse(new File(main.exportFolder).list().length > 0);

        songMenu(4);
        shadowOf(latest()).clickOnItem(0);
        // Row 0 of the play menu reports that nothing was recorded and leaves the transport in
        // play mode 0.
        assertTrue(shadowOf(latest()).getMessage().toString().endsWith("nothing recorded"));
        assertEquals(0, main.music.playMode);
    }

    @Test
    public void theOutputAndTheMicrophoneRecordToFilesThatPlayBack() throws Exception {
        main = MainScreen.start();
        recordNote(main.music);
        // the engine's output: the folder browser puts the file into the chosen folder
        songMenu(2);
        shadowOf(latest()).clickOnItem(4);
        AlertDialog dialog = latest();
        // Only the file name is kept, so the full path can be checked after the folder is changed.
        String name = new File(main.fileNameEdit.getText().toString()).getName();
        ((View) shadowOf(dialog).getCustomTitleView()).findViewById(R.id.buttonC).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(latest(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(new File(main.recordFolder, name).getPath(), main.fileNameEdit.getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.music.isRecording());
        // Recording switches the activity to phase 7. The sleep lets about 300 ms of sound reach
        // the file before row 3 stops it.
        assertEquals(7, main.phase);
        Thread.sleep(300);
        songMenu(3);
        assertFalse(main.music.isRecording());
        String take = new File(main.recordFolder, name).getPath();
        // Char 255 is a raw first byte of 0xFF (see read). More than 1000 bytes shows that sound
        // was written.
        assertEquals(0xFF, read(take).charAt(0));
        assertTrue(new File(take).length() > 1000);

        // the microphone: asked for first, then MediaRecorder records into the file, the sound part kept out
        songMenu(2);
        shadowOf(latest()).clickOnItem(5);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        // Without RECORD_AUDIO granted, confirming creates no MediaRecorder.
        assertNull(main.recorder);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        songMenu(2);
        shadowOf(latest()).clickOnItem(5);
        String voice = main.fileNameEdit.getText().toString();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(main.recorder).getAudioSource());
        assertEquals(voice, shadowOf(main.recorder).getOutputPath());
        // Track name 12, the sound part, is switched off while the microphone records and switched
        // back on once row 3 stops it.
        assertFalse(main.music.findTrack(0, main.trackNames[12]).active);
        songMenu(3);
        assertNull(main.recorder);
        assertTrue(main.music.findTrack(0, main.trackNames[12]).active);

        // the play menu: the song from the start, then the recordings on two players that free themselves
        main.phase = 5;
        // the engine holds still meanwhile: unpaced here, it would play the short song out at once
        main.music.stopPlayback();
        songMenu(4);
        shadowOf(latest()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the play menu starts the song: transport mode 3, activity phase 7.
        assertEquals(3, main.music.playMode);
        assertEquals(7, main.phase);
        // One byte makes the voice file exist before a player opens it.
        Files.write(new File(voice).toPath(), new byte[] { 0 });
        // Robolectric's media player needs info registered for each source: 500 ms for the take
        // and 800 ms for the voice.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(800, 0));
        songMenu(4);
        // Play menu row 3 lists the recordings. Entry 0 goes to the primary player and entry 1 to
        // the secondary one.
        shadowOf(latest()).clickOnItem(3);
        shadowOf(latest()).clickOnItem(0);
        songMenu(4);
        shadowOf(latest()).clickOnItem(3);
        shadowOf(latest()).clickOnItem(1);
        assertNotNull(main.primaryPlayer);
        assertNotNull(main.secondaryPlayer);
        // At 600 ms the 500 ms take has ended and its player has cleared itself. The 800 ms voice
        // runs on until the total reaches 900 ms.
        MainActivityTest.idleFor(600);
        assertNull(main.primaryPlayer);
        assertNotNull(main.secondaryPlayer);
        MainActivityTest.idleFor(300);
        assertNull(main.secondaryPlayer);

        // a new recording of the performance: the song is cleared and records (transport mode 4)
        songMenu(2);
        // Record menu row 0 starts a fresh recording of the performance.
        shadowOf(latest()).clickOnItem(0);
        assertEquals(4, main.music.playMode);
        assertTrue(main.music.isEmpty(0));
    }

    @Test
    public void theMicrophoneOpensIntoTheSoundPartAndItsPermissionIsAskedFor() {
        main = MainScreen.start();
        songMenu(6);
        // Row 6, once confirmed, opens the audio output and plays the sound part's track.
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.music.outputOpen);
        assertTrue(main.music.getTrackOfSong(0, main.trackIds[12]).playing);
        MainActivityTest.idleFor(1000);
        // After a second, the next confirmation asks the system for RECORD_AUDIO.
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.music.closeOutput();
    }

    @Test
    public void aProtectedSongOpensOnlyToItsKey() {
        main = MainScreen.start();
        main.music.songName = "Key";
        main.music.nameIsEmpty = false;
        // The lowercase key is tried first and must be refused. The match is case sensitive, so
        // only Key clears the protection.
        for (String key : new String[] { "key", "Key" }) {
            songMenu(9);
            AlertDialog dialog = latest();
            ((EditText) shadowOf(dialog).getView()).setText(key);
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(key.equals("Key"), main.music.nameIsEmpty);
        }
    }

    @Test
    public void theSongInformationIsStoredIntoTheSong() {
        main = MainScreen.start();
        songMenu(5);
        AlertDialog info = latest();
        String[] typed = { "Title", "Author", "Notes", "2024-05-01", "(c) me" };
        int[] ids = { R.id.rhythm_name, R.id.s_genre, R.id.s_artist, R.id.s_date, R.id.s_copyright };
        for (int i = 0; i < ids.length; i++)
            ((EditText) info.findViewById(ids[i])).setText(typed[i]);
        click(info, DialogInterface.BUTTON_POSITIVE);
        String[] stored = { main.music.title, main.music.author, main.music.notes, main.music.date, main.music.copyright };
        for (int i = 0; i < ids.length; i++)
            assertEquals(typed[i], stored[i]);
    }
}

/*
 * Checks AudioWriter output by reading it back. A WAV written in two chunks must come back through
 * WavReader with the same header values and samples. A WAV whose format tag is changed must be
 * refused by both WavReader and MusicTrack. An MP3 written block by block must decode with LAME to
 * about the same duration.
 */
package garberex.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.io.AudioController;
import de.sciss.jump3r.lowlevel.LameDecoder;
import garberex.music.MusicTrack;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioWriterTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** interleaved stereo: a 440 Hz tone left, its inverse right */
    static short[] tone(int frames, int rate) {
        // Two shorts per frame; with the right side the exact negation of the left, a swapped or
        // mixed channel changes the samples.
        short[] pcm = new short[frames * 2];
        for (int i = 0; i < frames; i++) {
            pcm[2 * i] = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / rate));
            pcm[2 * i + 1] = (short) -pcm[2 * i];
        }
        return pcm;
    }

    String writeWav(short[] pcm, int rate) throws Exception {
        String path = new File(dir.getRoot(), "tone.wav").getPath();
        // Two channels of 16-bit samples at the given rate, matching what the reader is asserted
        // to report.
        AudioWriter writer = new AudioWriter(path, 1, rate, 2, 16);
        // Splits on a frame boundary: for 1001 frames pcm has 2002 shorts and half is 500, so the
        // first call writes 1000 shorts as 500 frames and the second 1002 shorts as 501 frames.
        int half = pcm.length / 4;
        writer.write(Arrays.copyOfRange(pcm, 0, half * 2), half);
        writer.write(Arrays.copyOfRange(pcm, half * 2, pcm.length), pcm.length / 2 - half);
        writer.close();
        return path;
    }

    @Test
    public void wavIsReadBackWithItsRateChannelsAndSamples() throws Exception {
        short[] pcm = tone(1001, 22050);
        WavReader reader = new WavReader(writeWav(pcm, 22050), new AudioController());
        assertEquals(1, reader.isPcm);
        assertEquals(22050, reader.sampleRate);
        assertEquals(2, reader.channels);
        assertEquals(16, reader.bitsPerSample);
        assertEquals(1001, reader.numSamples);
        short[] back = new short[pcm.length];
        // The count is in frames: 1001 frames fill all 2002 shorts.
        reader.readSamples(back, 1001);
        reader.close();
        assertArrayEquals(pcm, back);
    }

    @Test
    public void wavThatIsNotPcmIsRefused() throws Exception {
        String path = writeWav(tone(100, 8000), 8000);
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // Byte 20 of the canonical 44-byte WAV header is the low byte of the format tag.
            file.seek(20);
            file.write(new byte[]{3, 0}); // format tag 3: IEEE float
        }
        assertEquals(0, new WavReader(path, new AudioController()).isPcm);
        MusicTrack track = new MusicTrack(new AudioController(), null, 1);
        assertFalse(track.loadFile(path));
        // A refused file leaves the track empty.
        assertTrue(track.isEmpty());
    }

    @Test
    public void mp3DecodesToSoundOfTheSameLength() throws Exception {
        String path = new File(dir.getRoot(), "tone.mp3").getPath();
        // as Music.recordToFile opens it: render rate 48000, MP3 quality 7, stereo, 128 kbit/s, 44100 Hz
        AudioWriter writer = new AudioWriter(path, 2, 48000, 2, 16, 7, 2, 128000, 44100);
        short[] pcm = tone(48000, 48000);
        for (int block = 0; block < 100; block++) {
            // Each block is 960 shorts, 480 stereo frames; 100 blocks give the 48000 frames of one
            // second.
            writer.write(Arrays.copyOfRange(pcm, block * 960, (block + 1) * 960), 480);
        }
        writer.close();

        LameDecoder decoder = new LameDecoder(path);
        // One MPEG-1 layer III frame decodes to 1152 stereo 16-bit frames of 4 bytes each; zeroing
        // before each decode keeps an empty result from reusing the previous frame's bytes.
        ByteBuffer frame = ByteBuffer.allocate(1152 * 4);
        int sounding = 0;
        // 80 frames cover about 2.09 s at 44100 Hz, more than the one second written.
        for (int i = 0; i < 80; i++) {
            Arrays.fill(frame.array(), (byte) 0);
            decoder.decode(frame, true);
            for (byte b : frame.array()) {
                if (b != 0) {
                    sounding++;
                    break;
                }
            }
        }
        decoder.close();
        // Frames with any non-zero byte are counted; 38 of them give 38 × 1152 / 44100 ≈ 0.99 s,
        // within the 0.06 s allowed, so going from 48000 Hz to 44100 Hz keeps the length.
        assertEquals(1.0, sounding * 1152 / 44100.0, 0.06);
    }
}

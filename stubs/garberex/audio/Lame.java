/*
 * Stand-in for garberex.audio.Lame, the app's native MP3 encoder (a LAME build). It hands the
 * work on to jump3r, a Java port of LAME served by Maven Central. One encoder at a time, as with
 * the native library.
 */
package garberex.audio;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.util.HashMap;
import java.util.Map;
import javax.sound.sampled.AudioFormat;

public class Lame {
    static LameEncoder encoder;

    /**
     * inRate is the rate of the 16-bit stereo input; channels, outRate, bitrate (bits per second,
     * or kbit/s below 1000) and quality (0 best .. 9) describe the MP3.
     */
    public static int init(int inRate, int channels, int outRate, int bitrate, int quality) {
        Map<String, Object> props = new HashMap<>();
        props.put(LameEncoder.P_BITRATE, bitrate >= 1000 ? bitrate / 1000 : bitrate);
        props.put(LameEncoder.P_QUALITY, quality);
        props.put(LameEncoder.P_CHMODE, channels == 1 ? "mono" : "jointstereo");
        encoder = new LameEncoder(new AudioFormat(inRate, 16, 2, true, false),
                new AudioFormat(LameEncoder.MPEG1L3, outRate, -1, channels, -1, -1, false, props));
        return 0;
    }

    /** Encodes n frames of left and right samples; returns the count of MP3 bytes put in out. */
    public static int encode(short[] left, short[] right, int n, byte[] out) {
        byte[] pcm = new byte[n * 4];
        for (int i = 0; i < n; i++) {
            pcm[4 * i] = (byte) left[i];
            pcm[4 * i + 1] = (byte) (left[i] >> 8);
            pcm[4 * i + 2] = (byte) right[i];
            pcm[4 * i + 3] = (byte) (right[i] >> 8);
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, out);
    }

    /** Ends the stream: the last frames go into out, and the encoder is released. */
    public static int flush(byte[] out) {
        int count = encoder.encodeFinish(out);
        encoder.close();
        encoder = null;
        return count;
    }
}

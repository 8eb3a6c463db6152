/*
 * Reads PCM samples from a WAV file. The constructor asks the AudioController to resolve the name;
 * a non-empty result is used instead and remembered in path. It then opens a buffered
 * little-endian stream and parses the header, which leaves the stream at the start of the sample
 * data, so readSamples returns frames in order. close closes the stream and deletes the resolved
 * file.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.FileUtils;
import app.util.io.LittleEndianInputStream;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavReader {
    public int bitsPerSample;
    public int channels;
    public int isPcm = 0;
    public int numSamples;
    public int sampleRate;
    private String path = "";
    LittleEndianInputStream reader;

    /**
     * If opening or parsing fails, the stream is closed before the error is rethrown. Any close
     * failure is attached as suppressed.
     */
    public WavReader(String filename, AudioController ac) {
        try {
            String resolved = ac.resolveName(filename);
            if (!resolved.isEmpty()) {
                path = resolved;
                filename = resolved;
            }
            reader = new LittleEndianInputStream(new BufferedInputStream(new FileInputStream(filename), 32768));
            parseHeader();
        } catch (Throwable t) {
            try {
                close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw rethrow(t);
        }
    }

    // Scans at most 128 bytes for the four-character chunk id
    private boolean findChunk(String name) {
        try {
            for (int i = 0; i < 128; i++) {
                // Returns true as soon as the fourth byte matches, leaving the stream just past
                // the id. The 128 limit counts only the bytes tested as a first character.
                if ((char) (this.reader.readByte() & 0xff) == name.charAt(0)) {
                    for (int k = 1; k < 4 && (char) (this.reader.readByte() & 0xff) == name.charAt(k); k++) {
                        if (k == 3) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void parseHeader() {
        if (findChunk("RIFF")) {
            // Skips the RIFF size.
            reader.readIntLE();
            if (!findChunk("WAVE")) {
                return;
            }
            if (!findChunk("fmt ")) {
                return;
            }
            // Skips the fmt chunk size. The fields are then read in a fixed order, so any extra
            // fmt bytes are passed over by the scan for "data".
            reader.readIntLE();
            // Format tag 1 means uncompressed PCM; isPcm stays 0 for any other tag.
            if (reader.readUnsignedShortLE() == 1) {
                this.isPcm = 1;
            }
            this.channels = reader.readUnsignedShortLE();
            this.sampleRate = reader.readIntLE();
            // Skips the byte rate and block align; the frame size is taken from channels and
            // bitsPerSample instead.
            reader.readIntLE();
            reader.readUnsignedShortLE();
            this.bitsPerSample = reader.readUnsignedShortLE();
            if (!findChunk("data")) {
                return;
            }
            // The data chunk size in bytes becomes a frame count; 176400 bytes of 16-bit stereo is
            // 176400/4 = 44100 frames.
            this.numSamples = reader.readIntLE();
            // Avoids dividing by zero when channels is 0 or bitsPerSample is below 8.
            if ((this.bitsPerSample / 8) * this.channels != 0) {
                this.numSamples /= (this.bitsPerSample / 8) * this.channels;
            } else {
                this.numSamples = 0;
            }
            // With no whole frame, the file is marked as not PCM.
            if (this.numSamples <= 0) {
                this.isPcm = 0;
            }
        }
    }

    public int getDurationMs() {
        // The multiplication is done in long so numSamples*1000 cannot overflow int; 44100 frames
        // at 44100 Hz gives 1000 ms. A sampleRate of 0 throws ArithmeticException.
        return (int) ((((long) this.numSamples) * 1000) / ((long) this.sampleRate));
    }

    @Override
    protected void finalize() {
        try {
            close();
            super.finalize();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * length counts frames. The bytes read assume 2 per sample for the short conversion, and buf
     * must not be longer than length*channels, or the get underflows.
     */
    public void readSamples(short[] buf, int length) {
        try {
            ByteBuffer byteBuffer = ByteBuffer.allocate(length * this.channels * (this.bitsPerSample / 8));
            reader.read(byteBuffer.array(), 0, length * this.channels * (this.bitsPerSample / 8));
            // The order is set before asShortBuffer because the view keeps the order it was
            // created with.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.asShortBuffer().get(buf);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Nulling the reader makes a repeated close skip the stream, but the resolved file is deleted
     * on each call.
     */
    public void close() {
        try {
            if (this.reader != null) {
                this.reader.close();
                this.reader = null;
            }
            // The resolved file is a temporary copy
            if (!path.isEmpty()) {
                FileUtils.deleteFile(path);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

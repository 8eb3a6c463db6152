/*
 * Writes audio to a file either as a PCM WAV (format 1) or as MP3 (format 2). The constructor
 * deletes any existing file and opens the output for the chosen format. For WAV it writes a header
 * at once; for MP3 it initializes the Lame encoder with the output rate plus the input channels,
 * bits, rate and quality. Callers then pass frames to write, or WAV bytes to writeRaw, and must
 * finish with close. For WAV, close rewrites the header with the final sizes; for MP3, it flushes
 * what the encoder still holds. Any other format value opens nothing and makes write, writeRaw and
 * close do nothing.
 */
package garberex.audio;

import app.util.io.FileUtils;
import app.util.io.LittleEndianOutputStream;
import app.util.io.LittleEndianRandomAccessFile;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioWriter {
    LittleEndianOutputStream mp3Out;
    LittleEndianRandomAccessFile file;
    int format;
    int sampleRate;
    int channels, bitsPerSample;

    public AudioWriter(String filename, int format, int sampleRate, int channels, int bitsPerSample, int mp3Quality, int channelsIn, int bitsPerSampleIn, int sampleRateIn) throws IOException {
        try {
            this.format = format;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitsPerSample = bitsPerSample;

            // Deleting first matters because a random-access file opened with "rw" keeps old
            // bytes, so a longer earlier file would otherwise leave trailing data after the new
            // samples.
            FileUtils.deleteFile(filename);
            switch (this.format) {
                case 1: // WAV
                    file = new LittleEndianRandomAccessFile(filename,"rw");
                    // Written now so the file pointer ends at byte 44 and samples are appended
                    // after it; the size fields are placeholders until close calls writeHeader
                    // again.
                    writeHeader();
                    break;
                case 2: // MP3
                    mp3Out = new LittleEndianOutputStream(new BufferedOutputStream(new FileOutputStream(filename), 32768));
                    Lame.init(this.sampleRate, channelsIn, sampleRateIn, bitsPerSampleIn, mp3Quality);
                    break;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Uses MP3 quality 7 and passes the output channels, bits and rate as the input ones too.
     */
    public AudioWriter(String filename, int format, int sampleRate, int channels, int bitsPerSample) throws IOException {
        this(filename, format, sampleRate, channels, bitsPerSample, 7, channels, bitsPerSample, sampleRate);
    }

    /**
     * Builds the 44-byte RIFF/WAVE header at offset 0 from the current file length, so the RIFF
     * size is length - 8 and the data size is length - 44. Example: stereo 16-bit at 44100 Hz
     * gives block align 2*16/8 = 4 and byte rate 4*44100 = 176400.
     */
    private void writeHeader() {
        try {
            file.seek(0);
            file.write("RIFF".getBytes(), 0, 4);
            file.writeIntLE((int) file.length() - 8);
            file.write("WAVE".getBytes(), 0, 4);
            file.write("fmt ".getBytes(), 0, 4);
            file.writeIntLE(16);
            // Format tag 1 marks uncompressed PCM.
            file.writeUnsignedShortLE(1);
            file.writeUnsignedShortLE(channels);
            file.writeIntLE(sampleRate);
            int sampleBytes = channels * bitsPerSample / 8;
            file.writeIntLE(sampleBytes * sampleRate);
            file.writeUnsignedShortLE(sampleBytes);
            file.writeUnsignedShortLE(bitsPerSample);
            file.write("data".getBytes(), 0, 4);
            file.writeIntLE((int) file.length() - 44);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Appends bytes unchanged to a WAV file; in MP3 mode the bytes are ignored.
     */
    public void writeRaw(byte[] buf, int length) {
        try {
            switch (format) {
                case 1: // WAV
                    file.write(buf, 0, length);
                    break;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Closes the output if the caller never did, so a WAV still gets its final header.
     */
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
     * samplesCount counts frames, not shorts. In WAV mode it takes samplesCount*channels shorts.
     * In MP3 mode it always reads interleaved stereo pairs.
     */
    public synchronized void write(short[] sampleBuf, int samplesCount) {
        try {
            byte[] encodebuf;
            switch (format) {
                case 1: // WAV
                    // put copies only the first samplesCount frames of 16-bit data from sampleBuf,
                    // which may be larger.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(samplesCount * (channels * (bitsPerSample / 8)));
                    // The order must be set before asShortBuffer, because the view keeps the byte
                    // order it was created with.
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // The short view shares the backing array, so the shorts put here appear as
                    // little-endian bytes in byteBuffer.array().
                    byteBuffer.asShortBuffer().put(sampleBuf, 0, samplesCount * channels);
                    // Example: 1024 frames of 16-bit stereo gives 1024*(2*2) = 4096 bytes.
                    file.write(byteBuffer.array(), 0, samplesCount * (channels * (bitsPerSample / 8)));
                    break;
                case 2: // MP3
                    // Sized from the whole sampleBuf rather than samplesCount: 1.25 * length * 2
                    // bytes plus 7200. For example, 4096 shorts give 10240 + 7200 = 17440 bytes.
                    encodebuf = new byte[(int)(1.25 * sampleBuf.length * 2) + 7200];
                    short[] _left = new short[samplesCount];
                    short[] _right = new short[samplesCount];
                    // Even indices go to the left channel and odd ones to the right, so sampleBuf
                    // must hold at least 2*samplesCount values.
                    for (int i = 0; i < samplesCount; ++i) {
                        _left[i] = sampleBuf[2 * i];
                        _right[i] = sampleBuf[2 * i + 1];
                    }
                    int encodedSize = Lame.encode(_left, _right, samplesCount, encodebuf);
                    if (encodedSize > 0)
                        mp3Out.write(encodebuf, 0, encodedSize);
                    break;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Synchronized with write so the header rewrite or encoder flush cannot interleave with a
     * frame being written; nulling the output makes a repeated close do nothing.
     */
    public synchronized void close() throws IOException {
        try {
            byte[] out;
            switch (this.format) {
                case 1: // WAV
                    if (file != null){
                        // Rewritten now that the file length includes every sample, so both size
                        // fields become correct.
                        writeHeader();
                        file.close();
                        file = null;
                    }
                break;
                case 2: // MP3
                    if (mp3Out != null) {
                        // A 7200-byte buffer for the encoder's remaining output.
                        out = new byte[7200];
                        int outSize = Lame.flush(out);
                        if (outSize > 0)
                            mp3Out.write(out, 0, outSize);
                        mp3Out.close();
                        mp3Out = null;
                    }
                break;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Throws any Throwable, checked or not, without declaring it: the unchecked cast to T lets
     * checked exceptions escape. The RuntimeException return type only lets callers write "throw
     * rethrow(t)"; it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package garberex.android;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

import garberex.audio.AudioWriter;

/**
 * Decodes a compressed sound file (MP3, AAC, OGG, FLAC... whatever the device decodes) into a
 * 16-bit PCM WAV, so the engine, which reads WAV only, can load it.
 */
class AudioDecoder {

    /**
     * Decodes the first audio track of src into the WAV file wavOut. False when src cannot be read
     * or decoded; wavOut may then hold a partial file.
     */
    static boolean decodeAudio(String src, String wavOut) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        AudioWriter writer = null;
        try {
            extractor.setDataSource(src);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    format = extractor.getTrackFormat(i);
                    extractor.selectTrack(i);
                }
            }
            if (format == null)
                return false;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            // The decoder may announce another rate or channel count before its first output.
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            byte[] pcm = new byte[0];
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    sampleRate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (out >= 0) {
                    if (writer == null)
                        writer = new AudioWriter(wavOut, 1, sampleRate, channels, 16);
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    if (pcm.length < info.size)
                        pcm = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(pcm, 0, info.size);
                    writer.writeRaw(pcm, info.size);
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                        break;
                }
            }
            writer.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // After a failure the partial file is closed too (a second close does nothing).
            try {
                if (writer != null)
                    writer.close();
            } catch (Exception e) {
            }
            if (codec != null)
                codec.release();
            extractor.release();
        }
    }
}

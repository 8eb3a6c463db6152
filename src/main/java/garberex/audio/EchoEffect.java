/*
 * Feedback echo: each output sample adds a scaled copy of what the delay line stored delaySamples
 * calls earlier, then stores the result back, so echoes repeat and fade. params holds the volume
 * percent and the delay in hundredths of a second. updateCoefficients turns them into volume and
 * delaySamples. The delay buffers are created on first processing, and reset zeroes them and
 * rewinds writeIndex.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;

import java.util.Arrays;

public class EchoEffect extends Effect {
    long[] bufferL, bufferR;
    /**
     * Index 0 is the volume (0 to 99) and index 1 the delay setting (0 to 100), as the controller
     * edits them.
     */
    int[] params = new int[]{60, 30};
    int volume = 60;
    int writeIndex = 0, delaySamples = 0;

    public EchoEffect() {
        super("Echo delay", 6);
        this.volume = 60;
        this.bufferL = null;
        this.bufferR = null;
        this.writeIndex = 0;
    }

    public void setVolume(int value) {
        this.params[0] = value;
    }

    public void setFrequency(int value) {
        this.params[1] = value;
    }

    public int getVolume() {
        return this.params[0];
    }

    public int getFrequency() {
        return this.params[1];
    }

    @Override
    public void addParams(AudioController c) {
        c.loadSoundSet(name, new String[]{"Volume", "Frequency"}, this.params, new int[]{0, 0}, new int[]{99, 100}, (Effect) this);
    }

    @Override
    public void reset() {
        if (this.bufferL != null) {
            Arrays.fill(this.bufferL, 0);
        }
        if (this.bufferR != null) {
            Arrays.fill(this.bufferR, 0);
        }
        this.writeIndex = 0;
    }

    /**
     * Example: delay 30 at 44100 Hz gives 30*44100/100 = 13230 samples. The cap at 48000 keeps
     * indexes inside the 48001-entry buffers.
     */
    @Override
    public synchronized void updateCoefficients() {
        volume = getVolume();
        // Delay line length in samples, capped to the buffer size
        delaySamples = Math.min(48000, getFrequency() * context.sampleRate / 100);
    }

    @Override
    public void processSamples(long[] left, long[] right, int length) {
        // Created lazily with room for the largest capped delay; the stereo path needs both
        // buffers.
        if (bufferL == null) {
            bufferL = new long[48001];
            bufferR = new long[48001];
        }
        // Wrapping before use makes a shortened delay take effect at once. With delaySamples 0,
        // the index stays 0, so each sample is fed the previous one.
        if (writeIndex >= delaySamples) {
            writeIndex = 0;
        }
        // Reads the slot before overwriting it, so it gets the value stored one full delay
        // earlier, scaled by volume/100.
        left[length] += bufferL[writeIndex] * volume / 100;
        // Stores the output including the echo, not the dry input, so each repeat is scaled by
        // volume% again. At 60, the second echo is 0.36 of the original.
        bufferL[writeIndex] = left[length];
        right[length] += bufferR[writeIndex] * volume / 100;
        bufferR[writeIndex] = right[length];
        writeIndex++;
    }

    @Override
    public void processSamples(short[] sample, int length) {
        // The mono path uses only the left buffer.
        if (bufferL == null) {
            bufferL = new long[48001];
        }
        if (writeIndex >= delaySamples) {
            writeIndex = 0;
        }
        // The sum is clamped to the 16-bit range before it is narrowed to short.
        sample[length] = (short) SystemUtils.clamp((int) (sample[length] + bufferL[writeIndex] * volume / 100), -32768, 32767);
        bufferL[writeIndex] = sample[length];
        writeIndex++;
    }

    @Override
    public void save(LittleEndianOutputStream f) {
        super.save(f);
        // Volume then delay, matching the order load reads.
        f.writeIntLE(getVolume());
        f.writeIntLE(getFrequency());
    }

    @Override
    public void load(LittleEndianInputStream f) {
        super.load(f);
        setVolume(f.readIntLE());
        setFrequency(f.readIntLE());
    }

    @Override
    public void copyFrom(Effect e) {
        super.copyFrom(e);
        setVolume(((EchoEffect) e).getVolume());
        setFrequency(((EchoEffect) e).getFrequency());
    }
}

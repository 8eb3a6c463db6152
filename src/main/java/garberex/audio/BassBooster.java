/*
 * Bass boost effect: a one-pole low-pass of the signal, scaled by volume/10, is added back to it.
 * Settings live in params, which the controller edits through addParams. updateCoefficients copies
 * them into volume, frequency and alpha, which processSamples uses for each sample. stateL and
 * stateR hold the filter memory that reset clears.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;

public class BassBooster extends Effect {
    float alpha;
    int volume, frequency;
    /**
     * Index 0 is the volume (0 to 100) and index 1 the frequency setting (-50 to 50); this is the
     * array the controller edits.
     */
    int[] params = {40, 80};
    float stateL, stateR;

    public BassBooster() {
        super("Bass Booster", 20);
        this.volume = 80;
        this.frequency = 40;
    }

    public void setVolume(int volume) {
        this.params[0] = volume;
    }

    public void setFrequency(int frequency) {
        this.params[1] = frequency;
    }

    public int getVolume() {
        return this.params[0];
    }

    public int getFrequency() {
        return this.params[1];
    }

    @Override
    public void addParams(AudioController c) {
        c.loadSoundSet(name, new String[]{"Volume", "Frequency"}, this.params, new int[]{0, -50}, new int[]{100, 50}, (Effect) this);
    }

    @Override
    public void reset() {
        stateL = stateR = 0;
    }

    @Override
    public synchronized void updateCoefficients() {
        volume = getVolume();
        // Negative settings become 0, which gives alpha 1, so the filter state simply follows the
        // input.
        frequency = Math.max(0, getFrequency());
        // Example: frequency 40 gives alpha = 1/41, so state = (x + 40*state)/41, an average that
        // weights the past by 40/41.
        alpha = 1f / (frequency + 1f);
    }

    @Override
    public void processSamples(long[] left, long[] right, int length) {
        // length is the index of the single sample to process, not a count.
        stateL = alpha * (left[length] + frequency * stateL);
        // Volume 80 adds eight times the low-passed value.
        left[length] += stateL * volume / 10;
        stateR = alpha * (right[length] + frequency * stateR);
        right[length] += stateR * volume / 10;
    }

    @Override
    public void processSamples(short[] sample, int length) {
        // The mono path reuses stateL and clamps to the 16-bit range before narrowing to short.
        stateL = alpha * (sample[length] + frequency * stateL);
        sample[length] = (short) SystemUtils.clamp((int) (sample[length] + stateL * volume / 10), -32768, 32767);
    }

    @Override
    public void save(LittleEndianOutputStream f) {
        super.save(f);
        // Volume is written before frequency, and load reads them in the same order.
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
        setVolume(((BassBooster) e).getVolume());
        setFrequency(((BassBooster) e).getFrequency());
    }
}

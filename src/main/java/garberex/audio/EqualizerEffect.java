/*
 * Two one-pole low passes, with cut-offs set by updateCoefficients, split each sample into three
 * bands, and band() weighs them back together. The filter state lives in four fields: one pair per
 * channel for the stereo long path, while the short path uses only the left pair. addParams hands
 * the params array to the controller. save and load write and read the three ints in the same
 * order, reset clears the filter state, and copyFrom gives this effect its own clone of the
 * source's array.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;

/**
 * Three-band equalizer: two one-pole low passes split each sample into low (below 250 Hz), high
 * (above 4000 Hz) and the mid rest. Each band is scaled by its percent, so 100/100/100 passes the
 * sample unchanged.
 */
public class EqualizerEffect extends Effect {
    /**
     * Low, mid and high gains in percent, in that order everywhere: addParams gives each a range
     * from 0 to 200.
     */
    int[] params = {100, 100, 100};
    /**
     * Pole coefficients between 0 and 1; the nearer to 1, the more slowly a low pass follows its
     * input.
     */
    float lowCoeff, highCoeff;
    /**
     * Low-pass outputs carried from sample to sample, so reset must clear them when playback
     * starts over.
     */
    float lowL, lowR, highL, highR;

    public EqualizerEffect() {
        super("Equalizer", 2);
    }

    @Override
    public void addParams(AudioController c) {
        c.loadSoundSet(name, new String[]{"Low", "Mid", "High"}, this.params, new int[]{0, 0, 0}, new int[]{200, 200, 200}, this);
    }

    @Override
    public void reset() {
        lowL = lowR = highL = highR = 0;
    }

    @Override
    public synchronized void updateCoefficients() {
        // A rate of 0 gives coefficients of 0, so each low pass follows its input at once.
        lowCoeff = context.sampleRate == 0 ? 0 : (float) Math.exp(-6.283185307179586d * 250 / context.sampleRate);
        // Each coefficient is e^(-2π·fc/rate); at 44100 Hz, 250 Hz gives about 0.965 and 4000 Hz
        // about 0.566.
        highCoeff = context.sampleRate == 0 ? 0 : (float) Math.exp(-6.283185307179586d * 4000 / context.sampleRate);
    }

    /**
     * The three parts low, belowHigh - low and x - belowHigh always sum to x; e.g. x = 1000, low =
     * 200, belowHigh = 900 with gains 200/100/0 gives (40000 + 70000 + 0) / 100 = 1100.
     */
    private float band(float x, float low, float belowHigh) {
        return (low * params[0] + (belowHigh - low) * params[1] + (x - belowHigh) * params[2]) / 100f;
    }

    @Override
    public void processSamples(long[] left, long[] right, int index) {
        // Each filter moves its state (1 - coeff) of the way toward the sample, and the new state
        // is that filter's output for this sample.
        lowL = left[index] + lowCoeff * (lowL - left[index]);
        highL = left[index] + highCoeff * (highL - left[index]);
        left[index] = (long) band(left[index], lowL, highL);
        lowR = right[index] + lowCoeff * (lowR - right[index]);
        highR = right[index] + highCoeff * (highR - right[index]);
        right[index] = (long) band(right[index], lowR, highR);
    }

    @Override
    public void processSamples(short[] sample, int index) {
        lowL = sample[index] + lowCoeff * (lowL - sample[index]);
        highL = sample[index] + highCoeff * (highL - sample[index]);
        // The result is clamped before the cast, so a boost past the 16-bit range saturates
        // instead of wrapping around.
        sample[index] = (short) SystemUtils.clamp((int) band(sample[index], lowL, highL), -32768, 32767);
    }

    @Override
    public void save(LittleEndianOutputStream f) {
        super.save(f);
        for (int p : params) f.writeIntLE(p);
    }

    @Override
    public void load(LittleEndianInputStream f) {
        super.load(f);
        for (int i = 0; i < params.length; i++) params[i] = f.readIntLE();
    }

    @Override
    public void copyFrom(Effect e) {
        super.copyFrom(e);
        params = ((EqualizerEffect) e).params.clone();
    }
}

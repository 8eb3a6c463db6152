package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;

/**
 * Compressor. params[0] is the threshold in percent of full scale (scaled as in LimiterEffect),
 * params[1] the ratio, params[2] the make-up gain in percent. A level envelope rises in about 5 ms
 * and falls in about 100 ms; above the threshold the excess is divided by the ratio.
 */
public class CompressorEffect extends Effect {
    int[] params = {50, 4, 100};
    float attack, release, level;

    public CompressorEffect() {
        super("Compressor", 4);
    }

    @Override
    public void addParams(AudioController c) {
        c.loadSoundSet(name, new String[]{"Threshold", "Ratio", "Gain"}, this.params, new int[]{1, 1, 0}, new int[]{100, 20, 400}, this);
    }

    @Override
    public void reset() {
        level = 0;
    }

    @Override
    public synchronized void updateCoefficients() {
        attack = context.sampleRate == 0 ? 1 : 1f / (context.sampleRate / 200f + 1);
        release = context.sampleRate == 0 ? 1 : 1f / (context.sampleRate / 10f + 1);
    }

    float gainFor(float peak, float threshold) {
        level += (peak - level) * (peak > level ? attack : release);
        float gain = params[2] / 100f;
        if (level > threshold) gain *= (threshold + (level - threshold) / Math.max(1, params[1])) / level;
        return gain;
    }

    @Override
    public void processSamples(long[] left, long[] right, int index) {
        float g = gainFor(Math.max(Math.abs(left[index]), Math.abs(right[index])), 32767f * LimiterEffect.mixScale * params[0] / 100);
        left[index] = (long) (left[index] * g);
        right[index] = (long) (right[index] * g);
    }

    @Override
    public void processSamples(short[] sample, int index) {
        float v = sample[index] * gainFor(Math.abs(sample[index]), 32767f * params[0] / 100);
        sample[index] = (short) SystemUtils.clamp((int) v, -32768, 32767);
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
        params = ((CompressorEffect) e).params.clone();
    }
}

package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

/**
 * Peak limiter. params[0] is the ceiling in percent of full scale and params[1] the release in
 * milliseconds. A peak above the ceiling lowers the gain at once; the gain then recovers toward 1
 * over the release time. Full scale is 32767 for short samples and 32767 * 200 in the long mix
 * domain, where the master volume of 100 later divides by 200.
 */
public class LimiterEffect extends Effect {
    static final long mixScale = 200;
    int[] params = {90, 100};
    float gain = 1, recover;

    public LimiterEffect() {
        super("Limiter", 3);
    }

    @Override
    public void addParams(AudioController c) {
        c.loadSoundSet(name, new String[]{"Ceiling", "Release"}, this.params, new int[]{1, 1}, new int[]{100, 1000}, this);
    }

    @Override
    public void reset() {
        gain = 1;
    }

    @Override
    public synchronized void updateCoefficients() {
        recover = context.sampleRate == 0 ? 1 : 1f / (params[1] * context.sampleRate / 1000f + 1);
    }

    float limit(float peak, float ceiling) {
        gain += (1 - gain) * recover;
        if (peak * gain > ceiling) gain = ceiling / peak;
        return gain;
    }

    @Override
    public void processSamples(long[] left, long[] right, int index) {
        float g = limit(Math.max(Math.abs(left[index]), Math.abs(right[index])), 32767f * mixScale * params[0] / 100);
        left[index] = (long) (left[index] * g);
        right[index] = (long) (right[index] * g);
    }

    @Override
    public void processSamples(short[] sample, int index) {
        sample[index] = (short) (sample[index] * limit(Math.abs(sample[index]), 32767f * params[0] / 100));
    }

    @Override
    public void save(LittleEndianOutputStream f) {
        super.save(f);
        f.writeIntLE(params[0]);
        f.writeIntLE(params[1]);
    }

    @Override
    public void load(LittleEndianInputStream f) {
        super.load(f);
        params[0] = f.readIntLE();
        params[1] = f.readIntLE();
    }

    @Override
    public void copyFrom(Effect e) {
        super.copyFrom(e);
        params = ((LimiterEffect) e).params.clone();
    }
}

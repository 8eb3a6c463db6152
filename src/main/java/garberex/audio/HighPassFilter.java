/*
 * One-pole high-pass on IirFilter. updateCoefficients sets two input taps and one feedback tap
 * from the cutoff in getFrequency, then lets the parent finish. save, load and copyFrom only defer
 * to the parent.
 */
package garberex.audio;

import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

public class HighPassFilter extends IirFilter {
    public HighPassFilter() {
        super("High pass", 9);
    }

    @Override
    public synchronized void updateCoefficients() {
        // The pole is p = e^(-2π·f/fs); 1000 Hz at 44100 Hz gives p ≈ 0.867. The input taps sum to
        // zero, which cancels DC.
        float p = (float) Math.exp((-6.283185307179586d) * ((float) getFrequency() / context.sampleRate));
        inputCoeffs = new float[]{(1f + p) / 2f, (-(1f + p)) / 2f};
        feedbackCoeffs = new float[]{p};
        super.updateCoefficients();
    }

    @Override
    public void save(LittleEndianOutputStream f) {
        super.save(f);
    }

    @Override
    public void load(LittleEndianInputStream f) {
        super.load(f);
    }

    @Override
    public void copyFrom(Effect e) {
        super.copyFrom(e);
    }
}

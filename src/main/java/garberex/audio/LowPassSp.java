/*
 * One-pole low-pass: each output is (1 - z) times the input plus z times the last output, with z
 * set by the cutoff and the chain's sample rate.
 */
package garberex.audio;

import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

public class LowPassSp extends IirFilter {
    public LowPassSp() {
        super("Low pass (SP)", 10);
    }

    @Override
    public synchronized void updateCoefficients() {
        synchronized (this) {
            // Maps the Frequency control 0..150000 onto a cutoff of 0..1000; the default 50000
            // gives about 333.3, so at a 44100 rate z = exp(-2π * 333.3 / 44100), about 0.954.
            float cutoff = getFrequency() * 1000.0f / maxFrequency;

            double w = (cutoff / context.sampleRate) * (-6.283185307179586d);
            float z = (float) Math.exp(w);
            inputCoeffs = new float[]{1.0f - z};
            feedbackCoeffs = new float[]{z};
            super.updateCoefficients();
        }
    }

    @Override
    public void save(LittleEndianOutputStream out) {
        super.save(out);
    }

    @Override
    public void load(LittleEndianInputStream in) {
        super.load(in);
    }

    @Override
    public void copyFrom(Effect src) {
        super.copyFrom(src);
    }
}

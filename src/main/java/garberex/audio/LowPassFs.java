/*
 * Four-pole low-pass: it maps the Frequency control from 0..150000 onto a cutoff of 60 to 5060, in
 * the same units as the sample rate, and chains four equal one-pole sections.
 */
package garberex.audio;

import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

public class LowPassFs extends IirFilter {
    public LowPassFs() {
        super("Low pass (FS)", 31);
    }

    @Override
    public synchronized void updateCoefficients() {
        // Example: the default 50000 gives 50000 * 5000 / 150000 + 60, about 1726.7; at a 44100
        // rate z = exp(-14.445 * 0.03915), about 0.568.
        float cutoff = 0 + ((getFrequency() * 5000.0f / maxFrequency) + 60);
        synchronized (this) {
            double ratio = cutoff / context.sampleRate;
            float z = (float) Math.exp(ratio * -14.445d);
            // The input gain is (1 - z)^4 and the feedback taps are the expansion of (1 - z)^4
            // with signs flipped, so the gain at zero frequency is exactly 1.
            inputCoeffs = new float[]{(float) Math.pow(1.0f - z, 4.0d)};
            feedbackCoeffs = new float[]{4.0f * z, (-6.0f) * z * z, 4.0f * z * z * z, (-z) * z * z * z};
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

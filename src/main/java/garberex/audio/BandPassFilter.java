/*
 * Band-pass effect built on IirFilter. The centre frequency comes from getFrequency, and the band
 * width is kept in the second slot of the inherited frequency array. updateCoefficients turns both
 * into three input taps and two feedback taps before the parent finishes the update.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

public class BandPassFilter extends IirFilter {
    public BandPassFilter() {
        super("Band pass", 1);
    }

    @Override
    public void addParams(AudioController c) {
        c.loadSoundSet(name, new String[]{"Frequency", "Band width"}, frequency, new int[]{0, 0}, new int[]{IirFilter.maxFrequency, 25000}, (Effect) this);
    }

    public void setBandWidth(int bandWidth) {
        frequency[1] = bandWidth;
    }

    public int getBandWidth() {
        return frequency[1];
    }

    @Override
    public synchronized void updateCoefficients() {
        // r is the radius of the feedback poles; a wider band pulls it further below 1. For
        // example, width 441 at 44100 Hz gives r = 1 - 3*0.01 = 0.97.
        float r = 1f - 3f * ((float) getBandWidth() / context.sampleRate);
        float ct = 2 * (float) Math.cos(2 * Math.PI * ((float) getFrequency() / context.sampleRate));
        float k = (1f - r * ct + r * r) / (2f - ct);
        inputCoeffs = new float[]{1f - k, (k - r) * ct, r * r - k};
        // With feedback taps r*ct and -r*r, ct being 2cos(w), the poles sit at radius r and angle
        // w, the centre frequency.
        feedbackCoeffs = new float[]{r * ct, -r * r};
        super.updateCoefficients();
    }

    /**
     * The band width follows the parent's fields, and load reads it back in the same order.
     */
    @Override
    public void save(LittleEndianOutputStream f) {
        super.save(f);
        f.writeIntLE(getBandWidth());
    }

    @Override
    public void load(LittleEndianInputStream f) {
        super.load(f);
        setBandWidth(f.readIntLE());
    }

    @Override
    public void copyFrom(Effect e) {
        super.copyFrom(e);
        setBandWidth(((BandPassFilter) e).getBandWidth());
    }
}

/*
 * Phaser effect: the signal plus feedback runs through a chain of first-order all-pass stages,
 * whose coefficient is swept by a low-frequency oscillator, and the result is mixed with the dry
 * signal. updateCoefficients copies the settings from params into fields and derives phaseStep and
 * lfoNorm. processSamples handles one sample per call. sampleCount drives the oscillator, and the
 * per-stage states persist between calls.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;

public class Flanger extends Effect {
    /**
     * Order: frequency, feedback, start phase, depth, stages, dry/wet. The controller ranges are
     * 1-300, 1-90, 1-100, 1-255, 1-16 and 1-256.
     */
    int[] params = new int[]{5, 45, 10, 128, 2, 128};
    int feedback = 45, startPhase = 10, depth = 128, stages = 2, dryWet = 128;
    float phaseStep, lfo, lfoNorm, mixedL, mixedR,
            lastOut, stateL, stateR;
    int sampleCount;
    /**
     * One state per stage; 255 entries cover more than the 16 stages the controller allows.
     */
    float[] stageStateL = new float[255];
    float[] stageStateR = new float[255];
    int stage;
    /**
     * period is how many samples the oscillator value is held for; expScale sets the curve of its
     * exponential shaping.
     */
    static int period = 20, expScale = 4;

    public Flanger() {
        super("Flanger (Phaser)", 8);
    }

    public void setDepth(int depth) {
        this.params[3] = depth;
    }

    public void setDryWet(int dryWet) {
        this.params[5] = dryWet;
    }

    public void setFeedback(int feedback) {
        this.params[1] = feedback;
    }

    public void setFrequency(int frequency) {
        this.params[0] = frequency;
    }

    public int getFeedback() {
        return this.params[1];
    }

    public int getFrequency() {
        return this.params[0];
    }

    public int getStages() {
        return this.params[4];
    }

    public int getStartPhase() {
        return this.params[2];
    }

    @Override
    public void addParams(AudioController c) {
        c.loadSoundSet(name, new String[]{"Frequency", "Feedback", "Start Phase", "Depth", "Stages", "Dry/Wet Ratio"}, this.params, new int[]{1, 1, 1, 1, 1, 1}, new int[]{300, 90, 100, 255, 16, 256}, (Effect) this);
    }

    public int getDepth() {
        return this.params[3];
    }

    public int getDryWet() {
        return this.params[5];
    }

    public void setStages(int stages) {
        this.params[4] = stages;
    }

    public void setStartPhase(int startPhase) {
        this.params[2] = startPhase;
    }

    /**
     * Example: frequency 5 at 44100 Hz gives phaseStep = 5*0.15707964/44100, about 1.78e-5 radians
     * per sample.
     */
    @Override
    public void updateCoefficients() {
        feedback = getFeedback();
        startPhase = getStartPhase();
        depth = getDepth();
        stages = getStages();
        // The controller allows 256, but the cap at 255 keeps 255 - dryWet from going negative.
        dryWet = Math.min(getDryWet(), 255);
        // 0.15707964 is pi / 20
        phaseStep = getFrequency() * 0.15707964F / context.sampleRate;
        // e^4 - 1, about 53.6, which scales exp(lfo*4) - 1 back into 0..1.
        lfoNorm = (float) Math.exp(expScale) - 1f;
    }

    @Override
    public void processSamples(long[] left, long[] right, int length) {
        // Adds the previous wet output times feedback percent; feedback 45 feeds back 0.45.
        mixedL = left[length] + stateL * feedback / 100f;
        mixedR = right[length] + stateR * feedback / 100f;
        // The sweep is recomputed only every 20th sample; in between, lfo keeps its last value.
        if (sampleCount % period == 0) {
            // Raised cosine in 0..1; startPhase is added directly as radians.
            lfo = ((float) Math.cos(sampleCount * phaseStep + startPhase) + 1f) / 2f;
            lfo = ((float) Math.exp(lfo * expScale) - 1f) / lfoNorm;
            // Depth sets the swing: depth 128 moves the coefficient from 1 down to about 0.5, and
            // depth 255 moves it down to 0.
            lfo = 1 - lfo / 255f * depth;
        }
        sampleCount++;
        // Each stage is an all-pass with coefficient a = lfo: w = x + a*w_old, then y = w_old -
        // a*w.
        for (stage = 0; stage < stages; stage++) {
            lastOut = stageStateL[stage];
            stageStateL[stage] = mixedL + lfo * lastOut;
            mixedL = lastOut - lfo * stageStateL[stage];
            lastOut = stageStateR[stage];
            stageStateR[stage] = mixedR + lfo * lastOut;
            mixedR = lastOut - lfo * stageStateR[stage];
        }
        stateL = mixedL;
        stateR = mixedR;
        // Cross-fade over 255 steps: dryWet 0 keeps the input, 255 gives only the phased signal,
        // and 128 is about half of each.
        left[length] = (long) ((left[length] * (255 - dryWet) + mixedL * dryWet) / 255f);
        right[length] = (long) ((right[length] * (255 - dryWet) + mixedR * dryWet) / 255f);
    }

    @Override
    public void processSamples(short[] sample, int length) {
        // The mono path keeps only left-channel state.
        mixedL = sample[length] + stateL * feedback / 100f;
        if (sampleCount % period == 0) {
            lfo = ((float) Math.cos(sampleCount * phaseStep + startPhase) + 1f) / 2f;
            lfo = ((float) Math.exp(lfo * expScale) - 1f) / lfoNorm;
            lfo = 1 - lfo / 255f * depth;
        }
        sampleCount++;
        for (stage = 0; stage < stages; stage++) {
            lastOut = stageStateL[stage];
            stageStateL[stage] = mixedL + lfo * lastOut;
            mixedL = lastOut - lfo * stageStateL[stage];
        }
        stateL = mixedL;
        // The float is clamped to the 16-bit range before it is cast to short.
        sample[length] = (short) SystemUtils.clamp((int) ((sample[length] * (255 - dryWet) + mixedL * dryWet) / 255f), -32768, 32767);
    }

    @Override
    public void save(LittleEndianOutputStream f) {
        super.save(f);
        f.writeIntLE(getFrequency());
        // A zero int sits between frequency and feedback; load reads and discards it, so both must
        // keep the slot to stay in step.
        f.writeIntLE(0);
        f.writeIntLE(getFeedback());
        f.writeIntLE(getStartPhase());
        f.writeIntLE(getDepth());
        f.writeIntLE(getStages());
        f.writeIntLE(getDryWet());
    }

    @Override
    public void load(LittleEndianInputStream f) {
        super.load(f);
        setFrequency(f.readIntLE());
        f.readIntLE();
        setFeedback(f.readIntLE());
        setStartPhase(f.readIntLE());
        setDepth(f.readIntLE());
        setStages(f.readIntLE());
        setDryWet(f.readIntLE());
    }

    @Override
    public void copyFrom(Effect e) {
        super.copyFrom(e);
        setFrequency(((Flanger) e).getFrequency());
        setFeedback(((Flanger) e).getFeedback());
        setStartPhase(((Flanger) e).getStartPhase());
        setDepth(((Flanger) e).getDepth());
        setStages(((Flanger) e).getStages());
        setDryWet(((Flanger) e).getDryWet());
    }
}

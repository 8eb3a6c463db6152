/*
 * Runs an IIR filter on each sample: subclasses fill inputCoeffs and feedbackCoeffs and then call
 * updateCoefficients here, which sizes new history arrays to match. Each output is the sum of
 * inputCoeffs[k] times the input k samples back plus feedbackCoeffs[k] times the output k + 1
 * samples back, with separate history for left and right; the mono path uses the left history
 * only. Its one Frequency setting goes to the controller, is saved after the base effect data and
 * is copied between filters.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

public abstract class IirFilter extends Effect {
    /**
     * Upper bound of the Frequency control, shared by all subclasses, which also divide by it to
     * map the control onto a cutoff.
     */
    static int maxFrequency = 150000;

    protected float[] inputCoeffs;

    protected float[] feedbackCoeffs;

    float[] inputLeft;

    float[] inputRight;

    float[] outputLeft;

    float[] outputRight;

    float leftSum;

    float rightSum;

    /**
     * Loop index and sums are fields, so one filter must not process two streams at once.
     */
    int tapIndex;

    int[] frequency = {50000, 15000};

    public IirFilter(String effectName, int effectCode) {
        super(effectName, effectCode);
    }

    public void setFrequency(int frequencyValue) {
        frequency[0] = frequencyValue;
    }

    public int getFrequency() {
        return frequency[0];
    }

    @Override
    public void addParams(AudioController controller) {
        controller.loadSoundSet(name, new String[]{"Frequency"}, frequency, new int[]{0}, new int[]{maxFrequency}, this);
    }

    @Override
    public synchronized void updateCoefficients() {
        // New arrays clear the history, so each coefficient update restarts the filter from
        // silence; both coefficient arrays must be set before this runs.
        inputLeft = new float[inputCoeffs.length];
        inputRight = new float[inputCoeffs.length];
        outputLeft = new float[feedbackCoeffs.length];
        outputRight = new float[feedbackCoeffs.length];
    }

    @Override
    public void processSamples(long[] leftChannel, long[] rightChannel, int sampleIndex) {
        float[] scratch = inputLeft;
        // Shifts the input history one slot older, dropping the oldest value, before the new
        // sample goes in at index 0.
        System.arraycopy(scratch, 0, scratch, 1, scratch.length - 1);
        scratch = inputRight;
        System.arraycopy(scratch, 0, scratch, 1, scratch.length - 1);

        inputLeft[0] = leftChannel[sampleIndex];
        inputRight[0] = rightChannel[sampleIndex];

        leftSum = 0.0f;

        for (tapIndex = 0; tapIndex < inputCoeffs.length; tapIndex++)
            leftSum += inputCoeffs[tapIndex] * inputLeft[tapIndex];


        // Feedback terms are added, so subclasses store feedback coefficients with their sign
        // already applied; outputLeft[0] here is still the previous output.
        for (tapIndex = 0; tapIndex < feedbackCoeffs.length; tapIndex++)
            leftSum += feedbackCoeffs[tapIndex] * outputLeft[tapIndex];

        rightSum = 0.0f;

        for (tapIndex = 0; tapIndex < inputCoeffs.length; tapIndex++)
            rightSum += inputCoeffs[tapIndex] * inputRight[tapIndex];


        for (tapIndex = 0; tapIndex < feedbackCoeffs.length; tapIndex++)
            rightSum += feedbackCoeffs[tapIndex] * outputRight[tapIndex];


        // Output history moves only after both sums, so the feedback above used outputs up to the
        // previous sample.
        scratch = outputLeft;
        System.arraycopy(scratch, 0, scratch, 1, scratch.length - 1);
        scratch = outputRight;
        System.arraycopy(scratch, 0, scratch, 1, scratch.length - 1);

        outputLeft[0] = leftSum;
        outputRight[0] = rightSum;

        // The cast truncates toward zero.
        leftChannel[sampleIndex] = (long) leftSum;
        rightChannel[sampleIndex] = (long) rightSum;
    }

    @Override
    public void processSamples(short[] audioBuffer, int sampleIndex) {
        float[] scratch = inputLeft;
        System.arraycopy(scratch, 0, scratch, 1, scratch.length - 1);

        inputLeft[0] = audioBuffer[sampleIndex];

        leftSum = 0.0f;

        for (tapIndex = 0; tapIndex < inputCoeffs.length; tapIndex++)
            leftSum += inputCoeffs[tapIndex] * inputLeft[tapIndex];

        for (tapIndex = 0; tapIndex < feedbackCoeffs.length; tapIndex++)
            leftSum += feedbackCoeffs[tapIndex] * outputLeft[tapIndex];


        scratch = outputLeft;
        System.arraycopy(scratch, 0, scratch, 1, scratch.length - 1);
        outputLeft[0] = leftSum;

        audioBuffer[sampleIndex] = (short) leftSum;
    }

    @Override
    public void save(LittleEndianOutputStream writer) {
        super.save(writer);
        // Frequency follows the base Effect data as one int; load reads it back from the same
        // position.
        writer.writeIntLE(getFrequency());
    }

    @Override
    public void load(LittleEndianInputStream reader) {
        super.load(reader);
        setFrequency(reader.readIntLE());
    }

    @Override
    public void copyFrom(Effect source) {
        super.copyFrom(source);
        // The cast needs source to be an IirFilter; copySettings pairs effects only when their
        // type codes match.
        setFrequency(((IirFilter) source).getFrequency());
    }
}

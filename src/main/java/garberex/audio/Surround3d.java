/*
 * Stereo widener: it splits each sample pair into mid and side, scales the side by a factor from
 * the Volume control, and averages the widened sample with the input. Volume is saved as one int
 * after the base data and copied between instances.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

public class Surround3d extends Effect {
    float mid;

    float leftSide;

    float rightSide;

    float outSample;

    float depthScale;

    /**
     * 10000 is the default; the controller allows 0 to 50000.
     */
    int[] volume = {10000};

    public Surround3d() {
        super("3D Sound (Stereo)", 17);
    }

    public void setVolume(int volumeValue) {
        volume[0] = volumeValue;
    }

    public int getVolume() {
        return volume[0];
    }

    @Override
    public void addParams(AudioController controller) {
        controller.loadSoundSet(name, new String[]{"Volume"}, volume, new int[]{0}, new int[]{50000}, this);
    }

    @Override
    public synchronized void updateCoefficients() {
        // Scale is Volume / 10000 * 6.5536, so 6.5536 at the default; at 0 each output is the
        // average of the mid value and its input.
        depthScale = (getVolume() / 10000.0f) * 6.5536f;
    }

    @Override
    public void processSamples(long[] leftChannel, long[] rightChannel, int sampleIndex) {
        // Example with scale 6.5536, left 1000 and right 0: mid 500, left side 500, left out (500
        // + 3276.8 + 1000) / 2 = 2388, right out (500 - 3276.8 + 0) / 2 = -1388 after the cast
        // truncates.
        mid = (leftChannel[sampleIndex] + rightChannel[sampleIndex]) / 2.0f;

        leftSide = leftChannel[sampleIndex] - mid;

        rightSide = rightChannel[sampleIndex] - mid;

        outSample = mid + (leftSide * depthScale);
        // Averaging with the input halves the widening, so the result lies between the input and
        // the scaled mid/side value.
        outSample = (outSample + leftChannel[sampleIndex]) / 2.0f;

        leftChannel[sampleIndex] = (long) outSample;
        outSample = mid + (rightSide * depthScale);
        outSample = (outSample + rightChannel[sampleIndex]) / 2.0f;

        rightChannel[sampleIndex] = (long) outSample;
    }

    @Override
    public void processSamples(short[] audioBuffer, int sampleIndex) {
    }

    @Override
    public void save(LittleEndianOutputStream writer) {
        super.save(writer);
        writer.writeIntLE(getVolume());
    }

    @Override
    public void load(LittleEndianInputStream reader) {
        super.load(reader);
        setVolume(reader.readIntLE());
    }

    @Override
    public void copyFrom(Effect source) {
        super.copyFrom(source);
        setVolume(((Surround3d) source).getVolume());
    }
}

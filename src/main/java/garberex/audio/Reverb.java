/*
 * Stereo reverb built on a handle from NGVerb. The first updateCoefficients with a nonzero sample
 * rate opens the handle with the current settings, later calls push each setting through the
 * NGVerb setters, and each sample is blended between the dry input and the NGVerb output by the
 * Dry/Wet value. reset flushes the handle and finalize closes it. Settings travel as eight bytes
 * in save and load and as a copied array in copyFrom.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

import java.util.Arrays;

public class Reverb extends Effect {

    /**
     * Passed to NGVerb.open as the maximum delay; reflectDelay goes in divided by 100, so as 0.5.
     */
    static byte maxDelay = 100;
    static byte reflectDelay = 50;

    /**
     * Indexes 0 to 6 follow the seven labels in addParams; index 7 is not shown to the controller
     * but is saved and copied. Room size and revision time go to NGVerb unchanged, while indexes 2
     * to 5 are divided by 100.
     */
    int[] params = {40, 7, 50, 50, 50, 50, 50, 0};
    /**
     * NGVerb handle; 0 means it is not opened yet.
     */
    long pvf = 0;

    public Reverb() {
        super("Reverb", 29);
    }

    @Override
    public void addParams(AudioController controller) {
        controller.loadSoundSet(name, new String[]{"Room Size", "Revision Time", "Damping", "Input Band Width", "Early Level", "Tail Level", "Dry/Wet Ratio"}, this.params, new int[]{1, 1, 1, 1, 1, 1, 1}, new int[]{100, 100, 100, 100, 100, 100, 100}, this);
    }

    @Override
    public void reset() {
        NGVerb.flush(pvf);
    }

    @Override
    protected void finalize() {
        try {
            NGVerb.close(pvf);
            super.finalize();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public synchronized void updateCoefficients() {
        // With no sample rate yet nothing is set up and pvf stays 0, so a later call opens the
        // handle.
        if (context.sampleRate != 0) {
            if (pvf == 0) {
                // open already receives every setting, so the setters below are skipped on this
                // first call.
                pvf = NGVerb.open(pvf, context.sampleRate, maxDelay, params[0], params[1], params[2] / 100.0f, reflectDelay / 100.0f, params[3] / 100.0f, params[4] / 100.0f, params[5] / 100.0f);
                return;
            }
            NGVerb.setroomsize(pvf, params[0]);
            NGVerb.setrevtime(pvf, params[1]);
            NGVerb.setdamping(pvf, params[2] / 100.0f);
            NGVerb.setinputbandwidth(pvf, params[3] / 100.0f);
            NGVerb.setearlylevel(pvf, params[4] / 100.0f);
            NGVerb.settaillevel(pvf, params[5] / 100.0f);
        }
    }

    @Override
    public void processSamples(long[] leftChannel, long[] rightChannel, int sampleIndex) {
        // params[6] is the wet share in percent. Example: 50 with dry 1000 and reverb output 600
        // gives (1000 * 50 + 600 * 50) / 100 = 800.
        leftChannel[sampleIndex] = ((leftChannel[sampleIndex] * (100 - this.params[6])) + ((long) NGVerb.processLeft(this.pvf, leftChannel[sampleIndex]) * this.params[6])) / 100;
        rightChannel[sampleIndex] = ((rightChannel[sampleIndex] * (100 - this.params[6])) + ((long) NGVerb.processRight(this.pvf, rightChannel[sampleIndex]) * this.params[6])) / 100;
    }

    @Override
    public void processSamples(short[] scratch, int offset) {
        // Mono input goes through the left reverb channel only.
        scratch[offset] = (short) (((scratch[offset] * (100L - this.params[6])) + ((long) NGVerb.processLeft(this.pvf, scratch[offset]) * this.params[6])) / 100);
    }

    @Override
    public void save(LittleEndianOutputStream writer) {
        super.save(writer);
        byte[] temp = new byte[8];
        for (int i = 0; i < temp.length; i++) {
            // Each value is cast to a byte; the controller range 1..100 fits, so load reads the
            // same numbers back.
            temp[i] = (byte) this.params[i];
        }
        writer.writeRawBytes(temp);
    }

    @Override
    public void load(LittleEndianInputStream reader) {
        super.load(reader);
        byte[] temp = new byte[8];
        reader.readBytesInto(temp);
        for (int i = 0; i < temp.length; i++) {
            this.params[i] = temp[i];
        }
        // readState calls addEffect right after load, and its updateCoefficients opens the handle
        // with these values if pvf is still 0.
        NGVerb.setroomsize(this.pvf, this.params[0]);
        NGVerb.setrevtime(this.pvf, this.params[1]);
        NGVerb.setdamping(this.pvf, this.params[2] / 100.0f);
        NGVerb.setinputbandwidth(this.pvf, this.params[3] / 100.0f);
        NGVerb.setearlylevel(this.pvf, this.params[4] / 100.0f);
        NGVerb.settaillevel(this.pvf, this.params[5] / 100.0f);
    }

    @Override
    public void copyFrom(Effect src) {
        super.copyFrom(src);
        // A copy, so two reverbs never share one array; the handle takes the values on the next
        // updateCoefficients, which addEffect runs for a new effect and EffectChain.update runs
        // for active ones.
        this.params = Arrays.copyOf(((Reverb) src).params, ((Reverb) src).params.length);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

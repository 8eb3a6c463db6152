/*
 * Base class for the effects in an EffectChain. Subclasses process one sample per call, either in
 * stereo long buffers or a mono short buffer, and updateCoefficients turns their settings into
 * working values. The saved record is the type id, the enabled flag and three extra bytes,
 * followed by the subclass fields. load starts at the flag, so the caller must already have read
 * the type id.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

public abstract class Effect {
    public boolean enabled;
    String name;
    /**
     * Three bytes saved and loaded unchanged after the enabled flag.
     */
    byte[] extraBytes = new byte[3];
    int effectType;
    /**
     * Gives subclasses the chain's sample rate; it is not assigned here.
     */
    EffectChain context;

    public Effect(String name, int type) {
        this.name = name;
        this.effectType = type;
        this.enabled = true;
    }

    public void save(LittleEndianOutputStream out) {
        try {
            out.writeIntLE(effectType);
            out.writeBoolean(enabled);
            out.write(extraBytes);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void load(LittleEndianInputStream in) {
        try {
            enabled = in.readBoolean();
            in.read(extraBytes);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void copyFrom(Effect e) {
        enabled = e.enabled;
    }

    public void reset() {

    }

    public void addParams(AudioController c) {

    }

    /**
     * length is used by every subclass as the index of the one sample to process.
     */
    public abstract void processSamples(long[] left, long[] right, int length);

    public abstract void processSamples(short[] sample, int length);

    public abstract void updateCoefficients();

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

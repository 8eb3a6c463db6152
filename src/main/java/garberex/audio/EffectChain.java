/*
 * Holds one channel's mix settings and an ordered list of audio effects, and runs the active ones
 * on each sample. Every change to the list or to an enabled flag ends in update, which rebuilds
 * activeEffects from the effects that are enabled while the chain is active, recomputing their
 * coefficients and resetting the rest. process and processMono walk that list in order under the
 * same lock, so a rebuild never happens mid-sample. writeState and readState store the settings
 * and effects in a fixed little-endian layout, and copySettings merges settings and effects from
 * another chain by effect type code.
 */
package garberex.audio;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

import java.util.ArrayList;

public class EffectChain {
    /**
     * Effects read this through their context field when they compute coefficients; the filters
     * divide by it, and Reverb skips its setup while it is 0.
     */
    public int sampleRate;
    /**
     * Mix settings from volume to wetness are saved by writeState in this field order and copied
     * one by one by copySettings.
     */
    public int volume = 100;
    public int balance = 0;
    public int tone = 0;
    public int lowGain = 0;
    public int midGain = 0;
    public int highGain = 0;
    /**
     * A stored wetness of 0 never comes back from a stream: readState turns it into 100.
     */
    public int wetness = 100;
    public boolean enabled = false;
    /**
     * Master switch for the effect list: update keeps an effect only when this flag and the
     * effect's own enabled flag are both true.
     */
    public boolean active = false;
    // chain parameters set by track commands 41, 43 and 232; tune is added to a note's tone
    public int depth, rate, tune;
    // input gain in percent above 100 (microphone chain), and the flag of the aux chain
    public int gain;
    public boolean auxMode;
    // the app marks a chain it reset as unmodified, and folds a track's settings section
    public boolean modified, expanded;
    /**
     * Every effect added, in order, enabled or not; its type code is what readState and
     * copySettings match on.
     */
    public ArrayList<Effect> effects = new ArrayList<>();
    /**
     * Subset of effects in the same order, rebuilt only by update; process and processMono run
     * only these, so any change to effects or flags must be followed by update.
     */
    public ArrayList<Effect> activeEffects = new ArrayList<>();
    /**
     * Loop counters of process and processMono, kept as fields rather than locals.
     */
    int longIndex;
    int shortIndex;
    /**
     * Holds the scaled sample while applyGain bends it.
     */
    long scratch;

    /**
     * Fixed menu of nine effect names; it does not depend on which effects the chain holds.
     */
    public String[] getEffectNames() {
        return new String[]{"Echo delay", "Flanger (Phaser)", "Reverb", "Bass Booster", "Band pass", "High pass",
                "Low pass (SP)", "Low pass (FS)", "3D Sound (Stereo)"};
    }

    /**
     * Removing by index shifts later effects down one position; update then drops the removed
     * effect from the active list as well.
     */
    public void removeEffect(int position) {
        effects.remove(position);
        update();
    }

    public String getEffectName(int position) {
        return effects.get(position).name;
    }

    /**
     * Resets each effect, disabled ones included, without touching either list or any flag.
     */
    public void reset() {
        for (int p = 0; p < effects.size(); p++) {
            Effect effect = effects.get(p);
            effect.reset();
        }
    }

    /**
     * Greater than 0 while any effect is active, as one may still sound after the voices end (an
     * echo, a reverb), so the owner keeps rendering the chain.
     */
    public int getTailLength() {
        return activeEffects.size();
    }

    /**
     * Restores the field defaults for the mix settings and switches the chain off; sampleRate,
     * depth, rate, tune, gain and the other flags keep their values, and the removed effects are
     * not reset first.
     */
    public void resetDefaults() {
        volume = 100;
        balance = tone = lowGain = midGain = highGain = 0;
        wetness = 100;
        enabled = active = false;
        clear();
    }

    public void clear() {
        effects.clear();
        activeEffects.clear();
    }

    public boolean isActive(int position) {
        return effects.get(position).enabled;
    }

    /**
     * Rewrites activeEffects in place, overwriting slot count or appending, then cutting the tail,
     * so the list object stays the same. Example: A enabled, B disabled, C enabled with active
     * true gives [A, C] and B reset; with active false every effect is reset and the list ends
     * empty.
     */
    public synchronized void update() {

        int count = 0;

        for (int i = 0; i < effects.size(); i++) {
            Effect effect = effects.get(i);

            // Dropped effects are reset (Reverb flushes its NGVerb handle); kept effects get new
            // coefficients on every update, which in IirFilter also clears the filter history.
            if (!active || !effect.enabled) {
                effect.reset();
            } else {
                effect.updateCoefficients();
                if (count < activeEffects.size()) {
                    activeEffects.set(count, effect);
                } else {
                    activeEffects.add(effect);
                }
                count++;
            }

        }

        //truncate list
        while (activeEffects.size() > count) {
            activeEffects.remove(activeEffects.size() - 1);
        }

    }

    public int getEffectCount() {
        return effects.size();
    }

    /**
     * Turning any effect on also switches the whole chain on; turning one off leaves the chain
     * flag as it is, even when no enabled effect remains.
     */
    public void setActive(int position, boolean state) {
        if (state) {
            active = true;
        }
        effects.get(position).enabled = state;
        update();
    }

    public void describeEffect(int position, AudioController controller) {
        effects.get(position).addParams(controller);
    }

    /**
     * context must be set before updateCoefficients, since coefficient code reads
     * context.sampleRate. The effect goes to the end of the list, and update lists it as active
     * only if it is enabled and the chain is active.
     */
    public void addEffect(Effect effect) {
        effect.context = this;
        effect.updateCoefficients();
        effects.add(effect);
        update();
    }

    /**
     * Synchronized with update so the list cannot change mid-sample. The loop index is a
     * field, so one chain must not process two streams at once.
     */
    public synchronized void process(long[] leftChannel, long[] rightChannel, int sampleIndex) {
        // Effects run in list order, each reading the value the previous one wrote at sampleIndex.
        for (longIndex = 0; longIndex < activeEffects.size(); longIndex++) {
            activeEffects.get(longIndex).processSamples(leftChannel, rightChannel, sampleIndex);
        }
    }

    public synchronized void processMono(short[] audioBuffer, int sampleIndex) {
        for (shortIndex = 0; shortIndex < activeEffects.size(); shortIndex++) {
            (activeEffects.get(shortIndex)).processSamples(audioBuffer, sampleIndex);
        }
    }

    /**
     * Scales one sample by clipLevel percent, then pulls it toward zero by its square over 128000,
     * the same way for both signs. Example: 10000 at 150 gives 15000, minus 225000000 / 128000 =
     * 1757, so 13243; -10000 at 150 gives -13243.
     */
    public void applyGain(short[] audioBuffer, int sampleIndex, int clipLevel) {
        this.scratch = (audioBuffer[sampleIndex] * clipLevel) / 100;
        if (this.scratch < 0)
            this.scratch -= (this.scratch * this.scratch) / -128000;
        else
            this.scratch -= (this.scratch * this.scratch) / 128000;
        audioBuffer[sampleIndex] = (short) this.scratch;
    }

    /**
     * Layout: seven little-endian ints (volume, balance, tone, lowGain, midGain, highGain,
     * wetness), the enabled boolean, 18 zero bytes, the active boolean, the effect count, then
     * each effect's own save; readState reads exactly this order, so both must change together.
     */
    public void writeState(LittleEndianOutputStream out) {
        try {
            out.writeIntLE(this.volume);
            out.writeIntLE(this.balance);
            out.writeIntLE(this.tone);
            out.writeIntLE(this.lowGain);
            out.writeIntLE(this.midGain);
            out.writeIntLE(this.highGain);
            out.writeIntLE(this.wetness);
            out.writeBoolean(this.enabled);

            for (int i = 0; i < 18; i++) {
                out.writeByte(0);
            }

            out.writeBoolean(this.active);

            out.writeIntLE(this.effects.size());
            for (int i2 = 0; i2 < this.effects.size(); i2++) {
                this.effects.get(i2).save(out);
            }
        } catch (Throwable th) {
            // Checked stream failures leave unchecked, so callers see the original exception type.
            throw sneakyThrow(th);
        }
    }

    public synchronized void readState(LittleEndianInputStream in) {
        try {
            // Empties both lists first, so loaded effects replace the current ones rather than
            // join them.
            clear();
            this.volume = in.readIntLE();
            this.balance = in.readIntLE();
            this.tone = in.readIntLE();
            this.lowGain = in.readIntLE();
            this.midGain = in.readIntLE();
            this.highGain = in.readIntLE();
            this.wetness = in.readIntLE();
            if (this.wetness == 0) {
                this.wetness = 100;
            }
            this.enabled = in.readBoolean();

            // Skips the 18 reserved bytes that writeState fills with zeros.
            for (int i = 0; i < 18; i++) {
                in.readByte();
            }

            this.active = in.readBoolean();

            int size = in.readIntLE();
            this.effects.clear();
            for (int i2 = 0; i2 < size; i2++) {
                Effect effect = null;
                // Each entry opens with an int type code that picks the class before the effect's
                // load reads the data that follows; copySettings uses the same codes. A code not
                // listed here creates no effect.
                int effectType = in.readIntLE();
                switch (effectType) {
                    case 1:
                        effect = new BandPassFilter();
                        break;
                    case 2:
                        effect = new EqualizerEffect();
                        break;
                    case 3:
                        effect = new LimiterEffect();
                        break;
                    case 4:
                        effect = new CompressorEffect();
                        break;
                    case 6:
                        effect = new EchoEffect();
                        break;
                    case 8:
                        effect = new Flanger();
                        break;
                    case 9:
                        effect = new HighPassFilter();
                        break;
                    case 10:
                        effect = new LowPassSp();
                        break;
                    case 17:
                        effect = new Surround3d();
                        break;
                    case 20:
                        effect = new BassBooster();
                        break;
                    case 29:
                        effect = new Reverb();
                        break;
                    case 31:
                        effect = new LowPassFs();
                        break;
                }
                if (effect != null) {
                    effect.load(in);
                    // addEffect sets context and runs update for each effect; the final update
                    // below still runs when the count is zero.
                    addEffect(effect);
                }
            }
            update();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Copies the chosen mix settings; with copyEffects it merges the effect list by type code
     * instead of replacing it.
     */
    public synchronized void copySettings(EffectChain source, boolean copyVolume, boolean copyBalance, boolean copyLow,
                                          boolean copyHigh, boolean copyWet, boolean copyEffects) {
        if (copyVolume) {
            this.volume = source.volume;
        }
        if (copyBalance) {
            this.balance = source.balance;
        }
        if (copyLow) {
            this.lowGain = source.lowGain;
        }
        if (copyLow) {
            this.midGain = source.midGain;
        }
        if (copyHigh) {
            this.highGain = source.highGain;
        }
        if (copyWet) {
            this.wetness = source.wetness;
        }
        if (copyEffects) {
            // Emptied here and refilled by the update at the end.
            this.activeEffects.clear();

            this.active = source.active;

            // Pass one: any own effect whose type the source lacks is disabled but stays in the
            // list.
            int i = 0;
            while (i < this.effects.size()) {
                boolean found = false;
                int j = 0;
                while (true) {
                    if (j >= source.effects.size()) {
                        break;
                    } else if (this.effects.get(i).effectType == source.effects.get(j).effectType) {
                        found = true;
                        break;
                    } else {
                        j++;
                    }
                }
                if (!found) {
                    this.effects.get(i).enabled = false;
                }
                i++;
            }

            // Captured before pass two, so effects appended below are never matched; two source
            // effects of one type both copy into the same existing effect or, if none existed,
            // each become a new one.
            int size = this.effects.size();

            // Pass two: a source effect copies into the first own effect of its type; without one,
            // and only if it is enabled, a new effect of that type is built and added. Example:
            // own [Echo, Reverb], source [Reverb, enabled Flanger] leaves Echo disabled, Reverb
            // copied and Flanger appended.
            for (int x = 0; x < source.effects.size(); x++) {
                boolean found2 = false;
                int y = 0;
                while (true) {
                    if (y >= size) {
                        break;
                    } else if (source.effects.get(x).effectType == this.effects.get(y).effectType) {
                        this.effects.get(y).copyFrom(source.effects.get(x));
                        found2 = true;
                        break;
                    } else {
                        y++;
                    }
                }
                if (!found2 && source.effects.get(x).enabled) {
                    Effect effect = null;
                    switch (source.effects.get(x).effectType) {
                        case 1:
                            effect = new BandPassFilter();
                            break;
                        case 2:
                            effect = new EqualizerEffect();
                            break;
                        case 3:
                            effect = new LimiterEffect();
                            break;
                        case 4:
                            effect = new CompressorEffect();
                            break;
                        case 6:
                            effect = new EchoEffect();
                            break;
                        case 8:
                            effect = new Flanger();
                            break;
                        case 9:
                            effect = new HighPassFilter();
                            break;
                        case 10:
                            effect = new LowPassSp();
                            break;
                        case 17:
                            effect = new Surround3d();
                            break;
                        case 20:
                            effect = new BassBooster();
                            break;
                        case 29:
                            effect = new Reverb();
                            break;
                        case 31:
                            effect = new LowPassFs();
                            break;
                    }
                    if (effect != null) {
                        effect.copyFrom(source.effects.get(x));
                        addEffect(effect);
                    }
                }
            }
            // Rebuilds activeEffects from the merged list and the copied active flag.
            update();
        }
    }

    public void copyFrom(EffectChain source) {
        // Copies every setting and merges the effects as copySettings does.
        copySettings(source, true, true, true, true, true, true);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Keeps a bounded list of playing channels, each reading one instrument sample, and mixes them one
 * block at a time into left and right long buffers. noteOn and playGroup pick the sample for a
 * key, work out volume, pan and a fixed-point pitch, and then either start a channel through
 * addChannel or bend the newest channel to the new key. mixBuffer then moves every live channel
 * forward by frameCount frames using nearest-sample, linear or cubic reading, and applies up to
 * four per-channel modulators. It also fades closed channels and removes finished ones, so the
 * list stays packed. loadPattern copies a bank mode into audioSettings and the eight
 * ModulatorSettings, captureState writes them back, and writeTo/readFrom save and restore that
 * same state. Channel positions count 2048 units per source frame, so a pitch step of 2048 reads
 * one source frame for each output frame.
 */
package garberex.music;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import lombok.SneakyThrows;
import garberex.audio.EffectChain;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

/**
 * Fields shared by the note methods and the mixer; mixBuffer and addChannel are synchronized on
 * the player, but the other methods that change channels are not.
 */
class MusicPlayer {

    int heldCount = 0;
    int[] heldNotes = new int[10];
    int[] heldVelocities = new int[10];
    int[] heldVoices = new int[10];
    int[] heldOffsets = new int[10];
    int[] heldCommands = new int[10];
    /**
     * Output settings of the loaded mode: volume, balance, gains, tone, wetness and the chain of
     * active effects that mixBuffer runs over the mixed block.
     */
    EffectChain audioSettings;
    /**
     * Mode of the player: 0 caps the list at 10 channels and 2 at 14; only 0 and 2 run the
     * per-channel modulators, and 6 or more turns off key and tone shifting in noteOn.
     */
    int type;
    /**
     * Number of live channels; they always occupy channels[0] to channels[channelCount - 1], with
     * no gaps.
     */
    int channelCount;
    /**
     * Eight modulator slots. mixBuffer reads slot 0 as rhythm, 1 as key connection, 2 as pitch
     * shake and 3 as volume shake.
     */
    ModulatorSettings effects[] = new ModulatorSettings[8];
    /**
     * Created on the first addChannel with 14 reused Channel objects; removal copies contents down
     * rather than moving objects.
     */
    Channel[] channels = null;
    Music music;
    /**
     * Counts mixBuffer calls; nearest-sample mode uses it to pace release fades.
     */
    int ticks;
    /**
     * Final output buffers, filled by adding to their current contents; they must hold at least
     * frameCount values before mixBuffer runs.
     */
    long outputL[] = null;
    long outputR[] = null;
    /**
     * Where mixBuffer writes this call: the output buffers directly, or cleared temporary buffers
     * when the effect chain has work to do.
     */
    long mixl[] = null;
    long mixr[] = null;
    // interpolation mode: 0 nearest sample, 1 linear, otherwise cubic
    int playMode;
    // frames mixed per call
    int frameCount;
    /**
     * Scratch state for one mixBuffer call, kept in fields and overwritten for each channel; no
     * other method reads it.
     */
    Channel channel;
    int channelIndex;
    int volL, volR;
    Instrument instAtt;
    int pedalMode;
    short[] srcTab;
    int i;
    // sample shift, right-channel offset, loop start frame and loop end frame
    int rSector, rSector1, rSector2, rSector3;
    int lastFrame;
    /**
     * True when the current channel loops back to rSector2 after lastFrame instead of stopping.
     */
    boolean li;
    /**
     * Set when the current channel has finished and must be removed after this call.
     */
    boolean value;
    int frame0, frame1, frame2, frame3;
    int index0, index1, index2, index3;
    float frac_pos, frac_pos2, frac_pos3;
    float val0, val1, val2, val3;
    /**
     * Divisor for the pitch ramp of the next call: 2 covers half the gap between the current and
     * target step, and 0 makes the next call start at the target.
     */
    int rateTune;

    /**
     * Starts with no channels and default output settings; each modulator slot is built from its
     * own index.
     */
    public MusicPlayer(Music music) {
        this.music = music;
        type = 0;
        channelCount = 0;
        channels = null;
        ticks = 0;
        audioSettings = new EffectChain();
        for (int i = 0; i < effects.length; i++) {
            effects[i] = new ModulatorSettings(i);
        }
    }
    /**
     * Index of the loaded mode in the last bank passed to loadPattern, or negative when defaults
     * are loaded.
     */
    int oldStyle = -1;

    /**
     * A negative pattern, or one not below the bank's activeModes, loads default output settings
     * and per-slot presets with every modulator off; otherwise it copies that mode's output and
     * eight modulators in. For example, pattern 5 in a bank with 3 active modes resets and leaves
     * oldStyle at -1.
     */
    public void loadPattern(int soundBankIndex, int pattern) {
        boolean reset = pattern < 0;
        if (!reset) {
            Instrument2 instGroup2 = music.styles.get(soundBankIndex);
            if (instGroup2.activeModes > pattern) {
                oldStyle = pattern;
                audioSettings.copyFrom(instGroup2.modes[oldStyle].output);
                for (int i = 0; i < effects.length; i++) {
                    effects[i].copyFrom(instGroup2.modes[oldStyle].effects[i]);
                }
            } else {
                reset = true;
                pattern = -1;
            }
        }
        if (reset) {
            audioSettings.resetDefaults();
            for (int i = 0; i < effects.length; i++) {
                effects[i].active = false;
                effects[i].setPreset(i);
            }
            oldStyle = pattern;
        }
    }

    /**
     * Closes the gap at slot ch by copying each later channel down one slot, then shrinks the
     * count. The stale copy left past the end is overwritten when that slot is reused. The count
     * drops by one for any ch, as long as the list is not empty.
     */
    public void removeChannel(int ch) {
        for (int i = ch; i < channelCount - 1; i++) {
            channels[i].copyFrom(channels[i + 1]);
        }
        if (channelCount > 0) {
            channelCount--;
        }
    }

    /**
     * True only when a channel with this id exists and has not started its release.
     */
    public boolean isActive(int id) {
        int ch = indexOfChannel(id);
        return ch != -1 && !channels[ch].Close;
    }

    /**
     * Returns the first slot whose ID matches, scanning live channels only, or -1.
     */
    public int indexOfChannel(int id) {
        for (int i = 0; i < channelCount; i++) {
            if (channels[i].ID == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the current output settings and modulators into the bank's loaded mode, or into mode
     * 0 when none is loaded. It then widens activeModes to cover that mode; for example, mode 3 in
     * a bank with activeModes 2 raises it to 4.
     */
    public void captureState(int soundBankIndex) {
        if (oldStyle < 0) {
            oldStyle = 0;
        }
        Instrument2 instGroup2 = music.styles.get(soundBankIndex);
        instGroup2.modes[oldStyle].applyEffects(audioSettings, effects);
        if (instGroup2.activeModes <= oldStyle) {
            instGroup2.activeModes = (byte) (oldStyle + 1);
        }
    }

    /**
     * Starts the channel of this id again from its first frame and first volumes.
     */
    public void retrigger(int id) {
        // Only the first channel with this id restarts; Close and the modulator counters keep
        // their values.
        int index = indexOfChannel(id);
        if (index >= 0) {
            channels[index].Position = 0;
            channels[index].VolumeL = channels[index].iFirstVolumeL;
            channels[index].VolumeR = channels[index].iFirstVolumeR;
            channels[index].dVolumeL = channels[index].iFirstVolumeL;
            channels[index].dVolumeR = channels[index].iFirstVolumeR;
        }
    }

    /**
     * Sets the pedal state of every live channel; it matters to modulators marked pedal-activated
     * and to the release speed when a channel's PedalMode is -1.
     */
    public void setPedal(int pd) {
        for (int i = 0; i < channelCount; i++) {
            channels[i].Pedal = pd;
        }
    }

    /**
     * Mixes one block of frameCount frames from every live channel, advancing positions, envelopes
     * and modulators as it goes; callers set frameCount, playMode and the output buffers first.
     */
    public synchronized void mixBuffer() {
        // start mixing
        ticks++;
        // With no active effects the channels add straight into the output; otherwise they mix
        // into zeroed temporary buffers that the chain processes at the end.
        if (audioSettings.activeEffects.size() == 0) {
            mixl = outputL;
            mixr = outputR;
        } else {
            Arrays.fill(music.bufLeftTmp, 0);
            Arrays.fill(music.bufRightTmp, 0);
            mixl = music.bufLeftTmp;
            mixr = music.bufRightTmp;
        }

        // Balance in percent pulls one side down from the master volume. For example, volume 80
        // with balance 25 gives right 80 and left 80 * 75 / 100 = 60, and balance -25 gives left
        // 80 and right 60.
        if (audioSettings.balance > 0) {
            volR = audioSettings.volume;
            volL = volR * (100 - audioSettings.balance) / 100;
        } else {
            volL = audioSettings.volume;
            volR = volL * (100 + audioSettings.balance) / 100;
        }

        // render
        channelIndex = 0;
        while (channelIndex < channelCount) {
            channel = channels[channelIndex];
            instAtt = channel.InstSec;
            // The target step is Pitch scaled by PitchMove per mille, so Pitch 2048 with PitchMove
            // 1000 reads one frame per output frame. diPitch starts from the step where the
            // previous call ended.
            channel.iPitch = channel.Pitch * channel.PitchMove / 1000;
            channel.diPitch = channel.dPitch;
            // For instruments with key 3, when music.useDefaults is set, the step is scaled again
            // by music.volume in percent and also stored as dPitch.
            if (music.useDefaults && instAtt.key == 3) {
                channel.iPitch = (channel.Pitch * channel.PitchMove * music.volume / 100000);
                channel.dPitch = channel.iPitch;
            }
            // Integer volumes serve nearest-sample mode and float volumes serve the interpolated
            // modes; both are scaled by the side volumes worked out above.
            channel.iVolumeL = channel.VolumeL * volL / 100;
            channel.iVolumeR = channel.VolumeR * volR / 100;
            channel.diVolumeL = (float) (channel.dVolumeL * volL / 100);
            channel.diVolumeR = (float) (channel.dVolumeR * volR / 100);
            // Fade-in: a starter below 1 scales the float volumes and rises by 0.05 per call, so a
            // starter of 0 reaches full level after about twenty calls.
            if (channel.dVolumeStarter < 1) {
                channel.diVolumeL *= channel.dVolumeStarter;
                channel.diVolumeR *= channel.dVolumeStarter;
                channel.dVolumeStarter += 0.05f;
            }
            rateTune = 2;
            // The four modulators share one pattern. Their start counter gains 10 per call while
            // the channel is open (and, for pedal-activated ones, the pedal is down). The effect
            // acts once the counter passes the start delay, and stop-by-release ones stop when the
            // channel closes.
            if (channel.EffectAllow && (type == 0 || type == 2)) {
                //rhythm
                if (effects[0].active) {
                    if (!effects[0].isPedalActivated() || channel.Pedal != 0) {
                        if (!channel.Close) {
                            channel.iKeyRepeatStart += 10;
                        }
                    }
                    if (!effects[0].isStopByRelease() || !channel.Close) {
                        // Rhythm restarts the sample every 5000 / (speed * 10) + 1 calls; speed 50
                        // gives 5000 / 500 + 1 = 11, so Position returns to 0 on every 11th call.
                        if (channel.iKeyRepeatStart > effects[0].getStartDelay()) {
                            channel.iKeyRepeatCount++;
                            if (effects[0].getSpeed() != 0
                                    && channel.iKeyRepeatCount % (5000 / (effects[0].getSpeed() * 10) + 1) == 0) {
                                channel.Position = 0;
                            }
                        }
                    }
                }
                //connection
                if (effects[1].active) {
                    if (!effects[1].isPedalActivated() || channel.Pedal != 0) {
                        if (!channel.Close) {
                            channel.iKeyConnectionStart += 10;
                        }
                    }

                    if (!effects[1].isStopByRelease() || !channel.Close) {
                        if (channel.iKeyConnectionStart > effects[1].getStartDelay()) {
                            // A zero connection pitch means noteOn has not started a glide on this
                            // channel.
                            if (channel.iKeyConnectionPitch != 0) {
                                // Moves the glide pitch one speed step toward the target each call
                                // and snaps to the target once the remaining gap is smaller than
                                // one step. With speed 0 it snaps at once.
                                if (effects[1].getSpeed() != 0
                                        && Math.abs(channel.iKeyConnectionPitch - channel.iPitch) >= Math.abs(channel.iKeyConnectionSpeed)) {
                                    channel.iKeyConnectionPitch += channel.iKeyConnectionSpeed;
                                } else {
                                    channel.iKeyConnectionPitch = channel.iPitch;
                                }
                                // Nearest-sample mode replaces the step outright; the other modes
                                // set the starting step, and the ramp then carries it toward
                                // iPitch.
                                if (playMode == 0) {
                                    channel.iPitch = channel.iKeyConnectionPitch;
                                } else {
                                    channel.diPitch = channel.iKeyConnectionPitch;
                                }
                            }
                        }
                    }
                    // With connection speed 0 the next call starts at the target step, without the
                    // half-way ramp.
                    if (effects[1].getSpeed() == 0) {
                        rateTune = 0;
                    } else {
                        rateTune = 2;
                    }
                }
                //pitch shaking
                if (effects[2].active) {
                    if (!effects[2].isPedalActivated() || channel.Pedal != 0) {
                        if (!channel.Close) {
                            channel.iPitchShakeStart += 10;
                        }
                    }
                    if (!effects[2].isStopByRelease() || !channel.Close) {
                        if (channel.iPitchShakeStart > effects[2].getStartDelay()) {
                            // The phase advances by speed * 10 per call; the sine term swings the
                            // pitch by up to depth, and the gain term adds a drift that grows with
                            // the phase.
                            channel.iPitchShakeCount += effects[2].getSpeed() * 10;
                            float shake = (float) Math.sin(channel.iPitchShakeCount / 1000) * effects[2].getDepth();
                            if (playMode == 0) {
                                channel.iPitch += shake
                                        + channel.iPitchShakeCount * effects[2].getGain() / 10000;
                            } else {
                                // In the interpolated modes the swing is also scaled by speed /
                                // 100, and the sum is divided by PitchMove per mille so it stays
                                // in the same units as diPitch.
                                channel.diPitch += (shake * (float) effects[2].getSpeed() / 100
                                        + channel.iPitchShakeCount * effects[2].getGain() / 10000) * 1000 / channel.PitchMove;
                            }
                        }
                    }
                }
                //volume shaking
                if (effects[3].active) {
                    if (!effects[3].isPedalActivated() || channel.Pedal != 0) {
                        if (!channel.Close) {
                            channel.iVolumeShakeStart += 10;
                        }
                    }
                    if (!effects[3].isStopByRelease() || !channel.Close) {
                        if (channel.iVolumeShakeStart > effects[3].getStartDelay()) {
                            // Volume and pan share one phase: depth moves both sides together by
                            // percent, while gain raises one side and lowers the other by the same
                            // percent.
                            channel.iVolumeShakeCount += effects[3].getSpeed() * 10;
                            float volumeShake = (float) Math.sin(channel.iVolumeShakeCount / 1000) * effects[3].getDepth();
                            float panShake = (float) Math.sin(channel.iVolumeShakeCount / 1000) * effects[3].getGain();
                            if (playMode == 0) {
                                channel.iVolumeL += (volumeShake - panShake) * channel.iVolumeL / 100;
                                channel.iVolumeR += (volumeShake + panShake) * channel.iVolumeR / 100;
                            } else {
                                channel.diVolumeL += (volumeShake - panShake) * channel.diVolumeL / 100;
                                channel.diVolumeR += (volumeShake + panShake) * channel.diVolumeR / 100;
                            }
                        }
                    }
                }
            }
            // A floor of 1 keeps the nearest-sample step moving forward.
            if (channel.iPitch < 1) {
                channel.iPitch = 1;
            }
            // Channels without an instrument or without sample data mix nothing, but they still go
            // through the release and removal steps below.
            if (instAtt != null && (instAtt.data.samples != null || instAtt.data.buffer != null)) {
                srcTab = instAtt.data.samples;
                // Each frame begins at index frame << rSector in the interleaved table, and the
                // right value sits rSector1 shorts later. For example, with a shift of 1, frame 5
                // begins at index 10.
                rSector = instAtt.data.firstChannel;
                rSector1 = instAtt.data.secondChannel;
                // Key 2 and above always loop. Key 1 loops only while the channel is held and not
                // auto-closing. ForceLoop loops the whole sample, from frame 0 to its last frame.
                li = instAtt.key >= 2 || (instAtt.key == 1 && !channel.Close && !channel.AutoClose) || channel.ForceLoop;
                rSector2 = channel.ForceLoop ? 0 : instAtt.startOffset;
                rSector3 = channel.ForceLoop ? instAtt.data.frameCount : instAtt.endOffset;
                // lastFrame becomes the last readable frame index: the loop end when looping,
                // otherwise the sample's frame count, minus one.
                lastFrame = li ? rSector3 : instAtt.data.frameCount;
                value = false;
                lastFrame--;
                if (srcTab == null) {
                    // Sample data kept in a native buffer is mixed through the channel's native
                    // handle, and the returned value becomes the finished flag.
                    value = NMusic.ChannelProcess(channel.Handle, playMode, channel,
                            instAtt.data.buffer, mixl, mixr,
                            frameCount, lastFrame, rSector2, li,
                            rSector, rSector1);
                } else {
                    // Modulators can push volumes below zero, so they are clamped before they
                    // weight any sample.
                    if (channel.iVolumeL < 0) {
                        channel.iVolumeL = 0;
                    }
                    if (channel.iVolumeR < 0) {
                        channel.iVolumeR = 0;
                    }
                    if (channel.diVolumeL < 0) {
                        channel.diVolumeL = 0;
                    }
                    if (channel.diVolumeR < 0) {
                        channel.diVolumeR = 0;
                    }
                    if (playMode == 0) {
                        // nearest sample
                        if (channel.iVolumeL > 0 || channel.iVolumeR > 0) {
                            // Reads the frame under the integer position. Past the end, a looping
                            // channel jumps to the loop start and drops the fraction; otherwise it
                            // holds the last frame for this output frame and then stops.
                            for (i = 0; i < frameCount && !value; i++) {
                                frame0 = (int) (channel.Position / 2048);
                                if (frame0 > lastFrame) {
                                    if (li) {
                                        frame0 = rSector2;
                                        channel.Position = frame0 * 2048;
                                    } else {
                                        frame0 = lastFrame;
                                        value = true;
                                    }
                                }
                                index0 = frame0 << rSector;
                                mixl[i] += srcTab[index0] * channel.iVolumeL;
                                mixr[i] += srcTab[index0 + rSector1] * channel.iVolumeR;
                                channel.Position += channel.iPitch;
                            }
                        }
                    } else if (playMode == 1) {
                        // linear interpolation
                        if (channel.diVolumeL > 0 || channel.diVolumeR > 0) {
                            // Interpolates between the frame under the position and the next
                            // frame. With value set, the loop ends after the frame that set it.
                            for (i = 0; i < frameCount && !value; i++) {
                                frame0 = (int) (channel.Position / 2048);
                                frame1 = frame0 + 1;
                                if (li) {
                                    // When looping, a neighbour past the end wraps to the loop
                                    // start. For example, lastFrame 99 and loop start 10 turn
                                    // frame 100 into 10. Without looping, neighbours are clamped
                                    // to the last frame.
                                    if (frame1 > lastFrame) {
                                        frame1 = rSector2 + (frame1 - lastFrame - 1);
                                    }
                                    if (frame0 > lastFrame) {
                                        frame0 = rSector2;
                                        channel.Position = frame0 * 2048;
                                        if (channel.diVolumeL <= 0 && channel.diVolumeR <= 0) {
                                            value = true;
                                        }
                                    }
                                } else {
                                    if (frame0 > lastFrame) {
                                        frame0 = lastFrame;
                                        value = true;
                                    }
                                    if (frame1 > lastFrame) {
                                        frame1 = lastFrame;
                                    }
                                }
                                index0 = frame0 << rSector;
                                index1 = frame1 << rSector;
                                // The fraction is the distance past frame0 in frames, from 0 up to
                                // (but not reaching) 1; after a loop jump it is exactly 0.
                                frac_pos = ((float) channel.Position / 2048) - frame0;
                                if (channel.diVolumeL > 0) {
                                    val0 = srcTab[index0];
                                    val1 = srcTab[index1];
                                    mixl[i] += (val0 + frac_pos * (val1 - val0)) * channel.diVolumeL;
                                    // Each side fades by dVolumeSubValue per output frame. That
                                    // rate was set at the end of the previous call and is 0 while
                                    // the channel is held.
                                    channel.diVolumeL -= channel.dVolumeSubValue;
                                }
                                if (channel.diVolumeR > 0) {
                                    val0 = srcTab[index0 + rSector1];
                                    val1 = srcTab[index1 + rSector1];
                                    mixr[i] += (val0 + frac_pos * (val1 - val0)) * channel.diVolumeR;
                                    channel.diVolumeR -= channel.dVolumeSubValue;
                                }
                                // The step ramps by dPitchChangeValue each frame toward the target
                                // set last call. A step that is zero or negative leaves the
                                // position where it is.
                                channel.diPitch += channel.dPitchChangeValue;
                                if (channel.diPitch > 0) {
                                    channel.Position += channel.diPitch;
                                }
                            }
                        }
                    } else {
                        // cubic Hermite interpolation
                        if (channel.diVolumeL > 0 || channel.diVolumeR > 0) {
                            // Catmull-Rom spline over four neighbouring frames: a fraction of 0
                            // yields val1 and a fraction of 1 yields val2. The neighbours wrap or
                            // clamp at the end in the same way as in linear mode.
                            for (i = 0; i < frameCount && !value; i++) {

                                frame0 = (int) (channel.Position / 2048);
                                frame1 = frame0 + 1;
                                frame2 = frame0 + 2;
                                frame3 = frame0 + 3;
                                if (li) {
                                    if (frame1 > lastFrame) {
                                        frame1 = rSector2 + (frame1 - lastFrame - 1);
                                    }
                                    if (frame2 > lastFrame) {
                                        frame2 = rSector2 + (frame2 - lastFrame - 1);
                                    }
                                    if (frame3 > lastFrame) {
                                        frame3 = rSector2 + (frame3 - lastFrame - 1);
                                    }
                                    if (frame0 > lastFrame) {
                                        frame0 = rSector2;
                                        channel.Position = frame0 * 2048;
                                        if (channel.diVolumeL <= 0 && channel.diVolumeR <= 0) {
                                            value = true;
                                        }
                                    }
                                } else {
                                    if (frame0 > lastFrame) {
                                        frame0 = lastFrame;
                                        value = true;
                                    }
                                    if (frame1 > lastFrame) {
                                        frame1 = lastFrame;
                                    }
                                    if (frame2 > lastFrame) {
                                        frame2 = lastFrame;
                                    }
                                    if (frame3 > lastFrame) {
                                        frame3 = lastFrame;
                                    }
                                }
                                index0 = frame0 << rSector;
                                index1 = frame1 << rSector;
                                index2 = frame2 << rSector;
                                index3 = frame3 << rSector;
                                frac_pos = ((float) channel.Position / 2048) - frame0;
                                frac_pos2 = frac_pos * frac_pos;
                                frac_pos3 = frac_pos2 * frac_pos;
                                if (channel.diVolumeL > 0) {
                                    val0 = srcTab[index0];
                                    val1 = srcTab[index1];
                                    val2 = srcTab[index2];
                                    val3 = srcTab[index3];
                                    mixl[i] += (val1 * 2 + (val2 - val0) * frac_pos
                                            + (val0 * 2 - val1 * 5 + val2 * 4 - val3) * frac_pos2
                                            + (val1 * 3 - val0 - val2 * 3 + val3) * frac_pos3)
                                            * 0.5f * channel.diVolumeL;
                                    channel.diVolumeL -= channel.dVolumeSubValue;
                                }
                                if (channel.diVolumeR > 0) {
                                    val0 = srcTab[index0 + rSector1];
                                    val1 = srcTab[index1 + rSector1];
                                    val2 = srcTab[index2 + rSector1];
                                    val3 = srcTab[index3 + rSector1];
                                    mixr[i] += (val1 * 2 + (val2 - val0) * frac_pos
                                            + (val0 * 2 - val1 * 5 + val2 * 4 - val3) * frac_pos2
                                            + (val1 * 3 - val0 - val2 * 3 + val3) * frac_pos3)
                                            * 0.5f * channel.diVolumeR;
                                    channel.diVolumeR -= channel.dVolumeSubValue;
                                }
                                channel.diPitch += channel.dPitchChangeValue;
                                if (channel.diPitch > 0) {
                                    channel.Position += channel.diPitch;
                                }
                            }
                        }
                    }
                }

            }
            //close
            if (channel.Length > 0) {
                channel.Length -= 10;
                if (channel.Length <= 0) {
                    channel.Close = true;
                }
            }
            // A closed channel, or an auto-closing one that is not forced to loop, fades each
            // call. PedalMode -1 means it follows the live pedal state.
            if (channel.Close || (channel.AutoClose && !channel.ForceLoop)) {
                pedalMode = channel.PedalMode == -1 ? channel.Pedal : channel.PedalMode;
                if (playMode == 0) {
                    // Nearest-sample mode: a closed channel with the pedal off loses 10 per call.
                    // Otherwise it loses 10 / Stability + 1 on every (Stability / 10 + 1)-th tick.
                    // For example, Stability 30 loses 1 on every fourth tick, and Stability 1
                    // loses 11 on every tick.
                    if (pedalMode == 0 && channel.Close) {
                        channel.VolumeL -= 10;
                        channel.VolumeR -= 10;
                    } else {
                        if (ticks % ((channel.Stability / 10) + 1) == 0) {
                            channel.VolumeL -= (10 / channel.Stability) + 1;
                            channel.VolumeR -= (10 / channel.Stability) + 1;
                        }
                    }
                    if (channel.VolumeL < 0) {
                        channel.VolumeL = 0;
                    }
                    if (channel.VolumeR < 0) {
                        channel.VolumeR = 0;
                    }
                } else {
                    // Interpolated modes: the base volumes drop by the per-frame rate times the
                    // block length. The new rate spreads 10 / Stability over the next block, and a
                    // closed channel with the pedal off fades 25 times faster. For example, with
                    // frameCount 512 and Stability 1, each side loses 10 per call, or 250 when
                    // that case applies.
                    channel.dVolumeL -= channel.dVolumeSubValue * frameCount;
                    channel.dVolumeR -= channel.dVolumeSubValue * frameCount;
                    channel.dVolumeSubValue = 10f / (frameCount * channel.Stability); // faster for pedal == 0 ...
                    if (pedalMode == 0 && channel.Close) {
                        channel.dVolumeSubValue *= 25;
                    }
                }
            }
            if (playMode == 0) {
                value = value || (channel.VolumeL <= 0 && channel.VolumeR <= 0);
            } else {
                // Stores where the step ended and how far to ramp next call. For example, dPitch
                // 2000, target 2100, frameCount 500 and rateTune 2 give 0.1 per frame, so the next
                // block reaches 2050.
                if (rateTune == 0) {
                    channel.dPitch = channel.iPitch;
                    channel.dPitchChangeValue = 0f;
                } else {
                    channel.dPitch = channel.diPitch;
                    channel.dPitchChangeValue = (channel.iPitch - channel.dPitch) / (frameCount * rateTune);
                }
                // A channel whose volumes have run out is finished, even if its sample has not.
                value = value || (channel.dVolumeL <= 0 && channel.dVolumeR <= 0);
            }
            if (value) {
                // the next channel has moved into this slot
                removeChannel(channelIndex);
                continue;
            }
            channelIndex++;
        }
        // apply the effect chain
        if (audioSettings.activeEffects.size() != 0) {
            for (i = 0; i < frameCount; i++) {
                audioSettings.process(music.bufLeftTmp, music.bufRightTmp, i);
                outputL[i] += music.bufLeftTmp[i];
                outputR[i] += music.bufRightTmp[i];
            }
        }

    }

    /**
     * Writes the output settings and then all eight modulators, in slot order; readFrom expects
     * the same order.
     */
    public void writeTo(LittleEndianOutputStream ds) {
        audioSettings.writeState(ds);
        for (int i = 0; i < effects.length; i++) {
            effects[i].writeTo(ds);
        }
    }

    /**
     * Stream errors reach the caller unchecked.
     */
    @SneakyThrows
    public void readFrom(LittleEndianInputStream ds, String fileVersion) {
        // Versions are compared as strings, ignoring case. Before 1.2.0 the output block is 448
        // little-endian ints (1792 bytes), and only ints 6 to 10 are used.
        if (fileVersion.compareToIgnoreCase("1.2.0") < 0) {
            int buffer[] = new int[448];
            ByteBuffer bb = ByteBuffer.allocate(1792);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            ds.readFully(bb.array());
            bb.asIntBuffer().get(buffer);
            audioSettings.volume = buffer[6];
            audioSettings.balance = buffer[7];
            audioSettings.midGain = buffer[8];
            audioSettings.highGain = buffer[9];
            audioSettings.tone = buffer[10];
        } else {
            if (fileVersion.compareToIgnoreCase("1.2.1") < 0) {
                audioSettings.readState(ds);
                // Files from 1.2.0 up to 1.2.1 carry a second output block; it is read into a
                // throwaway chain only to move past it.
                new EffectChain().readState(ds);
            } else {
                audioSettings.readState(ds);
            }
        }

        for (int i = 0; i < effects.length; i++) {
            effects[i].readFrom(ds);
            // Files older than 1.2.4 get each slot's preset applied again after reading.
            if (fileVersion.compareToIgnoreCase("1.2.4") < 0) {
                effects[i].setPreset(i);
            }
        }
    }

    /**
     * Checks only the first channel with this id; requireOpen also requires that it is not
     * releasing.
     */
    public boolean isPlaying(int id, boolean requireOpen) {
        for (int pr = 0; pr < channelCount; pr++) {
            if (channels[pr].ID == id) {
                if (!requireOpen) {
                    return true;
                } else {
                    return !channels[pr].Close;
                }
            }
        }
        return false;
    }

    /**
     * Fills a channel from the note values and resets all envelope and modulator state.
     * channelIndex -1 appends at the end and counts the channel; any other index overwrites that
     * slot and leaves the count as it is.
     */
    public synchronized void addChannel(int id, int eventType, int key, int baseKey,
            int basePitch, int pitchMove, int length, int endVolumeL, int endVolumeR,
            int stability, boolean AutoClose, boolean ForceLoop,
            int PedalMode, int pedal, Instrument Att, boolean effectAllow, int channelIndex) {
        // All 14 slots are created on the first call; type 0 then uses only 10 of them.
        if (channels == null) {
            channels = new Channel[14];
            for (int i = 0; i < channels.length; i++) {
                channels[i] = new Channel();
            }
        }

        // When the list is full, the oldest channel, in slot 0, is dropped by shifting all others
        // down until there is room.
        while (channelCount >= (type == 0 ? 10 : 14)) {
            for (int i = 0; i < channelCount - 1; i++) {
                channels[i].copyFrom(channels[i + 1]);
            }
            channelCount--;
        }
        Channel channel;
        if (channelIndex == -1) {
            channel = channels[channelCount];
        } else {
            channel = channels[channelIndex];
        }

        // In play mode 3 each slot opens a native handle once and keeps it; an appended channel
        // has its handle reset before use.
        if ((playMode == 3)
                && (channel.Handle == 0)) {
            channel.Handle = NMusic.ChannelOpen();

        }
        if (channelIndex == -1) {
            NMusic.ChannelReset(channel.Handle);
        }
        channel.ID = id;
        channel.Event = eventType;
        channel.Key = key;
        channel.BaseKey = baseKey;
        channel.Length = length;
        channel.PitchMove = pitchMove;
        channel.Pitch = basePitch;
        // iPitch and the integer volumes are worked out again on each mix call. dPitch starts at
        // the target step, so the first interpolated block does not ramp.
        channel.iPitch = 0;
        channel.dPitch = basePitch * pitchMove / 1000;
        channel.diPitch = 0;
        channel.dPitchChangeValue = 0;
        channel.VolumeL = endVolumeL;
        channel.VolumeR = endVolumeR;
        channel.iFirstVolumeL = endVolumeL;
        channel.iFirstVolumeR = endVolumeR;
        channel.iVolumeL = 0;
        channel.iVolumeR = 0;
        channel.dVolumeL = endVolumeL;
        channel.dVolumeR = endVolumeR;
        channel.diVolumeL = 0;
        channel.diVolumeR = 0;
        channel.dVolumeSubValue = 0f;
        // A starter of 1 means no fade-in; noteOn sets it to 0 when canRemove is 4.
        channel.dVolumeStarter = 1;
        channel.iKeyRepeatStart = 0;
        channel.iKeyRepeatCount = 0;
        channel.iKeyConnectionStart = 0;
        channel.iKeyConnectionPitch = 0;
        channel.iKeyConnectionSpeed = 0;
        channel.iPitchShakeStart = 0;
        channel.iPitchShakeCount = 0;
        channel.iVolumeShakeStart = 0;
        channel.iVolumeShakeCount = 0;
        // A Stability of 0 or less becomes 1, which keeps the release divisions in mixBuffer from
        // dividing by zero.
        channel.Stability = stability <= 0 ? 1 : stability;
        channel.AutoClose = AutoClose;
        channel.ForceLoop = ForceLoop;
        channel.PedalMode = PedalMode;
        channel.Pedal = pedal;
        channel.InstSec = Att;
        channel.Close = false;
        channel.Position = 0;
        channel.EffectAllow = effectAllow;
        if (channelIndex == -1) {
            channelCount++;
        }
    }

    /**
     * Starts one note on sound index of a bank: it scales the volume by the player type, shifts
     * the key and tone, picks a sampled key, then retargets the newest channel or adds a new one,
     * and may configure an extra effect voice.
     */
    public void noteOn(int index, int id, int key, int keyVolume, int length, int soundBank, int settingBank, int velocity, int pan, int tuneAdd, int octaveAdd,
            int supportTone, int pitchMove, int pedalMode, int pedal, boolean effectAllow, int channelIndex, int canRemove) {
        Instrument2 grp2 = music.styles.get(soundBank);
        int volScale;
        // Type 0 scales keyVolume by the volume-environment balance, capped at 100 percent. For
        // example, balance -20 and keyVolume 90 give 80 * 90 / 100 = 72. Other types mix in the
        // effect environment's volume, and its balance decides which side by the bank shape.
        if (type == 0) {
            volScale = Math.min(100, music.volumeEnv.balance + 100) * keyVolume / 100;
        } else {
            int envVolume = music.effectEnv.volume * keyVolume * Math.min(100, 100 - music.volumeEnv.balance) / 10000;
            volScale = grp2.shape == 0
                    ? envVolume * Math.min(100, 100 - music.effectEnv.balance) / 100
                    : envVolume * Math.min(100, music.effectEnv.balance + 100) / 100;
        }
        int gainShift;
        if (type >= 6) {
            supportTone = 0;
            gainShift = 0;
        } else {
            // For shape-0 banks the key moves by twelve per octave shift plus the gain shift. For
            // example, an octave shift of 1 and a gain shift of -2 raise the key by 10.
            gainShift = tuneAdd + (audioSettings.midGain + music.volumeEnv.midGain);
            int octaveShift = octaveAdd + audioSettings.highGain + (type == 0 ? music.volumeEnv.highGain : music.effectEnv.highGain);
            if (grp2.shape == 0) {
                key += octaveShift * 12 + gainShift;
                supportTone += audioSettings.tone + music.volumeEnv.tone;
            }
        }
        // pick the sample that plays this key
        int pr = -1;
        if (key >= 0 && key < 128) {
            // Size 0 takes the sampled key nearest to the requested key; on a tie the lower key
            // wins, because the comparison is strict.
            if (grp2.sounds[index].size == 0) {
                int nearest = 127;
                for (int i = 0; i < 128; i++) {
                    if (grp2.sounds[index].hasSample(i)) {
                        if (Math.abs(key - i) < nearest) {
                            nearest = Math.abs(key - i);
                            pr = i;
                        }
                    }
                }
            } else if (grp2.sounds[index].size == 1) {
                // Size 1 measures the span from the lowest to the highest sampled key and steps
                // the key up by that span, wrapping down, until it lands on a sample. For example,
                // samples on 60 to 71 give span 12, so key 40 tries 52 and then plays 64. The
                // moved key is the one used from here on.
                int span = -1;
                for (int i = 0; i < 128; i++) {
                    if (grp2.sounds[index].hasSample(i)) {
                        span = i;
                        break;
                    }
                }
                for (int i = 127; i >= 0; i--) {
                    if (grp2.sounds[index].hasSample(i)) {
                        span = i - span + 1;
                        break;
                    }
                }
                if (span > 0) {
                    for (int i = 0; i <= 128 / span; i++) {
                        if (grp2.sounds[index].hasSample(key)) {
                            pr = key;
                            break;
                        } else {
                            key = key + span;
                            if (key >= 128) {
                                while (key - span >= 0) {
                                    key = key - span;
                                }
                            }
                        }
                    }
                }
            } else if (grp2.sounds[index].size == 2) {
                // Size 2 plays only exact matches.
                if (grp2.sounds[index].hasSample(key)) {
                    pr = key;
                } else {
                    pr = -1;
                }

            }
        } else {
            pr = -1;
        }
        if (pr != -1) {
            Instrument Att = grp2.sounds[index].samples[pr];
            //attenuation
            if (grp2.volume != 0 && Att.volume != 0) {
                velocity = grp2.volume * velocity * Att.volume / 10000;
            }
            pan = pan + grp2.pan + Att.duration;
            // Pan is added up from the note, bank and sample. A positive pan lowers the left side:
            // level 10000 with pan 30 gives left 70 and right 100.
            int level = velocity * volScale;
            int noteVolL = Math.min(100, 100 - pan) * level / 10000;
            int noteVolR = Math.min(100, pan + 100) * level / 10000;
            int stability = grp2.sounds[index].maxPolyphony;
            int avgVolume = (noteVolL + noteVolR) / 2;
            // The release length grows as the note gets quieter and is then scaled by both wetness
            // percentages. For example, maxPolyphony 50 with an average volume of 100 and both
            // wetness values at 100 stays 50.
            stability = (avgVolume != 0 ? stability * 100 / avgVolume : stability) * audioSettings.wetness * music.volumeEnv.wetness / 10000;
            // key connection: glide the previous channel to the new key instead of starting a new one
            if (effects[1].active && channelCount != 0 && (!effects[1].isStopByRelease() || !channels[channelCount - 1].Close)) {
                if (!effects[1].isPedalActivated() || pedal != 0) {
                    if (Math.abs(channels[channelCount - 1].Key - key) <= effects[1].getDepth() / 4) {
                        if (channels[channelCount - 1].VolumeL + channels[channelCount - 1].VolumeR > level / 128 - (effects[1].getGain() + 250)) {
                            channels[channelCount - 1].ID = id;
                            channels[channelCount - 1].Key = key;
                            channels[channelCount - 1].Close = false;
                            channels[channelCount - 1].Pedal = pedal;
                            // The glide starts from the old pitch. The new pitch is tuned against
                            // the old channel's base key and rescaled from the sample's rate to
                            // the output rate, so a 22050 Hz sample played at 44100 Hz halves the
                            // step.
                            channels[channelCount - 1].iKeyConnectionPitch = channels[channelCount - 1].Pitch;
                            channels[channelCount - 1].Pitch = (int) Math.round(Music.computeTuning(key, channels[channelCount - 1].BaseKey, gainShift, music.settings.get(settingBank).curve.values, grp2.shape == 0,
                                    Att.flags + 2048 + supportTone) * (double) Att.data.sampleRate / (double) music.sampleRate);
                            // Glide speed per call is the pitch gap times speed * 10 / 8192, with
                            // a magnitude of at least 1. For example, a gap of 4096 at speed 20
                            // gives 100 per call.
                            channels[channelCount - 1].iKeyConnectionSpeed = ((channels[channelCount - 1].Pitch - channels[channelCount - 1].iKeyConnectionPitch) * effects[1].getSpeed() * 10 / 8192);
                            if (channels[channelCount - 1].iKeyConnectionSpeed == 0) {
                                if (channels[channelCount - 1].Pitch - channels[channelCount - 1].iKeyConnectionPitch > 0) {
                                    channels[channelCount - 1].iKeyConnectionSpeed = 1;
                                } else {
                                    channels[channelCount - 1].iKeyConnectionSpeed = -1;
                                }
                            }
                            // With speed 0 there is no glide; the reused channel restarts from its
                            // first frame at its first volumes.
                            if (effects[1].getSpeed() == 0) {
                                channels[channelCount - 1].Position = 0;
                                channels[channelCount - 1].VolumeL = channels[channelCount - 1].iFirstVolumeL;
                                channels[channelCount - 1].VolumeR = channels[channelCount - 1].iFirstVolumeR;
                                channels[channelCount - 1].iVolumeL = channels[channelCount - 1].iFirstVolumeL;
                                channels[channelCount - 1].iVolumeR = channels[channelCount - 1].iFirstVolumeR;
                                channels[channelCount - 1].dVolumeL = channels[channelCount - 1].iFirstVolumeL;
                                channels[channelCount - 1].dVolumeR = channels[channelCount - 1].iFirstVolumeR;
                            }
                            return;
                        }
                    }
                }
            }
            // Passes the bank sound's enabled flag as AutoClose and the output settings' enabled
            // flag as ForceLoop.
            addChannel(id, 2,
                    key, pr,
                    (int) Math.round(Music.computeTuning(key,
                            pr, gainShift, music.settings.get(settingBank).curve.values, grp2.shape == 0,
                            Att.flags + 2048 + supportTone) * (double) Att.data.sampleRate / (double) music.sampleRate),
                    pitchMove, length, noteVolL, noteVolR,
                    stability, grp2.sounds[index].enabled,
                    audioSettings.enabled, pedalMode,
                    pedal,
                    Att, effectAllow, channelIndex);
            // canRemove above 2 also drives one of seven effect voices, chosen by the note's
            // octave from 3 to 9. The volume uses the same balance rule as mixBuffer and is
            // divided by 2,000,000; for example, 100 * 100 * 100 / 2000000 = 0.5.
            if (canRemove > 2) {
                int octave = key / 12;
                if (octave >= 3 && octave <= 9) {
                    // canRemove 4 gives the last channel in the list a fade-in from silence.
                    if (canRemove == 4 && channelCount > 0) {
                        channels[channelCount - 1].dVolumeStarter = 0;
                    }

                    float tuneFactor = (supportTone / 2048.0f + 1.0f) * pitchMove / 1000.0f;
                    int ringL, ringR;
                    if (audioSettings.balance > 0) {
                        ringL = noteVolL * audioSettings.volume * (100 - audioSettings.balance) / 100;
                        ringR = noteVolR * audioSettings.volume;
                    } else {
                        ringL = noteVolL * audioSettings.volume;
                        ringR = noteVolR * audioSettings.volume * (audioSettings.balance + 100) / 100;
                    }
                    music.audio.configureEffect(octave - 3,
                            ringL * music.volumeEnv.volume / 2000000f, ringR * music.volumeEnv.volume / 2000000f, 0,
                            (float) Music.computeTuning(key % 12, 0, gainShift % 12, music.settings.get(settingBank).curve.values, grp2.shape == 0, tuneFactor));

                }
            }
        }
    }

    /**
     * Plays a key on a bank. With modes, it loads mode 0 if none is loaded, plays the mode's sound
     * (or the selected sound when Full is set and one is selected), and then layers every mapped
     * sound below activeSounds as extra appended channels with canRemove 0. Without modes, it
     * plays sound 0.
     */
    public void playGroup(int id, int key, int keyVolume, boolean Full, int length, int soundBank, int settingBank, int velocity, int pan, int tuneAdd, int octaveAdd,
            int supportTone, int pitchMove, int pedalMode, int pedal, boolean effectAllow, int channelIndex, int canRemove) {
        int index = 0;
        if (music.styles.get(soundBank).activeModes != 0) {
            if (oldStyle < 0) {
                loadPattern(soundBank, 0);
            }
            Instrument2 grp2 = music.styles.get(soundBank);
            EffectBank snm = grp2.modes[oldStyle];
            index = snm.mode;
            if (Full) {
                if (snm.selected >= 0) {
                    index = snm.selected;
                }
            }
            noteOn(index, id, key, keyVolume, length, soundBank, settingBank, velocity, pan, tuneAdd, octaveAdd,
                    supportTone, pitchMove, pedalMode, pedal, effectAllow, channelIndex, canRemove);
            for (int i = 0; i < snm.channelMap.length; i++) {
                if (snm.channelMap[i] >= 0 && snm.channelMap[i] < grp2.activeSounds) {
                    noteOn(snm.channelMap[i], id, key, keyVolume, length, soundBank, settingBank, velocity, pan, tuneAdd, octaveAdd,
                            supportTone, pitchMove, pedalMode, pedal, effectAllow, -1, 0);
                }
            }
        } else {
            noteOn(0, id, key, keyVolume, length, soundBank, settingBank, velocity, pan, tuneAdd, octaveAdd,
                    supportTone, pitchMove, pedalMode, pedal, effectAllow, channelIndex, canRemove);
        }
    }

    /**
     * Matches every channel when Full is set, otherwise channels whose ID has delayGroup in bits 8
     * to 15, or whose ID equals delayIndex when delayIndex is between 1 and 0xffff. Only open
     * channels with event 2 or 4 change.
     */
    public void setChannelVolume(int delayGroup, int delayIndex, int len, int pan, int pitchMove, boolean Full) {

        for (int pr = 0; pr < channelCount; pr++) {
            if (Full || (channels[pr].ID & 0xff00) >> 8 == delayGroup || (delayIndex > 0 && delayIndex <= 0xffff && channels[pr].ID == delayIndex)) {
                if (channels[pr].Event != 2 && channels[pr].Event != 4) {
                    continue;
                }
                if (channels[pr].Close) {
                    continue;
                }
                if (len < 0) {
                    // a negative length gives an absolute volume
                    int level = -len;
                    channels[pr].VolumeL = (int) (level * Math.min(100, 100 - pan) / 100);
                    channels[pr].VolumeR = (int) (level * Math.min(100, pan + 100) / 100);
                } else {
                    // A non-negative len is a percentage of the first volumes: first volume 100,
                    // len 50 and pan 0 give 50.
                    channels[pr].VolumeL = (int) (channels[pr].iFirstVolumeL * len * Math.min(100, 100 - pan) / 10000);
                    channels[pr].VolumeR = (int) (channels[pr].iFirstVolumeR * len * Math.min(100, pan + 100) / 10000);
                }
                // The float volumes follow, so the interpolated modes pick up the new level on the
                // next call.
                channels[pr].dVolumeL = channels[pr].VolumeL;
                channels[pr].dVolumeR = channels[pr].VolumeR;
                channels[pr].PitchMove = pitchMove;
            }
        }
    }

    /**
     * Starts the release of every channel with this ID; mixBuffer removes them once they fade out.
     */
    public void closeChannel(int index) {
        for (int pr = 0; pr < channelCount; pr++) {
            if (channels[pr].ID == index) {
                channels[pr].Close = true;
            }
        }
    }

    /**
     * force sets PedalMode to 0, so every channel takes the fast release whatever the pedal state.
     */
    public void closeAll(boolean force) {
        for (int pr = 0; pr < channelCount; pr++) {
            if (force) {
                channels[pr].PedalMode = 0;
            }
            channels[pr].Close = true;
        }
    }

    /**
     * Clears the Close flag on the live channels, then empties the list and resets the output
     * settings. The channel objects stay allocated for reuse.
     */
    public void reset() {
        for (int pr = 0; pr < channelCount; pr++) {
            channels[pr].Close = false;
        }
        channelCount = 0;
        audioSettings.reset();
    }
}

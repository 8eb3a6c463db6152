/*
 * Keeps one track's list of timed events (notes, sample chunks and control commands) together with
 * a MusicPlayer that sounds them. Events enter through addEvent, either directly or through
 * scheduleAt, scheduleEvent, addSampleEvent or loadFile; each new event is flagged enabled and
 * sets needsSort. start sorts the list once per batch, which clears those flags, and resets the
 * eventIndex/currentEvent cursor. updateEvents then walks that cursor against the playback
 * position and passes each due event to handleCommand, which drives the player or the shared Music
 * state. writeTo and readFrom use one fixed binary layout, so their field order must stay in step.
 */
package garberex.music;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import garberex.audio.EffectChain;
import garberex.audio.WavReader;
import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

public class MusicTrack extends MusicItem {

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Guards every lookup into slotSettings against a null array, an index out of range and an empty
     * slot.
     */
    private boolean hasSettings(int index) {
        return slotSettings != null && index >= 0 && index < slotSettings.length && slotSettings[index] != null;
    }

    /**
     * Index of the next event updateEvents will fetch; start, seekTo, seekToEnd, joinBuffers and
     * clearEvents all move it.
     */
    int eventIndex;
    /**
     * Playback position at which the track was started; event positions are compared against
     * position minus this value.
     */
    int startPosition;
    /**
     * Set by addEvent and reset, and cleared by start once it has sorted.
     */
    boolean needsSort;
    /**
     * Together with channelBalance and channelPitch, reset to 100, 0 and 1000 by clearEvents,
     * changed by commands 51 to 54, and passed to every playGroup and setChannelVolume call.
     */
    int channelVolume;
    int channelBalance;
    int channelPitch;
    /**
     * Event already taken from the list by updateEvents but not yet due.
     */
    Event currentEvent;
    int auxValue;
    int auxCount;
    byte auxByte;
    boolean auxFlag;
    boolean auxSwitch;
    int auxLevel;
    EffectChain savedChain;
    public boolean playing;
    int currentNote;
    public byte state;
    public byte loopMode;
    short patch;
    public int bank;
    public int program;
    byte mode;
    public boolean hold;
    public boolean sustain;
    public boolean active;
    public int reverbDepth;
    public int chorusDepth;
    public int panPosition;
    public int repeatCount;
    public int enabled;
    public int startOffset;
    public int maxVolume;
    /**
     * Parallel to slotSettings, with 13 entries each; both are set to null for tracks whose kind
     * is not 0.
     */
    boolean[] settingsUsed;
    Settings2[] slotSettings;
    ArrayList<Event> events;
    ModulatorSettings[] savedParams;
    int[] auxTable;
    int[] pendingIndices;
    // a track's state kept by Music while a song plays
    int channel, octave, savedSetting, savedStyle, savedChannel, savedOctave, savedVariation;
    boolean savedAudible;
    MusicPlayer player;

    /**
     * super runs first and may call reset, so the arrays and player allocated here replace
     * anything set up during that call.
     */
    public MusicTrack(AudioController ctx, Music parent, int index) {
        super(ctx, parent, index);
        this.settingsUsed = new boolean[13];
        this.slotSettings = new Settings2[13];
        this.events = new ArrayList<>();
        this.savedParams = new ModulatorSettings[8];
        this.auxTable = null;
        player = new MusicPlayer(parent);
    }

    @Override
    public void reset(boolean force) {
        name = "";
        state = (byte) 1;
        loopMode = (byte) 0;
        patch = (short) 0;
        bank = 0;
        program = 0;
        mode = (byte) 0;
        hold = false;
        sustain = false;
        active = false;
        reverbDepth = 0;
        chorusDepth = 0;
        panPosition = 0;
        repeatCount = 1;
        enabled = 1;
        startOffset = 0;
        maxVolume = 127;
        // May run from the super constructor, before the player exists
        if (player != null) {
            player.channelCount = 0;
        }
        eventIndex = 0;
        needsSort = true;
        clearEvents();
    }

    /**
     * Replaces all events with one type-101 sample event at position 0 holding the whole WAV. Only
     * PCM data with 16 bits per sample is accepted. The list is cleared first, so a rejected file
     * leaves the track empty. It returns false for a rejected format or an IOException, and any
     * other exception propagates unchanged.
     */
    public boolean loadFile(String filename) {
        try {
            clearEvents();
            WavReader wavReader = new WavReader(filename, audio);
            try {
                if (wavReader.isPcm != 1 || wavReader.bitsPerSample != 16) {
                    return false;
                }
                Instrument samplePatch = new Instrument();
                samplePatch.name = "";
                samplePatch.volume = 100;
                samplePatch.pitch = 0;
                samplePatch.flags = 0;
                samplePatch.duration = 0;
                samplePatch.key = 0;
                samplePatch.startOffset = 0;
                samplePatch.endOffset = 0;
                samplePatch.data.sampleRate = wavReader.sampleRate;
                samplePatch.data.bitsPerSample = (byte) wavReader.bitsPerSample;
                samplePatch.data.channels = (byte) wavReader.channels;
                samplePatch.data.frameCount = wavReader.numSamples;
                // Two bytes per 16-bit sample, so the short array holds byte count divided by 2.
                samplePatch.data.samples = new short[samplePatch.data.getByteCount() / 2];
                if (samplePatch.data.channels == 1) {
                    samplePatch.data.firstChannel = (byte) 0;
                    samplePatch.data.secondChannel = (byte) 0;
                } else {
                    samplePatch.data.firstChannel = (byte) 1;
                    samplePatch.data.secondChannel = (byte) 1;
                }
                wavReader.readSamples(samplePatch.data.samples, samplePatch.data.frameCount);
                // Arguments map to type 101, start 0, end 0, value 100, position 0, and the
                // reader's length in milliseconds as duration.
                Event sampleEvent = addEvent((short) 101, 0, 0, 100, 0, wavReader.getDurationMs());
                sampleEvent.payload = samplePatch;
            } finally {
                // Runs on the early return for a rejected format as well, so the reader is closed
                // on every path.
                wavReader.close();
            }
            return true;
        } catch (Exception e) {
            if (e instanceof IOException) {
                return false;
            }
            throw rethrow(e);
        }
    }

    /**
     * For kind 0 the player also loads the style's first pattern when the style has active modes,
     * or pattern -1 when it has none; music.styles must therefore hold an entry for this program.
     */
    public void setProgram(int program) {
        this.program = program;
        if (kind == 0) {
            MusicPlayer musicPlayer = player;
            int patternIndex = -1;
            if (music.styles.get(program).activeModes > 0) {
                patternIndex = 0;
            }
            musicPlayer.loadPattern(program, patternIndex);
        }
    }

    /**
     * Must run before updateEvents so that events added since the last sort are ordered and
     * dispatchable; closing the player's channels stops notes left over from an earlier run.
     */
    public void start(int position) {
        eventIndex = 0;
        startPosition = position;
        if (needsSort) {
            sortEvents();
            needsSort = false;
        }
        player.closeAll(false);
    }

    /**
     * Linear scan that returns the first event at or after position in list order, which is only
     * meaningful once the list is sorted; returns -1 when every event is earlier.
     */
    public int indexAt(int position) {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).position >= position) {
                return i;
            }
        }
        return -1;
    }

    public boolean isEmpty() {
        return events.size() == 0;
    }

    public int getVoiceIndex() {
        return player.oldStyle;
    }

    public void applyProgram() {
        player.captureState(program);
    }

    /**
     * Clearing enabled on every event is what makes them eligible for dispatch in updateEvents,
     * which skips any event still flagged enabled.
     */
    public void sortEvents() {
        Iterator<Event> it = events.iterator();
        while (it.hasNext()) {
            it.next().enabled = false;
        }
        Collections.sort(events, new EventOrderComparator(this));
    }

    /** Merges all pending sample events from the first one on into a single sample event. */
    public void joinBuffers() {
        // Only state 2 merges. Because the flags are cleared by sorting, "pending" means type-101
        // events added since the last sort.
        if (state == 2 && events.size() > 0) {
            int first = 0;
            while (true) {
                if (first >= events.size()) {
                    first = -1;
                    break;
                } else if (events.get(first).enabled && events.get(first).type == 101) {
                    break;
                } else {
                    first++;
                }
            }
            if (first != -1) {
                // For example, two pending chunks of 400 and 600 bytes give 1000 bytes, so 500
                // shorts; the first fills slots 0 to 199 and the second fills 200 to 499.
                int totalBytes = 0;
                for (int i = first; i < events.size(); i++) {
                    if (events.get(i).enabled && events.get(i).type == 101) {
                        totalBytes += events.get(i).payload.data.getByteCount();
                    }
                }
                short[] samples = new short[totalBytes / 2];
                int offset = 0;
                for (int i = first; i < events.size(); i++) {
                    if (events.get(i).enabled && events.get(i).type == 101) {
                        int count = events.get(i).payload.data.getByteCount() / 2;
                        System.arraycopy(events.get(i).payload.data.samples, 0, samples, offset, count);
                        offset += count;
                    }
                }
                // Clearing the flag on the kept event excludes it from the removal loop below and
                // makes it dispatchable.
                events.get(first).enabled = false;
                events.get(first).position = events.get(first).position;
                events.get(first).payload.data.samples = samples;
                // a frame holds one sample of each channel (two for a stereo microphone)
                events.get(first).payload.data.setByteCount(samples.length * 2);
                // Duration is recomputed from the payload's frame count after the new byte count
                // has been set.
                events.get(first).duration = events.get(first).payload.data.toMillis(events.get(first).payload.data.frameCount);
                int index = first + 1;
                // The index is not advanced after a removal, because the next element shifts into
                // the same slot.
                while (index < events.size()) {
                    if (events.get(index).enabled && events.get(index).type == 101) {
                        events.remove(index);
                    } else {
                        index++;
                    }
                }
            }
        }
        // The cursor is rewound even when nothing was merged.
        eventIndex = 0;
    }

    /**
     * Puts the cursor past the last event, so updateEvents finds nothing more to fetch.
     */
    public void seekToEnd() {
        eventIndex = events.size();
    }

    public int eventCount() {
        return events.size();
    }

    /**
     * Uses the last event in list order. For example, position 480 with duration 120 gives 599; an
     * empty track gives 0.
     */
    public int getEndTick() {
        if (events.size() > 0) {
            return (events.get(events.size() - 1).position + events.get(events.size() - 1).duration) - 1;
        }
        return 0;
    }

    @Override
    public void writeTo(LittleEndianOutputStream stream) {
        try {
            super.writeTo(stream);
            stream.writeByte(state);
            stream.writeByte(loopMode);
            stream.writeShortLE(patch);
            stream.writeIntLE(bank);
            stream.writeIntLE(program);
            stream.writeByte(mode);
            stream.writeBoolean(hold);
            stream.writeBoolean(sustain);
            stream.writeBoolean(active);
            stream.writeIntLE(reverbDepth);
            stream.writeIntLE(chorusDepth);
            stream.writeIntLE(panPosition);
            for (int i = 0; i < 104; i++) {
                stream.writeByte(0);
            }
            if (kind == 0) {
                if (settingsUsed == null) {
                    settingsUsed = new boolean[13];
                    slotSettings = new Settings2[13];
                }
                // All 13 flags are written first, followed by one Settings2 block for each
                // flagged, non-null slot in index order.
                stream.writeBooleans(settingsUsed);
                for (int i2 = 0; i2 < settingsUsed.length; i2++) {
                    if (settingsUsed[i2] && slotSettings[i2] != null) {
                        slotSettings[i2].writeTo(stream);
                    }
                }
            }
            // Only kind 0 tracks keep slotSettings. Other kinds drop both arrays, and hasSettings then
            // fails for them.
            if (kind != 0) {
                settingsUsed = null;
                slotSettings = null;
            }
            for (int i3 = 0; i3 < 7; i3++) {
                stream.writeByte(0);
            }
            stream.writeIntLE(repeatCount);
            stream.writeIntLE(enabled);
            stream.writeIntLE(startOffset);
            stream.writeIntLE(maxVolume);
            player.writeTo(stream);
            int size = events.size();
            stream.writeIntLE(size);
            for (int i4 = 0; i4 < size; i4++) {
                events.get(i4).writeTo(stream);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Goes straight to addEvent with zero duration, so unlike scheduleAt it neither matches
     * note-offs nor filters commands 51 to 53.
     */
    public void scheduleEvent(int index, short type, int note, int velocity, int channel) {
        addEvent(type, note, velocity, channel, index, 0);
    }

    /**
     * The null check covers reset running from the super constructor before events is assigned.
     */
    public void clearEvents() {
        if (events != null) {
            events.clear();
        }
        eventIndex = 0;
        channelVolume = 100;
        channelBalance = 0;
        channelPitch = 1000;
        currentEvent = null;
    }

    /**
     * Example with events at 0, 240 and 480: seekTo(300) sets the cursor to 2 and returns true;
     * seekTo(600) also sets it to 2, the last index, but returns false. An empty list gives 0 and
     * false.
     */
    public boolean seekTo(int position) {
        int findIndex = indexAt(position);
        boolean found = findIndex != -1;
        if (!found) {
            findIndex = Math.max(0, events.size() - 1);
        }
        eventIndex = findIndex;
        return found;
    }

    @Override
    public void readFrom(LittleEndianInputStream stream, boolean skipSettings) {
        try {
            super.readFrom(stream, skipSettings);
            state = stream.readByte();
            loopMode = stream.readByte();
            patch = stream.readShortLE();
            bank = stream.readIntLE();
            // Going through setProgram means a kind 0 track loads its pattern while the file is
            // still being read.
            setProgram(stream.readIntLE());
            mode = stream.readByte();
            hold = stream.readBoolean();
            sustain = stream.readBoolean();
            active = stream.readBoolean();
            reverbDepth = stream.readIntLE();
            chorusDepth = stream.readIntLE();
            panPosition = stream.readIntLE();
            // 26 four-byte ints skip exactly the 104 zero bytes that writeTo emits.
            for (int i = 0; i < 26; i++) {
                stream.readInt();
            }
            // The slotSettings block is read for kind 0, or for any kind when the file version sorts
            // before "1.2.8" under case-insensitive text comparison. It is then dropped below for
            // other kinds, but reading it still keeps the stream aligned.
            if (kind == 0 || version.compareToIgnoreCase("1.2.8") < 0) {
                if (settingsUsed == null) {
                    settingsUsed = new boolean[13];
                    slotSettings = new Settings2[13];
                }
                // Fills the existing 13-entry flag array, then reads one versioned Settings2 for
                // each set flag, creating the slot if it is empty.
                stream.readBooleansInto(settingsUsed);
                for (int i2 = 0; i2 < settingsUsed.length; i2++) {
                    if (settingsUsed[i2]) {
                        if (slotSettings[i2] == null) {
                            slotSettings[i2] = new Settings2();
                        }
                        slotSettings[i2].readFrom(stream, version);
                    }
                }
            }
            if (kind != 0) {
                settingsUsed = null;
                slotSettings = null;
            }
            for (int i3 = 0; i3 < 7; i3++) {
                stream.readByte();
            }
            repeatCount = stream.readIntLE();
            enabled = stream.readIntLE();
            startOffset = stream.readIntLE();
            maxVolume = stream.readIntLE();
            player.readFrom(stream, version);
            int count = stream.readIntLE();
            for (int i4 = 0; i4 < count; i4++) {
                Event event = new Event();
                event.readFrom(stream);
                // Example: an event at 960 with duration 240 moves the sequencer's startPosition
                // up to 1199 if it was lower. Loaded events are appended to the current list.
                if (kind == 0 && music.sequencer.startPosition < (event.position + event.duration) - 1) {
                    music.sequencer.startPosition = (event.position + event.duration) - 1;
                }
                events.add(event);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Synchronized together with updateEvents. The meaning of data1 to data3 depends on the
     * command code, and unknown codes are ignored.
     */
    public synchronized void handleCommand(int command, int data1, int data2, int data3, int tick, int offset, int rootNote, Instrument instrument) {
        if (command == 1) {
            // With modulator 1 active, held notes are tracked so a release falls back to the last one still held
            if (player.effects != null && player.effects[1].active) {
                // Example: with held voices [3, 5, 7], releasing 5 drops heldCount to 2 and shifts
                // the five parallel arrays to give [3, 7]. Voice 7 is then replayed, and the
                // channel for data1 is not closed.
                int held = 0;
                while (held < player.heldCount) {
                    if (player.heldVoices[held] != data1) {
                        held++;
                        continue;
                    }
                    player.heldCount--;
                    if (player.heldCount != held) {
                        for (; held < player.heldCount; held++) {
                            player.heldVoices[held] = player.heldVoices[held + 1];
                            player.heldNotes[held] = player.heldNotes[held + 1];
                            player.heldVelocities[held] = player.heldVelocities[held + 1];
                            player.heldCommands[held] = player.heldCommands[held + 1];
                            player.heldOffsets[held] = player.heldOffsets[held + 1];
                        }
                    }
                    break;
                }
                if (player.heldCount > 0 && player.channelCount != 0) {
                    int last = player.heldCount - 1;
                    player.playGroup(player.heldVoices[last], player.heldNotes[last], player.heldVelocities[last], player.heldCommands[last] == 4, player.heldOffsets[last], program, bank, channelVolume, channelBalance, 0, 0, player.audioSettings.tune, channelPitch, repeatCount, enabled, true, -1, rootNote);
                    return;
                }
                player.heldCount = 0;
                player.closeChannel(data1);
                return;
            }
            // Without modulator 1 active, the held list is simply emptied before the channel
            // closes.
            player.heldCount = 0;
            player.closeChannel(data1);
        } else if (command == 2 || command == 4) {
            // Command 4 differs from 2 only in the true passed as the fourth argument. Once the
            // held arrays are full, notes still play but are no longer tracked.
            player.playGroup(data1, data2, data3, command == 4, offset, program, bank, channelVolume, channelBalance, 0, 0, player.audioSettings.tune, channelPitch, repeatCount, enabled, true, -1, rootNote);
            if (player.effects != null && player.effects[1].active && player.heldCount < player.heldVoices.length) {
                player.heldVoices[player.heldCount] = data1;
                player.heldNotes[player.heldCount] = data2;
                player.heldVelocities[player.heldCount] = data3;
                player.heldCommands[player.heldCount] = command;
                player.heldOffsets[player.heldCount] = offset;
                player.heldCount++;
            }
        } else if (command == 3) {
            player.closeAll(false);
        } else if (command == 101) {
            // Example: panEnv volume 80 and balance 40 give left 80 * 60 / 100 = 48 and right 80 *
            // min(100, 140) / 100 = 80.
            int leftVolume = music.panEnv.volume * Math.min(100, 100 - music.panEnv.balance) / 100;
            int rightVolume = music.panEnv.volume * Math.min(100, music.panEnv.balance + 100) / 100;
            // The step is (tune + 2048) scaled by the ratio of sample rate to mix rate; for
            // example, tune 0, a 22050 Hz sample and a 44100 Hz mix give 1024.
            player.addChannel(data1, command, data2, 0, (music.panEnv.tune + 2048) * instrument.data.sampleRate / music.sampleRate, 1000, offset, leftVolume, rightVolume, 100, false, false, 0, 0, instrument, true, -1);
            // The channel just added is taken to be the last one. Its position is set to the
            // samples already elapsed since the event's tick, times 2048, so a sample that is
            // joined late plays from the matching point.
            player.channels[player.channelCount - 1].Position = instrument.data.toSamples(music.sequencer.position - tick) * 2048L;
        } else if (command == 12) {
            enabled = 1;
        } else if (command == 11) {
            enabled = 0;
            // Turning the flag off also releases the pedal when repeatCount is -1.
            if (repeatCount == -1) {
                player.setPedal(0);
            }
        } else if (command == 14) {
            sustain = false;
        } else if (command == 13) {
            sustain = true;
            // Turning sustain on also closes every sounding channel.
            player.closeAll(false);
        } else if (command == 211) {
            music.setTempo(data2, data3);
        } else if (command == 231) {
            // the keyboard's transposition in semitones, which the players add to every key
            music.volumeEnv.midGain = data2;
        } else if (command == 232) {
            music.volumeEnv.rate = data2;
        } else if (command == 241) {
            // Each envelope toggle below sets its flag and then calls update; commands 243 and 244
            // switch the pan and render envelopes together.
            music.volumeEnv.active = false;
            music.volumeEnv.update();
        } else if (command == 242) {
            music.volumeEnv.active = true;
            music.volumeEnv.update();
        } else if (command == 243) {
            music.panEnv.active = false;
            music.panEnv.update();
            music.renderEnv.active = false;
            music.renderEnv.update();
        } else if (command == 244) {
            music.panEnv.active = true;
            music.panEnv.update();
            music.renderEnv.active = true;
            music.renderEnv.update();
        } else if (command == 245) {
            music.effectEnv.active = false;
            music.effectEnv.update();
        } else if (command == 246) {
            music.effectEnv.active = true;
            music.effectEnv.update();
        } else if (command == 222) {
            music.volume = data2;
        } else if (command == 221) {
            music.syncStart = data2 > 0;
        } else if (command == 225) {
            if (hasSettings(data2)) {
                // A nonzero chord type overwrites the last row of the static chordTable, which is
                // shared by every track and Music instance.
                music.setIndex = slotSettings[data2].chordType;
                if (music.setIndex != 0) {
                    for (int i = 0; i < Music.chordTable[Music.chordTable.length - 1].length; i++) {
                        Music.chordTable[Music.chordTable.length - 1][i] = slotSettings[data2].chordMap[i];
                    }
                }
            }
        } else if (command == 52) {
            channelBalance = data2;
            // Each of the four channel commands stores its value and then pushes all three
            // controls; data1 == 0 is passed as the final flag.
            player.setChannelVolume(data3, data1, channelVolume, channelBalance, channelPitch, data1 == 0);
        } else if (command == 51) {
            channelVolume = data2;
            player.setChannelVolume(data3, data1, channelVolume, channelBalance, channelPitch, data1 == 0);
        } else if (command == 53) {
            channelPitch = data2;
            player.setChannelVolume(data3, data1, channelVolume, channelBalance, channelPitch, data1 == 0);
        } else if (command == 54) {
            // Relative change; for example, pitch 1000 with data2 -50 becomes 950.
            channelPitch += data2;
            player.setChannelVolume(data3, data1, channelVolume, channelBalance, channelPitch, data1 == 0);
        } else if (command == 63) {
            // Index 0 is never selectable here; data2 must be from 1 up to one less than the
            // count.
            if (data2 > 0 && data2 < music.settings.countByKind(-1)) {
                bank = data2;
            }
        } else if (command == 62) {
            if (data2 > 0 && data2 < music.styles.countByKind(-1)) {
                program = data2;
                // A nonzero data1 also loads the new program's first pattern right away.
                if (data1 != 0) {
                    player.loadPattern(program, 0);
                }
            }
        } else if (command == 61) {
            // A nonzero data1 loads pattern data2; zero only records it as the current mode index.
            if (data1 != 0) {
                player.loadPattern(program, data2);
            } else {
                player.oldStyle = data2;
            }
        } else if (command == 41) {
            player.audioSettings.depth = data2;
        } else if (command == 42) {
            // the track's octave shift
            player.audioSettings.highGain = data2;
        } else if (command == 43) {
            player.audioSettings.tune = data2;
        } else if (command == 64) {
            if (settingsUsed != null && data2 >= 0 && data2 < settingsUsed.length && settingsUsed[data2] && hasSettings(data2)) {
                // recallOptions 13 to 18 are passed as the six copy flags, and option 19
                // additionally copies each modulator's parameters from the slot.
                player.audioSettings.copySettings(slotSettings[data2].chain, music.recallOptions[13], music.recallOptions[14], music.recallOptions[15], music.recallOptions[16], music.recallOptions[17], music.recallOptions[18]);
                if (music.recallOptions[19]) {
                    for (int i2 = 0; i2 < player.effects.length; i2++) {
                        player.effects[i2].copyFrom(slotSettings[data2].params[i2]);
                    }
                }
            }
        } else if (command == 65) {
            // Only in state 1. data1 picks the modulator, data2 the field from 0 to 6 and data3
            // the value. An out-of-range modulator index switches on -1, so no case runs. Edits go
            // to the current mode's modulators when the mode index is valid, otherwise to the
            // player's own.
            if (state == 1) {
                ModulatorSettings[] modulatorSettingsArr = (player.oldStyle < 0 || player.oldStyle >= music.styles.get(program).activeModes) ? player.effects : music.styles.get(program).modes[player.oldStyle].effects;
                switch (modulatorSettingsArr != null && data1 >= 0 && data1 < modulatorSettingsArr.length ? data2 : -1) {
                    case 0:
                        modulatorSettingsArr[data1].active = data3 != 0;
                        break;
                    case 1:
                        modulatorSettingsArr[data1].setStartDelay(data3);
                        break;
                    case 2:
                        modulatorSettingsArr[data1].setPedalActivated(data3 != 0);
                        break;
                    case 3:
                        modulatorSettingsArr[data1].setStopByRelease(data3 != 0);
                        break;
                    case 4:
                        modulatorSettingsArr[data1].setSpeed(data3);
                        break;
                    case 5:
                        modulatorSettingsArr[data1].setDepth(data3);
                        break;
                    case 6:
                        modulatorSettingsArr[data1].setGain(data3);
                        break;
                }
                // The pattern is reloaded so that an edited mode takes effect.
                if (player.oldStyle >= 0 && player.oldStyle < music.styles.get(program).activeModes) {
                    player.loadPattern(program, player.oldStyle);
                }
            }
        } else if (command == 212) {
            music.resetFade();
        } else if (command == 206) {
            music.sequencer.queueStopSignal();
        } else if (command == 205) {
            music.sequencer.queueRepeatSignal();
        } else if (command == 204) {
            SongEntry pattern = music.sequencer.findVariation(data2);
            // A found variation is marked dirty only when it is flagged or its longest track
            // exceeds 10.
            if (pattern != null && (pattern.flagged || music.sequencer.maxTrackLength(data2) > 10)) {
                pattern.dirty = true;
            }
        } else if (command == 202) {
            // data2 acts as a bitmask given to every lane. When no lane ends up active and program
            // is nonzero, each of the low 12 bits not already playing starts key 36 plus the bit
            // number unless sustain is on; for example, 0b101 plays keys 36 and 38 at velocity
            // 100.
            for (int i3 = 0; i3 < music.sequencer.lanes.length; i3++) {
                music.sequencer.applyLane(i3, data2);
            }
            if (program != 0 && music.sequencer.laneMask() == 0) {
                player.closeAll(true);
                if (!sustain) {
                    for (int i4 = 0; i4 <= 11; i4++) {
                        if (((1 << i4) & data2) != 0 && !player.isPlaying(i4, true)) {
                            player.playGroup(i4, i4 + 36, 100, false, -1, program, bank, channelVolume, channelBalance, 0, 0, player.audioSettings.tune, 1000, repeatCount, enabled, true, -1, 0);
                        }
                    }
                }
            }
        } else if (command == 203) {
            player.closeAll(true);
            // findVariation may return null here, and that null is passed through as the lane's
            // variation.
            music.sequencer.setLaneVariation(data3, music.sequencer.findVariation(data2));
        } else if (command == 201) {
            player.closeAll(true);
            // An unknown variation clears lane data3 and stops every track of that lane's primary
            // entry, while a lane index out of range ends the command. A known variation is queued
            // for the lane instead.
            if (music.sequencer.findVariation(data2) == null) {
                if (data3 < 0 || data3 >= music.sequencer.lanes.length) {
                    return;
                }
                SlotGroup group = music.sequencer.lanes[data3];
                group.slots.clear();
                if (group.primary != null) {
                    for (MusicTrack track : music.sequencer.tracksOf(group.primary.index)) {
                        track.player.closeAll(false);
                    }
                    group.primary = null;
                }
            } else {
                music.sequencer.queueVariation(data3, music.sequencer.findVariation(data2));
            }
        } else if (command == 223) {
            if (data2 > 0 && data2 < music.settings.countByKind(-1)) {
                // Copies the tempo and curve of setting data2 into setting 0; index 0 itself
                // cannot be the source.
                Setting current = music.settings.get(0);
                Setting selected = music.settings.get(data2);
                current.tempo = selected.tempo;
                for (int i5 = 0; i5 < current.curve.values.length; i5++) {
                    current.curve.values[i5] = selected.curve.values[i5];
                }
            }
        } else if (command == 224) {
            if (hasSettings(data2)) {
                // Same pattern as command 64, but it targets the volume envelope and uses
                // recallOptions 2 to 7.
                music.volumeEnv.copySettings(slotSettings[data2].chain, music.recallOptions[2], music.recallOptions[3], music.recallOptions[4], music.recallOptions[5], music.recallOptions[6], music.recallOptions[7]);
            }
        }
    }

    /**
     * Passes tick 0 and no instrument, which suits every command except 101, since that one reads
     * the instrument.
     */
    public void dispatchCommand(int command, int data1, int data2, int data3, int offset, int rootNote) {
        handleCommand(command, data1, data2, data3, 0, offset, rootNote, null);
    }

    /**
     * Field mapping: note becomes start, velocity becomes end, channel becomes value. Negative
     * positions are refused with null. The new event is flagged enabled, so updateEvents skips it
     * until the next sort, and it marks both the track and Music for re-sorting or resetting.
     */
    public Event addEvent(short eventType, int note, int velocity, int channel, int position, int duration) {
        if (position < 0) {
            return null;
        }
        Event event = new Event();
        event.type = eventType;
        event.start = note;
        event.end = velocity;
        event.value = channel;
        event.position = position;
        event.duration = duration;
        if (kind == 0 && music.sequencer.startPosition < (event.position + event.duration) - 1) {
            music.sequencer.startPosition = (event.position + event.duration) - 1;
        }
        event.enabled = true;
        events.add(event);
        needsSort = true;
        music.needsReset = true;
        return event;
    }

    /**
     * Order is kept, so needsSort is left as it is; an invalid index throws from ArrayList.
     */
    public void removeEvent(int index) {
        short eventType = events.get(index).type;
        events.remove(index);
    }

    public void scheduleAt(int index, short eventType, int note, int velocity, int channel) {
        if (eventType == 1) {
            // A note-off closes the most recent matching note-on
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i).start == note && (events.get(i).type == 2 || events.get(i).type == 4)) {
                    events.get(i).duration = (index - events.get(i).position) + 1;
                    addEvent(eventType, note, velocity, channel, index, 0);
                    return;
                }
            }
        } else if (eventType == 51 || eventType == 52 || eventType == 53) {
            // Commands 51 to 53 are recorded only while the player has open channels.
            if (player.channelCount != 0) {
                addEvent(eventType, note, velocity, channel, index, 0);
            }
        } else {
            addEvent(eventType, note, velocity, channel, index, 0);
        }
    }

    /**
     * Copies the first length samples into a new instrument set to Music's output rate and channel
     * count. The event stores channel as start and offset as value, at position index.
     */
    public void addSampleEvent(int index, short eventType, int channel, short[] samples, int length, int offset) {
        Instrument instrument = new Instrument();
        instrument.name = "";
        instrument.volume = 100;
        instrument.pitch = 0;
        instrument.flags = 0;
        instrument.duration = 0;
        instrument.key = 0;
        instrument.startOffset = 0;
        instrument.endOffset = 0;
        instrument.data.configure(music.outputRate, music.outChannels, new short[length], length);
        // length counts samples: a stereo input has half as many frames
        instrument.data.setByteCount(length * 2);
        System.arraycopy(samples, 0, instrument.data.samples, 0, length);
        // addEvent returns null for a negative index, so index must be zero or more.
        addEvent(eventType, channel, 0, offset, index, 0).payload = instrument;
    }

    /**
     * intervalIndex packs a chord row times 12 plus a root. Example: noteValue 64, entry.param6 0
     * and intervalIndex 14 give 64 - 0 + 2 = 66 with degree 4. If row entry.param2 has 4 at slot i
     * and row 1 has 3 there, the result is 66 + (3 - 4) = 65. A target of -1 keeps the plain
     * shift.
     */
    public int transposePitch(int noteValue, int intervalIndex, SongEntry entry) {
        int result = (noteValue - (entry.param6 % 12)) + (intervalIndex % 12);
        int degree = noteValue % 12;
        for (int i = 0; i < 12; i++) {
            int fromInterval = music.chordIntervals[entry.param2][i];
            int toInterval = music.chordIntervals[intervalIndex / 12][i];
            if (degree == fromInterval && toInterval != -1) {
                return result + (toInterval - fromInterval);
            }
        }
        return result;
    }

    /**
     * Returns whether the track is still sounding. The cursor is refilled when no event is held or
     * the index is 0, then every event due by the elapsed position is dispatched in list order.
     */
    public synchronized boolean updateEvents(int position, SongEntry entry, int transposeFlag, int intervalIndex) {
        playing = true;
        if (currentEvent == null || eventIndex == 0) {
            if (eventIndex < events.size()) {
                currentEvent = events.get(eventIndex);
                eventIndex++;
                playing = true;
            } else {
                currentEvent = null;
                playing = false;
            }
        }
        while (currentEvent != null && position - startPosition >= currentEvent.position) {
            // Transposition applies only to note-on types 2 and 4, and only when the style's shape
            // is 0.
            if (transposeFlag != 0 && (currentEvent.type == 2 || currentEvent.type == 4) && music.styles.get(program).shape == 0) {
                currentNote = transposePitch(currentEvent.end, intervalIndex, entry);
            } else {
                currentNote = currentEvent.end;
            }
            // A type 2 note with positive duration, starting at 10 or later, is skipped once
            // elapsed time is more than 10 past its end. For example, a note at 100 lasting 50 is
            // skipped at 170 but played at 155. Events still flagged enabled are never dispatched.
            if ((currentEvent.duration <= 0 || currentEvent.position < 10 || position - startPosition <= (currentEvent.position + currentEvent.duration) + 10 || currentEvent.type != 2) && !currentEvent.enabled) {
                handleCommand(currentEvent.type, currentEvent.start, currentNote, currentEvent.value, currentEvent.position, currentEvent.duration, 0, currentEvent.payload);
            }
            if (eventIndex >= events.size()) {
                // After the last event, playing stays true only if that event is not a note-off,
                // its note still sounds on the player and its duration is not negative.
                playing = currentEvent != null && currentEvent.type != 1 && player.isPlaying(currentEvent.start, false) && currentEvent.duration >= 0;
                currentEvent = null;
                break;
            }
            currentEvent = events.get(eventIndex);
            eventIndex++;
            playing = true;
        }
        // Flagged entries bound playback to their span; for example, start 0 and end 960 stop the
        // track, closing its channels, once 960 has elapsed.
        if (entry.flagged) {
            playing = position - startPosition < (entry.end - entry.start);
            if (!playing) {
                player.closeAll(false);
            }
        }
        return playing;
    }

    @Override
    public String getTypeName() {
        return "Tracks";
    }
}

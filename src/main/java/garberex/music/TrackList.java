/*
 * Organizes music tracks into variations (song sections), plays up to five lanes of queued
 * variations in time with a clock, and reads and writes variations, groups and imported WAV audio
 * to files. Three parallel lists hold, at the same position, each variation entry, its id and its
 * track list. The entry with id 0 is the master, and masterTracks is the same list object as its
 * track list. tick() plays the master variation, then moves each lane forward through advanceLane
 * and playVariation, and updates the position counters, the metronome and the history. Live note
 * and control events enter through sendControl and reach the master tracks through sendEventFull.
 */
package garberex.music;

import app.util.io.AudioController;
import app.util.io.FileUtils;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;
import lombok.SneakyThrows;
import garberex.audio.WavReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

class TrackList extends ItemGroup {
	/**
	 * Same list object as the track list of the id-0 entry, set by addVariation; live events and
	 * channel resets go only to these tracks.
	 */
	ArrayList<MusicTrack> masterTracks;
	SongEntry masterVariation;
	/**
	 * laneCount grows in applyLane, advanceLane and queueVariation and is capped at lanes.length;
	 * lastValue is the key mask last given to applyLane, reused as the playVariation setting.
	 */
	int laneCount, lastValue;
	/**
	 * Sentinel entries, compared by identity; when one reaches the head of a lane queue,
	 * advanceLane toggles repeatOn or stopOn instead of playing it.
	 */
	SongEntry repeatSignal = new SongEntry();
	SongEntry stopSignal = new SongEntry();
	long now;
	boolean restarted, repeatOn = false, finished,
			stopOn = false;
	/**
	 * laneIndex is a field used as the loop counter in tick().
	 */
	int startTick, laneIndex;
	boolean allLanesEmpty;
	boolean variationDone;
	int currentShape;
	ArrayList<MusicTrack> currentTracks;
	int clickInterval, keyIndex;
	/**
	 * positionMicros, masterTime and totalTime add up elapsed playTime multiplied by music.volume;
	 * position and masterTick are those sums divided by Music.defaultVolume.
	 */
	long positionMicros, lastTime, masterTime, lastMasterTime, totalTime;
	int position, masterTick, lastClickTick, clickCount, startPosition;
	/**
	 * The i-th elements of variations, variationIds and variationTracks describe one variation;
	 * addVariation, removeVariation and clearVariations change all three together.
	 */
	ArrayList<SongEntry> variations = new ArrayList<>();
	ArrayList<Integer> variationIds = new ArrayList<>();
	ArrayList<ArrayList<MusicTrack>> variationTracks = new ArrayList<>();
	/**
	 * Distinct entries played recently; tick() appends new ones and removes the oldest one per
	 * call once there are more than 16.
	 */
	ArrayList<SongEntry> history = new ArrayList<>();
	SlotGroup[] lanes = new SlotGroup[5];
	/**
	 * -1 when no chord is recognized, otherwise an index into music.chordBitmap; findVariationWith
	 * compares chordRoot / 12 with an entry's param2.
	 */
	int chordRoot = -1;
	// Programs already played in the current pass (only programs 0..10 are tracked)
	boolean[] programUsed = new boolean[11];
	/**
	 * Allocated on first use and refilled by each getPressedKeys call, so every caller gets the
	 * same array.
	 */
	boolean[] pressedKeys = null;

	/**
	 * Track 0 gets player type 1, and the id-0 entry is registered; addVariation must run first
	 * because it is what sets masterTracks before track 0 is added to it.
	 */
	public TrackList(AudioController audio, Music music) {
		super(audio, music);
		getTrack(0).player.type = 1;

		for (int i = 0; i < lanes.length; i++) lanes[i] = new SlotGroup();
		SongEntry entry = new SongEntry(); entry.index = 0; entry.subtype = 0;
		addVariation(entry);
		masterTracks.add(getTrack(0));
	}

	/**
	 * i advances only when nothing is removed, because a removal shifts the next track down to
	 * position i.
	 */
	void removeTracksOf(int variationIndex) {
		for (int i=0; i<countByKind(-1);) {
			if (getTrack(i).kind == variationIndex) {
				removeAt(i);
			}
			else i++;
		}
	}

	// Metronome: click every interval, accented on the first beat of a bar
	private void advanceBeat(int tick) {
		// While both metronome options are off, lastClickTick follows the tick, so the first click
		// after enabling comes one full interval later.
		if (!music.metronomeAccent && !music.metronomeClick) lastClickTick = tick;
		else {
			// Example: tempoFactor 2 and clickDivision 4 give 8000 / 8 = 1000 ticks between
			// clicks.
			clickInterval = 8000 / (music.tempoFactor * music.clickDivision);
			if (tick >= lastClickTick + clickInterval) {
				clickCount++;
				// With beatsPerBar 4, clicks 4, 8, 12 and so on are accented with setPanning(0);
				// the others use setPanning(1) when the click is on.
				if (music.metronomeAccent && clickCount % music.beatsPerBar == 0) music.setPanning(0);
				else if (music.metronomeClick) music.setPanning(1);
				lastClickTick = tick;
			}
		}
	}

	@Override
	public int countByKind(int index) {
		// -1 counts all tracks; otherwise the size of that variation's track list, or 0 for an
		// unknown id.
		return index == -1 ? items.size() : tracksOf(index) != null ? tracksOf(index).size() : 0;
	}

	@Override
	public boolean removeAt(int index) {
		// The track is first taken out of every variation list it belongs to, then removed from
		// the items; an out-of-range index or any exception gives false.
		try {
			if (index >= 0 && index < countByKind(-1)) {
				MusicTrack track = getTrack(index);
				for (int i = 0; i < variationTracks.size(); i++) {
					int found = variationTracks.get(i).indexOf(track);
					if (found >= 0) variationTracks.get(i).remove(found);
				}
				return super.removeAt(index);
			}
		} catch (Exception e) {}
		return false;
	}

	public void setPosition(int value) {
		position = value;
		// Kept in the same scaled unit that tick() accumulates, so position stays equal to
		// positionMicros / Music.defaultVolume.
		positionMicros = (long) position * Music.defaultVolume;
	}

	@Override
	public void reset(boolean removeAll) {
		// Counters are zeroed and the variations cleared before the base class resets its items.
		positionMicros = 0;
		lastTime = 0;
		position = 0;
		masterTime = 0;
		lastMasterTime = 0;
		masterTick = 0;
		totalTime = 0;
		clearVariations();
		startPosition = 0;
		super.reset(removeAll);
	}

	public void clearVariations() {
		if (variations != null) {
			// Running playback is stopped while the lists are emptied and restarted in finally, so
			// it resumes even if clearing throws.
			boolean loopOn = music.running;
			if (loopOn) music.stopPlayback();
			try {
				variations.clear(); variationIds.clear();
				// Each track list is emptied before the outer list is dropped; masterTracks is one
				// of these lists and ends up empty too.
				for (int i=0;i<variationTracks.size();i++) variationTracks.get(i).clear();
				variationTracks.clear();
				history.clear();
			}
			finally {
				if (loopOn) music.startPlayback();
			}
		}
	}

	/**
	 * Moves the position to the end of the longest track of the variation and puts each of its
	 * tracks at its end.
	 */
	public void rewindVariation(int index) {
		setPosition(maxTrackLength(index));
		for (MusicTrack track : tracksOf(index)) {
			track.seekToEnd();
		}
	}

	/**
	 * Sends a channel reset with channel id 0 to the active chord-state master tracks.
	 */
	public void stopAllNotes() {sendChannelReset(0);}

	public SongEntry findVariation(int index) {
		SongEntry result = null;
		int i = indexOfVariation(index);
		if (i >= 0) result = variations.get(i);
		return result;
	}

	/**
	 * Maps a variation id to its position in the parallel lists, or -1.
	 */
	public int indexOfVariation(int index) {
		int result = -1;
		if (variationIds != null) {
			if (variationIds.contains(index)) result = variationIds.indexOf(index);
		}
		return result;
	}

	/**
	 * Returns the id (entry.index) of the first entry with that name, not its list position; -1 if
	 * none.
	 */
	public int indexOf(String name) {
		for (SongEntry entry : variations) if (entry.name.equals(name)) return entry.index;
		return -1;
	}

	/**
	 * Command 202 goes to active master tracks in state 3; in playMode 4 it is also scheduled at
	 * the current position with a random event id.
	 */
	public void sendChannelReset(int channelId) {
		for (MusicTrack track : masterTracks) {
			if (track.active && track.state == 3) {
				track.dispatchCommand(202, -1, channelId, -1, -1, 0);
				if (music.playMode == 4) {
					track.scheduleEvent(position, (short) 202, SystemUtils.randomInt(1, Integer.MAX_VALUE), channelId, 0);
				}
			}
		}
	}

	public void sendLaneReset(int lane) {
		// A negative lane resets all five lanes, not only the first laneCount.
		if (lane < 0) { // All
			for (int i=0;i<lanes.length;i++) {
				sendTrackControl((short) 201, -2, i);
			}
		}
		else sendTrackControl((short) 201, -2, lane);
	}

	/**
	 * Shifts every event of the variation earlier by the earliest event position rounded down to a
	 * multiple of 1000, e.g. earliest 2350 gives offset 2000 and an event at 2350 moves to 350.
	 */
	public void normalizeTicks(int index) {
		ArrayList<MusicTrack> tracks = tracksOf(index);
		int minimum = Integer.MAX_VALUE, offset = 0;
		for (MusicTrack track : tracks) { // Find earliest event
			if (track.events.size() > 0) {
				// Each track is sorted first, so that its first event is its earliest.
				track.sortEvents();
				if (minimum > track.events.get(0).position) {
					minimum = track.events.get(0).position;
				}
			}
		}
		offset = minimum / 1000 * 1000;
		for (MusicTrack track : tracks) {
			for (Event event : track.events)
				event.position -= offset;
		}
		// For the master variation, the end of its longest track becomes the tick that tick()
		// waits for before stopping.
		if (index == 0) startPosition = maxTrackLength(index);
	}

	/**
	 * Returns the live list held in variationTracks, not a copy, or null for an unknown id.
	 */
	public ArrayList<MusicTrack> tracksOf(int index) {
		ArrayList<MusicTrack> result = null;
		if (variationIds != null && variationIds.contains(index)) result = variationTracks.get(variationIds.indexOf(index));
		return result;
	}

	/**
	 * Bit i is set when lane i (below laneCount) has a primary entry or queued entries; e.g. busy
	 * lanes 0 and 2 give 5.
	 */
	public int laneMask() {
		int result = 0;
		for (int i=0;i<laneCount;i++) {
			if (lanes[i].primary != null || lanes[i].slots.size() > 0)
				result |= (1 << i);
		}
		return result;
	}

	/**
	 * advanceLane toggles stopOn when this sentinel reaches the head of lane 0.
	 */
	public void queueStopSignal() {lanes[0].slots.add(stopSignal);}

	/**
	 * Seeks the given variation to tick 0.
	 */
	public void seekTo(int index) {seekPosition(0, index);}

	/**
	 * Recomputes chordRoot from the key mask and retunes the sounding channels of the lane's
	 * primary variation, for tracks whose style shape is 0.
	 */
	public synchronized void applyLane(int lane, int currentSetting) {
		if (lane >= lanes.length) lane = lanes.length - 1;
		if (laneCount < lane + 1) laneCount = lane + 1;
		lastValue = currentSetting;
		chordRoot = findChordRoot(currentSetting);
		if (lanes[lane].primary != null) {
			for (MusicTrack track : tracksOf(lanes[lane].primary.index)) {
				if (music.styles.get(track.program).shape == 0) {
					for (int i=0;i<track.player.channelCount;i++) {
						// A setting of 0 closes every channel, which the next check then skips.
						if (currentSetting == 0) track.player.channels[i].Close = true;
						if (!track.player.channels[i].Close) {
							// Channels with a Length under 500 are left as they are.
							if (track.player.channels[i].Length < 500) continue;
							// Only events already passed (before eventIndex) are searched; the
							// first type-2 event whose start equals the channel ID gives the note,
							// which is transposed to the current chord and replayed only if its
							// key changed.
							for (int si=0;si<track.eventIndex;si++) {
								Event event = track.events.get(si);
								if (event.type == 2) {
									if (track.player.channels[i].ID == event.start) {
										int value = track.transposePitch(event.end, chordRoot, lanes[lane].primary);
										if (track.player.channels[i].Key != value) {
											track.player.playGroup(
												event.start, value, event.value, false, track.player.channels[i].Length,
												track.program, track.bank, track.channelVolume, track.channelBalance, 0, 0,
												0, track.channelPitch, track.repeatCount, track.enabled, true, i, 0
											);
										}
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Lane changes happen only in a short window at the start of each poll interval: masterTick %
	 * pollInterval must be below volume * 10 / Music.defaultVolume. With a pollInterval of 1000
	 * and a window of 10, ticks 0..9, 1000..1009 and so on qualify.
	 */
	public synchronized void advanceLane(int lane, int masterTick) {
		if (lane >= lanes.length) lane = lanes.length - 1;
		if (laneCount < lane + 1) laneCount = lane + 1;
		if (masterTick % music.pollInterval < music.volume * 10 / Music.defaultVolume) {
			SlotGroup slot = lanes[lane];
			if (slot.slots.size() > 0) {
				// A sentinel at the head only toggles its flag and is removed; the current primary
				// keeps playing.
				if (slot.slots.get(0) == repeatSignal || slot.slots.get(0) == stopSignal) {
					if (slot.slots.get(0) == repeatSignal) repeatOn = !repeatOn;
					if (slot.slots.get(0) == stopSignal) stopOn = !stopOn;
					slot.slots.remove(0); return;
				}
				else {
					// Any other head entry replaces the primary and leaves the queue.
					slot.primary = slot.slots.get(0);
					slot.slots.remove(0);
				}
			}
			else {
				// With the queue empty, a primary that is neither visible nor dirty is followed by
				// the secondary (used once). Otherwise a negative param1 returns to the last
				// visible entry (tertiary), a positive param1 jumps to the variation with that id,
				// and 0 ends the lane.
				if (slot.primary != null && !slot.primary.visible && !slot.primary.dirty) {
					if (slot.secondary != null) {
						slot.primary = slot.secondary;
						slot.secondary = null;
					}
					else if (slot.primary.param1 < 0) {
						slot.primary = slot.tertiary;
					}
					else if (slot.primary.param1 > 0) {
						slot.primary = findVariation(slot.primary.param1);
					}
					else slot.primary = null;
				}
			}
			// The chosen entry is replaced by the sibling with the same altIndex and type that
			// best fits the chord; this can give null.
			if (slot.primary != null) slot.primary = findVariationWith(slot.primary.altIndex, slot.primary.type);
			if (slot.primary != null && slot.primary.index < 0) slot.primary = null;
			// Visible entries are remembered so that a later negative param1 can return to them.
			if (slot.primary != null && slot.primary.visible) slot.tertiary = slot.primary;
			if (slot.primary != null) {
				// A step of up to 10 is applied before the tracks start, so the start tick is
				// rounded to that finer grid; any step other than -1 is kept afterwards.
				int newezTime = timeStep(slot.primary); if (newezTime != -1 && newezTime <= 10) music.pollInterval = newezTime;
				computeVelocityFloor(slot.primary);
				for (MusicTrack track : tracksOf(slot.primary.index)) {
					if (slot.primary.flagged) {
						// Example: masterTick 2345, pollInterval 1000 and start 200 give 2000 -
						// 200 = 1800.
						track.start(masterTick / music.pollInterval * music.pollInterval - slot.primary.start);
					}
					else {
						track.start(masterTick / music.pollInterval * music.pollInterval);
					}
				}
				if (newezTime != -1) music.pollInterval = newezTime;
			}
		}
		if (lanes[lane].primary != null) {
			// When not looping, a non-zero size of an entry outside group 6 becomes music.volume,
			// which tick() uses as the clock rate.
			if (!music.looping && lanes[lane].primary.size > 0 && (lanes[lane].primary.type >> 4) != 6) music.volume = lanes[lane].primary.size;
			for (MusicTrack track : tracksOf(lanes[lane].primary.index)) {
				// loopMode 1 moves a shape-0 style to shape 2, and loopMode above 1 moves a
				// shape-2 style back to 0.
				if (track.loopMode == 1 && music.styles.get(track.program).shape == 0) music.styles.get(track.program).setShape((byte) 2);
				if (track.loopMode > 1 && music.styles.get(track.program).shape == 2) music.styles.get(track.program).setShape((byte) 0);
			}
		}
	}

	/**
	 * In playModes 3 and 4 the song position moves and can end playback; in mode 0 only the lanes
	 * and masterTime move.
	 */
	public void tick() {
		now = music.playTime;
		if (music.playMode == 3 || music.playMode == 4) {
			lastMasterTime = now;
			restarted = false; finished = true;
			// Holds the master length so the end check compares position with it.
			startTick = startPosition;
			// The master variation plays at the song position with lane -1, so it never advances a
			// lane queue.
			playVariation(masterVariation, position, -1, 0, false);
			allLanesEmpty = true;
			for (laneIndex=0;laneIndex<laneCount;laneIndex++) {
				if (lanes[laneIndex].primary != null) allLanesEmpty = false;
			}
			// With no lane playing, totalTime restarts at 0 so the next lane starts from tick 0.
			if (allLanesEmpty) totalTime = 0;
			for (laneIndex=0;laneIndex<laneCount;laneIndex++) {
				if (lanes[laneIndex].slots.size() > 0) finished = false;
				if (lanes[laneIndex].primary == null) advanceLane(laneIndex, (int) (totalTime / Music.defaultVolume));
				if (lanes[laneIndex].primary != null) playVariation(lanes[laneIndex].primary, (int) (totalTime / Music.defaultVolume), laneIndex, lastValue, false);
			}
			// finished looks only at queued entries, not at playing primaries; once position
			// reaches startTick with nothing queued (and not in mode 4), every sequencer track's
			// channels are closed and playback stops.
			if (finished && music.playMode != 4 && position >= startTick) {// Last one finished, close all channels and stop
				for (laneIndex=0;laneIndex<music.sequencer.countByKind(-1);laneIndex++) {
					music.sequencer.getTrack(laneIndex).player.closeAll(false);
				}
				music.stopAndReset(0);
			}
			// Elapsed playTime is multiplied by volume; e.g. 5 time units at a volume equal to
			// Music.defaultVolume move position by 5 ticks.
			positionMicros += (now - lastTime) * music.volume; totalTime += (now - lastTime) * music.volume; position = (int) (positionMicros / Music.defaultVolume); lastTime = now;
			advanceBeat(position);
		}
		else {
			// lastTime keeps up in other modes, so resuming mode 3 or 4 adds no jump.
			lastTime = now;
			if (music.playMode == 0) {
				restarted = false;
				allLanesEmpty = true;
				for (laneIndex=0;laneIndex<laneCount;laneIndex++) {
					if (lanes[laneIndex].primary != null) allLanesEmpty = false;
				}
				if (allLanesEmpty) totalTime = 0;
				for (laneIndex=0;laneIndex<laneCount;laneIndex++) {
					if (lanes[laneIndex].primary == null) {
						advanceLane(laneIndex, (int) (totalTime / Music.defaultVolume));
					}
					if (lanes[laneIndex].primary != null) {
						playVariation(lanes[laneIndex].primary, (int) (totalTime / Music.defaultVolume), laneIndex, lastValue, false);
					}
				}
				// Same scaling as above, applied to masterTime and masterTick for lane playback in
				// mode 0.
				masterTime += (now - lastMasterTime) * music.volume; totalTime += ((now - lastMasterTime) * music.volume); masterTick = (int) (masterTime / Music.defaultVolume); lastMasterTime = now;
				advanceBeat(masterTick);
			}
		}
		if (masterVariation != null) if (!history.contains(masterVariation)) history.add(masterVariation);
		for (laneIndex = 0; laneIndex < laneCount; laneIndex++) {
			if (lanes[laneIndex].primary != null) if (!history.contains(lanes[laneIndex].primary)) history.add(lanes[laneIndex].primary);
		}
		if (history.size() > 16) history.remove(0);
	}

	/**
	 * -1 measures all tracks; an unknown variation id gives 0.
	 */
	public int maxTrackLength(int index) {
		int result = 0;
		if (index != -1) {
			if (tracksOf(index) != null) {
				for (MusicTrack track : tracksOf(index)) {
					if (result < track.getEndTick())
						result = track.getEndTick();
				}
			}
		}
		else {
			for (int i=0;i<countByKind(-1);i++) {
				MusicTrack track = getTrack(i);
				if (result < track.getEndTick())
					result = track.getEndTick();
			}
		}
		return result;
	}

	@Override
	public String getTypeName() {
		return "Tracks";
	}

	/**
	 * -1 counts all tracks; otherwise only the tracks of that variation, in the given state.
	 */
	public int countTracksOfType(int index, int state) {
		int result = 0;
		if (index == -1) {
			for (int i=0; i<items.size(); i++) {
				if (getTrack(i).state == state) result++;
			}
		}
		else {
			ArrayList<MusicTrack> tracks = tracksOf(index);
			for (MusicTrack track : tracks) {
				if (track.state == state) result++;
			}
		}
		return result;
	}

	@SneakyThrows
	public void saveVariation(int variationId, String fileName) throws IOException {
		LittleEndianOutputStream output;
		output = new LittleEndianOutputStream(new BufferedOutputStream(new FileOutputStream(fileName), 32768));
		try {
			byte[] sheader = Arrays.copyOf("Music Studio Rhythm".getBytes(), 32);
			output.write(sheader, 0, sheader.length);
			int[] variationIndex = new int[256];
			int i, variationCount;
			int trackCount, tracktype;
			variationCount = 0;
			for (SongEntry entry : variations) {
				if (entry.index == variationId || entry.altIndex == variationId) {
					variationIndex[variationCount] = entry.index;
					variationCount++;
				}
			}
			trackCount = 0;
			for (int j=0; j<countByKind(-1); j++) {
				for (i = 0; i < variationCount; i++) {
					if (getTrack(j).kind == variationIndex[i]) {
						trackCount++;
						break;
					}
				}
			}
			output.writeIntLE(variationCount);
			// In the file the root gets this random id; each child gets its own new random id and
			// this reference as its parent.
			int reference = SystemUtils.randomInt(1, Integer.MAX_VALUE);
			for (SongEntry entry : variations) {
				// Every entry gets a fresh reserved value, including entries that are not written.
				entry.reserved = SystemUtils.randomInt(1, Integer.MAX_VALUE);
				// The root is written with parent -1, which the loaders read as the top-level
				// entry; reserved then keeps the id used in the file.
				if (entry.index == variationId) { entry.writeTo(output, reference, -1); entry.reserved = reference; }
				else if (entry.altIndex == variationId)
					entry.writeTo(output, entry.reserved, reference);
			}
			output.writeIntLE(trackCount);
			for (int j=0; j<countByKind(-1); j++) {
				for (i = 0; i < variationCount; i++) {
					if (getTrack(j).kind == variationIndex[i]) break;
				}
				// Tracks of other variations are left out.
				if (i == variationCount) continue;
				// kind is swapped to the file id while the track is written and then restored;
				// styles with shape 2 or release 1 are written after their track.
				if (music.styles.get(getTrack(j).program).shape != 2 && music.styles.get(getTrack(j).program).release != 1) {
					tracktype = getTrack(j).kind;
					getTrack(j).kind = findVariation(tracktype).reserved;
					getTrack(j).writeTo(output);
					getTrack(j).kind = tracktype;
				}
				else {
					// Flag the program so the instrument data follows the track
					getTrack(j).program |= 0xf0000000;
					tracktype = getTrack(j).kind;
					getTrack(j).kind = findVariation(tracktype).reserved;
					getTrack(j).writeTo(output);
					getTrack(j).kind = tracktype;
					// Masking with 0xfffffff clears the four top bits set above, restoring the
					// program index before the style is looked up.
					getTrack(j).program &= 0xfffffff;
					music.styles.get(getTrack(j).program).writeTo(output);
				}
			}
		} finally {
			output.close();
		}
	}

	public void queueRepeatSignal() {lanes[0].slots.add(repeatSignal);}
	/**
	 * The target is clamped to 0..longest track end; each track's channels are closed before it
	 * seeks.
	 */
	public void seekPosition(int target, int lane) {
		setPosition(Math.min(Math.max(target, 0), maxTrackLength(lane)));
		for (MusicTrack track : tracksOf(lane)) {
			track.player.closeAll(true);
			track.seekTo(position);
		}
	}

	@SneakyThrows
	public int loadVariation(String fileName) throws IOException {
		if (music.playMode != 0) music.stopAndReset(0);
		LittleEndianInputStream input;
		int result = -1;
		input = new LittleEndianInputStream(new BufferedInputStream(new FileInputStream(fileName), 32768));
		try {
			byte[] sheader = new byte[32]; input.read(sheader);
			// Only the first 19 bytes of the 32-byte header are compared, ignoring case.
			if (new String(sheader, 0, 19).equalsIgnoreCase("Music Studio Rhythm")) {
				int setCount = input.readIntLE();
				for (int si=0; si<setCount; si++) {
					SongEntry entry = new SongEntry();
					entry.readFrom(input);
					if (findVariation(entry.index) != null) {
						return entry.index; // Already loaded
					}
					if (entry.altIndex == -1) {
						result = entry.index;
					}
					addVariation(entry);
				}
				int trackCount = input.readIntLE();
				for (int tidx=0; tidx<trackCount; tidx++) {
					// Tracks are created with kind -1 because their real kind is known only after
					// readFrom; the loop after this one attaches them to their variation lists.
					MusicTrack track = create(-1);
					track.readFrom(input, false); track.player.type = 1;
					// A set top bit marks a track followed by its style data, which is matched
					// against the existing styles; if none matches, the style is appended and
					// used.
					if ((track.program & 0xf0000000) != 0) {
						Instrument2 instrument = new Instrument2(audio, music, -1);
						instrument.readFrom(input, false);
						track.program = 0;
						for (int si=0;si<music.styles.countByKind(-1);si++) {
							if (instrument.matches(music.styles.get(si))) {
								track.program = si;
								break;
							}
						}
						if (track.program == 0) {
							music.styles.items.add(instrument);
							track.program = music.styles.items.size() - 1;
						}
						else instrument.reset(false);
					}
				}
				// Adds every track to the list of its variation if it is not already there.
				for (int tidx=0; tidx<countByKind(-1); tidx++) {
					if (tracksOf(getTrack(tidx).kind) != null)
						if (tracksOf(getTrack(tidx).kind).indexOf(getTrack(tidx)) == -1) tracksOf(getTrack(tidx).kind).add(getTrack(tidx));
				}
				return result;
			}
			else showMessage("Error", "Wrong file format for Style!");
		} finally {
			// Runs on every exit, including the early return, so the file is closed and the
			// buffers prepared.
			input.close(); music.prepareBuffers(false);
		}
		return result;
	}

	/**
	 * Stored as the lane's secondary, which advanceLane plays when the current non-visible primary
	 * ends.
	 */
	public void setLaneVariation(int lane, SongEntry entry) {
		lanes[lane].secondary = entry;
		if (entry != null) entry.dirty = false;
	}

	/**
	 * Takes the first entry with matching altIndex and type; with a chord known, it prefers one
	 * whose param2 equals chordRoot / 12, e.g. chordRoot 26 selects param2 2.
	 */
	public SongEntry findVariationWith(int altIndex, int type) {
		SongEntry lastBest = null;
		for (SongEntry entry : variations) {
			if (entry.altIndex == altIndex && entry.type == type) {
				if (lastBest == null) lastBest = entry;
				if (chordRoot < 0) break;
				if (entry.param2 == chordRoot / 12) {
					lastBest = entry;
					break;
				}
			}
		}
		return lastBest;
	}
	/**
	 * Computed once per entry, while param3 is 0: the smallest end value of the type 2 and 4
	 * events of its shape-0 tracks.
	 */
	public void computeVelocityFloor(SongEntry variation) {
		if (variation != null && variation.param3 == 0) {
			int min = 127;
			for (MusicTrack track : tracksOf(variation.index)) {
				if (music.styles.get(track.program).shape == 0) {
					for (int i=0;i<track.events.size();i++) {
						if (track.events.get(i).type != 2 && track.events.get(i).type != 4) continue;
						// Every type 2 or 4 event of each track is looked at. With none found, the
						// floor stays 127.
						if (min > track.events.get(i).end) min = track.events.get(i).end;
					}
				}
			}
			variation.param3 = (byte) min;
		}
	}

	/**
	 * Inserts the track at the given position and also adds it to its variation's list when that
	 * id is known.
	 */
	public MusicTrack addTrack(int position, int kind) {
		MusicTrack result = new MusicTrack(audio, music, kind);
		items.add(position, result);
		if (indexOfVariation(kind) >= 0) tracksOf(kind).add(result);
		return result;
	}

	@Override
	public MusicTrack create(int kind) {
		MusicTrack result = new MusicTrack(audio, music, kind);
		items.add(result);
		if (indexOfVariation(kind) >= 0) tracksOf(kind).add(result);
		return result;
	}

	public MusicTrack getTrack(int index) {return (MusicTrack) super.getItem(index);}

	@SneakyThrows
	@Override
	public void writeTo(LittleEndianOutputStream output) {
		// Tracks are written by the base class, then every entry with 0 for both id arguments.
		super.writeTo(output);
		output.writeIntLE(variations.size());
		for (SongEntry entry : variations) entry.writeTo(output, 0, 0);
	}

	@SneakyThrows
	@Override
	public void readFrom(LittleEndianInputStream input, boolean keepIndices) {
		super.readFrom(input, keepIndices);
		clearVariations();
		int setCount = input.readIntLE();
		for (int si=0; si<setCount; si++) {
			SongEntry entry = new SongEntry();
			entry.readFrom(input); addVariation(entry);
		}
		// When track 0's program is not 0, a new track of kind 0 is inserted in front of it.
		if (getTrack(0).program != 0) {
			MusicTrack track = addTrack(0, 0);
			track.name = "Master";
			track.program = 0;
			track.repeatCount = 0;
		}
		else {
			MusicTrack track = getTrack(0);
			track.name = "Master";
			track.program = 0;
			track.repeatCount = 0;
		}
		for (int tidx=0; tidx<countByKind(-1); tidx++) {
			MusicTrack mtrack = getTrack(tidx);
			if (tracksOf(mtrack.kind) != null && tracksOf(mtrack.kind).indexOf(getTrack(tidx)) == -1)
				tracksOf(mtrack.kind).add(getTrack(tidx));
			SongEntry se = findVariation(mtrack.kind);
			// Player type 1 goes to track 0, to tracks without an entry, to tracks of subtype-1
			// entries and to state-3 tracks; state-2 tracks get type 2; others keep their type.
			if ((tidx == 0 || se == null || se.subtype == 1) ||
			mtrack.state == 3) {
				mtrack.player.type = 1;
			}
			else if (mtrack.state == 2) {
				mtrack.player.type = 2;
			}
		}
		if (!getTrack(0).settingsUsed[0]) music.storeSetting(0);
	}

	@SneakyThrows
	public void saveGroup(int variationId, String fileName) throws IOException {
		LittleEndianOutputStream output;
		output = new LittleEndianOutputStream(new BufferedOutputStream(new FileOutputStream(fileName), 32768));
		try {
			byte[] sheader = Arrays.copyOf("Music Studio Group".getBytes(), 32);
			output.write(sheader, 0, sheader.length);
			int[] variationIndex = new int[256];
			int i, variationCount;
			int trackCount, tracktype;
			variationCount = 1;
			variationIndex[0] = variationId;
			trackCount = 0;
			for (int j=0; j<countByKind(-1); j++) {
				for (i = 0; i < variationCount; i++) {
					if (getTrack(j).kind == variationIndex[i]) {
						trackCount++;
						break;
					}
				}
			}
			int entryCount = 0;
			for (SongEntry entry : variations) if (entry.index == variationId || entry.altIndex == variationId) entryCount++;
			output.writeIntLE(entryCount);
			int reference = SystemUtils.randomInt(1, Integer.MAX_VALUE);
			for (SongEntry entry : variations) {
				if (entry.index == variationId) { entry.writeTo(output, reference, -1); entry.reserved = reference; }
				else if (entry.altIndex == variationId) {
					// Here only written children get a new reserved value.
					entry.reserved = SystemUtils.randomInt(1, Integer.MAX_VALUE);
					entry.writeTo(output, entry.reserved, reference);
				}
			}
			output.writeIntLE(trackCount);
			for (int j=0; j<countByKind(-1); j++) {
				for (i = 0; i < variationCount; i++) {
					if (getTrack(j).kind == variationIndex[i]) break;
				}
				if (i == variationCount) continue;
				if (music.styles.get(getTrack(j).program).shape != 2 && music.styles.get(getTrack(j).program).release != 1) {
					tracktype = getTrack(j).kind;
					getTrack(j).kind = findVariation(tracktype).reserved;
					getTrack(j).writeTo(output);
					getTrack(j).kind = tracktype;
				}
				else {
					getTrack(j).program |= 0xf0000000;
					tracktype = getTrack(j).kind;
					getTrack(j).kind = findVariation(tracktype).reserved;
					getTrack(j).writeTo(output);
					getTrack(j).kind = tracktype;
					getTrack(j).program &= 0xfffffff;
					music.styles.get(getTrack(j).program).writeTo(output);
				}
			}
		} finally {
			output.close();
		}
	}

	@SneakyThrows
	public int importAudio(String fileName, int targetIndex, int variationType, boolean tempoMatches) throws IOException {
		if (music.playMode != 0) music.stopAndReset(0);
		WavReader audio = new WavReader(fileName, this.audio);
		try {
			if (audio.isPcm == 1 && audio.bitsPerSample == 16) {
				boolean paused = music.needsReset;
				try {
					int instrumentId;
					Instrument2 instrument = new Instrument2(this.audio, music, -1);
					String name = FileUtils.getBaseName(fileName, false);
					instrument.name = ((name.length() > 20) ? (String) name.subSequence(0, 20) : name) + " (Audio)";
					instrument.sounds[0].size = 1;
					instrument.sounds[0].maxPolyphony = 0;
					instrument.sounds[0].enabled = false;
					instrument.shape = 2;
					int i;
					// Length in milliseconds, e.g. 220500 samples at 44100 Hz give 5000, so
					// divIdeal = min(5 * 6, 127) = 30 slices of 7350 samples.
					int divMax = (int) ((long) audio.numSamples * 1000 / audio.sampleRate);
					int divIdeal = Math.min(divMax / 1000 * 6, 127);
					// Audio under one second gives 0 slices here, so at least one is used, and
					// divMax is raised to 1000.
					if (divIdeal <= 0) divIdeal = 1;
					if (divMax < 1000) divMax = 1000;
					int divSamples = audio.numSamples / divIdeal;
					// The last slice takes the remainder, so every sample is used; e.g. 220500 -
					// 7350 * 29 = 7350.
					int divSamplesLast = audio.numSamples - divSamples * (divIdeal - 1);
					// Rounds to the nearest 1000 with ties down: 5300 gives 5000, 5700 gives 6000.
					int roundedMax = divMax / 1000 * 1000; if (divMax - roundedMax > 500) roundedMax += 1000;
					int speed;
					// When tempoMatches, the speed is scaled so the clip fills the rounded length
					// and the section uses that length; otherwise the inverse ratio is used and
					// the length is kept.
					if (tempoMatches) {
						speed = Music.defaultVolume * roundedMax / divMax;
						if (variationType >> 4 != 6) music.looping = false;
						divMax = roundedMax;
					}
					else {
						speed = Music.defaultVolume * divMax / roundedMax;
						if (variationType >> 4 != 6) music.looping = true;
					}
					// Ticks per slice, used as the spacing of the slice notes.
					int divTicks = divMax / divIdeal;
					int divTotal = divMax < 1000 ? 1000 : divMax;
					// Slices are laid out on consecutive keys centred around key 64
					int noteID = 64 - divIdeal / 2;
					for (i = 0; i < (divIdeal - 1); i++) {
						instrument.sounds[0].samples[noteID + i] = new Instrument();
						instrument.sounds[0].samples[noteID + i].loadFromAudio(audio, Integer.toString(i), divSamples, (byte) 0);
					}
					instrument.sounds[0].samples[noteID + i] = new Instrument();
					instrument.sounds[0].samples[noteID + i].loadFromAudio(audio, Integer.toString(i), divSamplesLast, (byte) 0);
					music.styles.items.add(instrument);
					instrumentId = music.styles.items.size() - 1;
					// Without a target, a new container entry is created with the file name and
					// the computed speed.
					if (targetIndex == 0) {
						targetIndex = SystemUtils.randomInt(1, Integer.MAX_VALUE);
						createVariation(targetIndex, -1, FileUtils.getBaseName(fileName, false), (byte) 0, (byte) 0, false, false, 0, 0, 0, 0, speed, 0, (byte) 0, (byte) 0);
					}
					// The type's high nibble picks the section group and the low nibble its
					// number; e.g. 0x21 gives group 2 and the name suffix 2.
					if (variationType == 0) variationType = 32;
					int group = variationType >> 4;
					int number = variationType & 0xf;
					int nextId;
					// Group 1 links to the following section of type number + 32, which is created
					// if missing; groups 3 and 4 use -1 and all others 0. This value becomes
					// param1, which advanceLane uses to choose what plays next.
					if (group == 1) {
						int nextType = number + 32;
						SongEntry next = findVariationWith(targetIndex, nextType);
						if (next == null) next = createVariation(SystemUtils.randomInt(1, Integer.MAX_VALUE), targetIndex, Music.sectionNames[2] + " " + (number + 1), (byte) nextType, (byte) 1, true, true, 0, 1000, 0, 0, speed, 0, (byte) 0, (byte) 0);
						nextId = next.index;
					}
					else if (group == 3 || group == 4) nextId = -1;
					else nextId = 0;
					SongEntry existing = findVariationWith(targetIndex, variationType);
					int id1;
					// A section of the same type is reused: its tracks are removed and its id
					// kept.
					if (existing == null) id1 = SystemUtils.randomInt(1, Integer.MAX_VALUE);
					else {
						id1 = existing.index;
						removeTracksOf(id1);
					}
					// Visible only for group 2 and flagged unless group 5.
					SongEntry section = createVariation(id1, targetIndex, Music.sectionNames[group] + " " + (number + 1), (byte) (variationType), (byte) 1, group == 2, group != 5, 0, divTotal, nextId, 0, speed, 0, (byte) 0, (byte) 0);
					id1 = section.index;
					MusicTrack track = create(id1);
					track.program = instrumentId;
					track.player.type = 1;
					track.player.audioSettings.volume = 150;
					for (i = 0; i < (divIdeal); i++) {
						// One type-2 event per slice on its key, spaced divTicks apart, with
						// divTicks + 10 as its last argument.
						track.addEvent((short) 2, 0, i + noteID, 100, divTicks * i, divTicks + 10);
					}
					for (int tidx=0; tidx<countByKind(-1); tidx++) {
						if (tracksOf(getTrack(tidx).kind) != null)
							if (tracksOf(getTrack(tidx).kind).indexOf(getTrack(tidx)) == -1) tracksOf(getTrack(tidx).kind).add(getTrack(tidx));
					}
					return targetIndex;
				} finally {
					// needsReset is restored and the buffers prepared on every exit.
					music.needsReset = paused; music.prepareBuffers(false);
				}
			} else showMessage("Sorry", "This file type is not supported.");
		} finally {
			audio.close();
		}
		return -1;
	}

	@SneakyThrows
	public int loadGroup(int altIndex, byte type, String fileName) throws IOException {
		if (music.playMode != 0) music.stopAndReset(0);
		LittleEndianInputStream input;
		int result = -1;
		input = new LittleEndianInputStream(new BufferedInputStream(new FileInputStream(fileName), 32768));
		try {
			byte[] sheader = new byte[32]; input.read(sheader);
			// Only the first 18 header bytes are compared, ignoring case.
			if (new String(sheader, 0, 18).equalsIgnoreCase("Music Studio Group")) {
				int setCount = input.readIntLE();
				for (int si=0; si<setCount; si++) {
					SongEntry entry = new SongEntry();
					entry.readFrom(input);
					if (findVariation(entry.index) != null) {
						return entry.index; // Already loaded
					}
					if (entry.altIndex == -1) {
						result = entry.index;
						entry.altIndex = altIndex;
						entry.type = type;
					}
					addVariation(entry);
				}
				int trackCount = input.readIntLE();
				for (int tidx=0; tidx<trackCount; tidx++) {
					MusicTrack track = create(-1);
					track.readFrom(input, false); track.player.type = 1;
					if ((track.program & 0xf0000000) != 0) {
						Instrument2 instrument = new Instrument2(audio, music, -1);
						instrument.readFrom(input, false);
						track.program = 0;
						for (int si=0;si<music.styles.countByKind(-1);si++) {
							if (instrument.matches(music.styles.get(si))) {
								track.program = si;
								break;
							}
						}
						if (track.program == 0) {
							music.styles.items.add(instrument);
							track.program = music.styles.items.size() - 1;
						}
						else instrument.reset(false);
					}
				}
				for (int tidx=0; tidx<countByKind(-1); tidx++) {
					if (tracksOf(getTrack(tidx).kind) != null)
						if (tracksOf(getTrack(tidx).kind).indexOf(getTrack(tidx)) == -1) tracksOf(getTrack(tidx).kind).add(getTrack(tidx));
				}
				return result;
			}
			else showMessage("Error", "Wrong file format for Section!");
		} finally {
			input.close(); music.prepareBuffers(false);
		}
		return result;
	}

	/**
	 * Creates a container entry with a random id and one visible, flagged child "Variation 1" of
	 * type 32 and subtype 1, and returns the container id.
	 */
	public int createDefaults(String name) {
		int result = SystemUtils.randomInt(1, Integer.MAX_VALUE);
		createVariation(result, -1, name, (byte) 0, (byte) 0, false, false, 0, 0, 0, 0, 0, 0, (byte) 0, (byte) 0);

		createVariation(SystemUtils.randomInt(1, Integer.MAX_VALUE), result, "Variation 1", (byte) 32, (byte) 1, true, true, 0, 0, 0, 0, 0,
		115, (byte) 3, (byte) 0);
		music.prepareBuffers(false);
		return result;
	}
	/**
	 * Child entries (altIndex == index) are removed recursively before the entry itself; any lane
	 * whose primary has this id is cleared.
	 */
	private synchronized void removeVariation(int index, boolean includeVars, boolean removeEvents) {
		if (removeEvents) removeTracksOf(index);
		if (includeVars) {
			int i = 0;
			while (i < variations.size()) {
				if (variations.get(i).altIndex == index) {
					removeVariation(variations.get(i).index, includeVars, removeEvents);
					// i is not advanced because the recursive call removed the child from the
					// list.
					continue;
				}
				i++;
			}
		}
		int i1 = indexOfVariation(index);
		if (i1 >= 0) {
			variations.remove(i1); variationIds.remove(i1);
			variationTracks.get(i1).clear(); variationTracks.remove(i1);
		}
		for (int i=0;i<laneCount;i++) {
			if (lanes[i].primary != null) if (lanes[i].primary.index == index) lanes[i].primary = null;
		}
	}

	/**
	 * Buffers are prepared even if the removal throws.
	 */
	public void removeVariationSafe(int index, boolean includeVars, boolean removeEvents) {
		try {
			removeVariation(index, includeVars, removeEvents);
		} finally {
			music.prepareBuffers(false);
		}
	}

	/**
	 * Returns a 12-bit pitch-class mask of the sustained keys, e.g. keys 60, 64 and 67 give bits
	 * 0, 4 and 7, which is 145.
	 */
	public int activeKeyMask() {
		int result = 0;
		for (int i=0;i<128;i++) {
			if (music.sustainOn[i]) {
				// With setIndex in 1..chordTable.length, the table row's entry for the first
				// sustained key's pitch class is returned instead.
				if (music.setIndex > 0 && music.setIndex <= Music.chordTable.length) {
					return Music.chordTable[music.setIndex - 1][i % 12];
				}
				result |= 1 << i % 12;
			}
		}
		return result;
	}

	/**
	 * Marks keys sounding on open channels of master tracks in states 0 and 1, and state 3 too
	 * when withChordTracks is set.
	 */
	public boolean[] getPressedKeys(boolean withChordTracks) {
		if (pressedKeys == null) pressedKeys = new boolean[128];
		else Arrays.fill(pressedKeys, false);
		for (MusicTrack track : masterTracks) {
			if (track.state != 1 && track.state != 0 && (!withChordTracks || track.state != 3)) continue;
			for (int i = 0; i < track.player.channelCount; i++) {
				if (!track.player.channels[i].Close) {
					// Undo the track's and the global transposition
					keyIndex = track.player.channels[i].Key - track.player.audioSettings.midGain - track.player.audioSettings.highGain * 12
							- music.volumeEnv.midGain - music.volumeEnv.highGain * 12;
					if (keyIndex >= 0 && keyIndex <= 127) pressedKeys[keyIndex] = true;
				}
			}
		}
		return pressedKeys;
	}

	/**
	 * Needs at least three pitch classes; the chordCount * 12 bitmaps are scanned and the first
	 * with the largest overlap of three or more wins, giving its index or -1.
	 */
	public int findChordRoot(int keyMask) {
		int count = 0;
		for (int i=0; i<12; i++) {
			if (((1 << i) & keyMask) != 0) count++;
		}
		int chord = 0, lastBest = -1, lastCount = 0;
		if (count >= 3) {
			while (chord < music.chordCount * 12) {
				count = 0;
				for (int i=0; i<12; i++) {
					if (((1 << i) & music.chordBitmap[chord]) != 0 && ((1 << i) & keyMask) != 0) count++;
				}
				if (count >= 3 && lastCount < count) { lastCount = count; lastBest = chord; }
				chord++;
			}
		}
		return lastBest;
	}

	/**
	 * A non-zero pendingSetting forces the step: 1 gives 10, 2 gives 1000, and 3 gives 1000 or,
	 * for a flagged entry, its length. Otherwise group 6 gives -1, and a flagged entry whose
	 * length is at least 1000 but not a multiple of it gives 10, e.g. 0..2500; else 1000.
	 */
	public int timeStep(SongEntry entry) {
		if (music.pendingSetting != 0) {
			if (music.pendingSetting == 1) return 10;
			else if (music.pendingSetting == 2) return 1000;
			else if (music.pendingSetting == 3) return !entry.flagged ? 1000 : entry.end - entry.start;
		}
		else if ((entry.type >> 4) == 6) return -1;
		else return (entry.flagged && (entry.end - entry.start >= 1000) && ((entry.end - entry.start) % 1000 != 0)) ? 10 : 1000;
		return -1;
	}

	/**
	 * An entry with an existing id takes over the old track list and moves to the end of the
	 * lists. The track list is removed by position before the old id is dropped, because that
	 * position comes from variationIds. Id 0 becomes the master.
	 */
	public void addVariation(SongEntry data) {
		SongEntry find = findVariation(data.index);
		ArrayList<MusicTrack> newList = find != null ? variationTracks.remove(indexOfVariation(data.index)) : new ArrayList<MusicTrack>();
		if (find != null) { variations.remove(find); variationIds.remove(Integer.valueOf(data.index)); }
		variations.add(data); variationIds.add(data.index);
		variationTracks.add(newList);
		if (data.index == 0) {
			masterVariation = data;
			masterTracks = newList;
		}
	}

	/**
	 * An existing entry with this id is reused and all its fields are overwritten.
	 */
	public SongEntry createVariation(int id, int container, String text, byte type, byte variation,
	boolean flash, boolean show, int start, int end, int bases, int code, int speed, int fx, byte param3, byte param5) {
		SongEntry variationEntry = findVariation(id);
		if (variationEntry == null) {
			variationEntry = new SongEntry(); variationEntry.index = id; addVariation(variationEntry);
		}
		variationEntry.index = id;
		variationEntry.altIndex = container; variationEntry.name = text; variationEntry.type = type; variationEntry.subtype = variation; variationEntry.visible = flash; variationEntry.flagged = show; variationEntry.start = start; variationEntry.end = end;
		// Parameters map onto fields as bases to param1, code to color, speed to size (cast to
		// short), fx to code, param3 to param4 and param5 to param6.
		variationEntry.param1 = bases; variationEntry.color = code; variationEntry.size = (short) speed; variationEntry.code = fx; variationEntry.param4 = param3; variationEntry.param6 = param5;
		return variationEntry;
	}

	public void sendEvent(MusicTrack track, int type, int channel, int value, int code) {
		track.dispatchCommand(type, channel, value, code, -1, 0);
	}

	public void sendEventAt(MusicTrack track, short type, int channel) {
		sendEventFull(track, type, -1, channel, -1);
	}

	public void sendEventType(MusicTrack track, short type) {
		sendEventFull(track, type, -1, -1, -1);
	}
	/**
	 * A negative channel means an id is generated. For note events the id packs a per-key random
	 * number, beatCount and the key, e.g. 5, 3 and key 60 give (5 << 16) + (3 << 8) + 60 = 328508.
	 * A release (type 1) reuses the key's stored number, so it carries the same id as its note.
	 */
	public void sendEventFull(MusicTrack track, short type, int channel, int value, int code) {
		if (channel < 0) {
			if (value >= 0 && (type == 2 || type == 4 || type == 1)) {
				// Note events share an id per key so the release matches its note
				if (track.pendingIndices == null) { track.pendingIndices = new int[128]; }
				if (type != 1) track.pendingIndices[value] = SystemUtils.randomInt(1, 65535);
				channel = (track.pendingIndices[value] << 16) + (music.beatCount << 8) + value;
			}
			else channel = SystemUtils.randomInt(1, Integer.MAX_VALUE);
			// Types 51 to 54 carry the current beatCount as their code.
			if (type == 51 || type == 52 || type == 53 || type == 54) code = music.beatCount;
		}
		// Track 0 dispatches with 0 as the last argument, other tracks with music.outputDriver; in
		// playMode 4 the event is also scheduled at the position.
		track.dispatchCommand(type, channel, value, code, -1, track == getTrack(0) ? 0 : music.outputDriver);
		if (music.playMode == 4) {
			track.scheduleAt(position, type, channel, value, code);
		}
	}

	/**
	 * Sent to active state-3 master tracks; in playMode 4 each is also scheduled with a random id.
	 */
	public void sendTrackControl(short type, int channel, int code) {
		for (MusicTrack track : masterTracks) {
			if (track.active && track.state == 3) {
				track.dispatchCommand(type, -1, channel, code, -1, 0);
				if (music.playMode == 4)
					track.scheduleEvent(position, type, SystemUtils.randomInt(1, Integer.MAX_VALUE), channel, code);
			}
		}
	}

	/**
	 * Sample data is only added in playMode 4, to active state-2 master tracks.
	 */
	public void sendData(short type, short[] data, int value, int code) {
		for (MusicTrack track : masterTracks) {
			if (track.active && track.state == 2 && music.playMode == 4) {
				track.addSampleEvent(position, type, SystemUtils.randomInt(1, Integer.MAX_VALUE), data, value, code);
			}
		}
	}

	/**
	 * Types above 210 go only to track 0. Other events update noteOn, then go to the master tracks
	 * in states 0 and 1, while state-3 tracks turn held keys into chord resets.
	 */
	public void sendControl(short type, int channel, int value, int code) {
		if (type > 210) {
			sendEventFull(getTrack(0), type, channel, value, code);
		} else {
			if (type != 1) {
				if (type == 2 || type == 4) music.noteOn[value] = true;
			}
			else if (value >= 0) music.noteOn[value] = false;
			for (MusicTrack track : masterTracks) {
				// Releases reach every track. Other events go only to active tracks, and
				// note events outside startOffset..maxVolume are skipped.
				if (type != 1 && (!track.active || (type == 2 || type == 4) && (value < track.startOffset || value > track.maxVolume)))
					continue;
				if (track.state != 0 && track.state != 1) {
					if (track.state != 3) continue;
					// Chord tracks follow the keys held down
					if (type != 1) {
						if (type == 2 || type == 4) music.sustainOn[value] = true;
					}
					else if (value >= 0) music.sustainOn[value] = false;
					int chord = activeKeyMask();
					// A non-note event or a key set without a chord stops the notes unless
					// enabledA is set; a recognized chord sends its key mask as the channel id of
					// a reset.
					if (type != 2 && type != 4 || chord == 0 || findChordRoot(chord) < 0) {
						if (!music.enabledA) stopAllNotes();
						continue;
					}
					sendChannelReset(chord);
					continue;
				}
				sendEventFull(track, type, channel, value, code);
			}
		}
	}

	/**
	 * Updates each track of the variation at the given tick and restarts the tracks when the
	 * variation is done, or when a non-sentinel entry waits at a poll boundary. The restart needs
	 * the entry to be visible or dirty.
	 */
	private void playVariation(SongEntry variation, int tick, int lane, int setting, boolean forced) {
		variationDone = true;
		currentTracks = tracksOf(variation.index);
		Arrays.fill(programUsed, false);
		// Programs marked here are treated as already used: exclusiveMode 0 blocks 7, 8 and 9, and
		// mode 1 blocks 8.
		if (music.exclusiveMode == 0) {
			programUsed[7] = true;
			programUsed[8] = true;
			programUsed[9] = true;
		}
		else if (music.exclusiveMode == 1) programUsed[8] = true;
		for (MusicTrack track : currentTracks) {
			currentShape = music.styles.get(track.program).shape;
			// With no keys held (setting 0), shape-0 tracks of entries with a non-zero subtype are
			// skipped unless forced.
			if (variation.subtype != 0 && !forced && setting == 0 && currentShape == 0) continue;
			if (restarted && track.hold || !restarted && !track.sustain || !forced && !track.sustain && variation.subtype == 1) {
				// In a lane, unless exclusiveMode is 2, only the first shape-0 track of each
				// program 0..10 plays.
				if (lane != -1 && music.exclusiveMode != 2 && currentShape == 0) {
					if (track.program <= 10 && programUsed[track.program]) continue;
				}
				// repeatOn silences shape-0 tracks and stopOn silences all other tracks; a track
				// still holding events keeps the variation running.
				if ((!repeatOn || currentShape != 0) && (!stopOn || currentShape == 0) && track.updateEvents(tick, variation, setting, chordRoot)) variationDone = false;
				if (currentShape == 0 && track.program <= 10) programUsed[track.program] = true;
				continue;
			}
			// Tracks that fail the condition above have all their channels closed.
			track.player.closeAll(true);
		}
		if (!variationDone) {
			// An unfinished variation goes on only inside a poll window of a lane with a queued
			// entry.
			if (tick % music.pollInterval >= music.volume * 10 / Music.defaultVolume || lane == -1 || lanes[lane].slots.size() == 0) return;
		}
		// When the variation is not done, the check above already ensures a valid lane with a
		// queued entry, so reading slots.get(0) here is reached only then.
		if ((variationDone || lanes[lane].slots.get(0) != repeatSignal && lanes[lane].slots.get(0) != stopSignal) && (variation.visible || variation.dirty)) {
			for (MusicTrack track : currentTracks) {
				if (variation.flagged) {
					track.start(tick / music.pollInterval * music.pollInterval - variation.start);
				}
				else {
					track.start(tick / music.pollInterval * music.pollInterval);
				}
			}
		}
		// Subtype-1 entries move their lane forward on every call.
		if (variation.subtype == 1 && lane != -1) advanceLane(lane, tick);
	}

	/**
	 * The entry is appended unless it repeats the last queued (or playing) visible entry, and only
	 * while the queue holds at most 8, so it reaches 9 at most.
	 */
	public void queueVariation(int lane, SongEntry data) {
		if (lane >= lanes.length) lane = lanes.length - 1;
		if (laneCount < lane + 1) laneCount = lane + 1;
		int currentIndex = lanes[lane].slots.size();
		SongEntry compare = null;
		if (currentIndex == 0) compare = lanes[lane].primary;
		else compare = lanes[lane].slots.get(currentIndex - 1);
		if ((compare == null || compare != data || !compare.visible) && currentIndex <= 8) {
			lanes[lane].slots.add(data);
		}
		if (data != null) data.dirty = false;
	}

}

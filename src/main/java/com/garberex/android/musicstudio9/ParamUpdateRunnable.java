/*
 * Carries one control change from MidiInputListener as a Runnable and applies it when run. Command
 * 181 sets the media player volume. Commands 182 to 189 set a single track or pad volume, chosen
 * by playMode. Commands 191 to 194 set master envelope values. Every other command goes to
 * handleCall.
 */
package com.garberex.android.musicstudio9;

/**
 * Runnable for {@link MidiInputListener}.
 * 
 * 
 */
class ParamUpdateRunnable implements Runnable {
	
	final MidiInputListener owner;
	final int command;
	final int value;
	final int extra;
	
	ParamUpdateRunnable(MidiInputListener owner, int command, int value, int extra) {
		this.owner = owner;
		this.command = command;
		this.value = value;
		this.extra = extra;
	}
	
	public void run() {
		// Commands 181 to 194 set mixer values from value. Any other command, including 190, goes
		// to handleCall with extra.
		switch (command) {
		case 181:
			// value is read as a percentage, so 50 gives a volume of 0.5 on both channels; the
			// media player is only touched when one exists.
			owner.activity.playerVolume = value / 100f;
			if (owner.activity.mediaPlayer != null)
				owner.activity.mediaPlayer.setVolume(owner.activity.playerVolume, owner.activity.playerVolume);
			owner.activity.updateStatus();
			break;
			
		case 182:
			// Track volumes are value << 1, which doubles the value, so 64 becomes 128. In
			// playMode 1 the name is a pad, otherwise a style part.
			owner.activity.music.setVolumeByName(owner.activity.currentSong,
					owner.activity.playMode == 1 ? "Pad 1" : "Drum",
					value << 1);
			// updateStatus follows each mixer change so that the status shows the new level.
			owner.activity.updateStatus();
			break;
			
		case 183:
			owner.activity.music.setVolumeByName(owner.activity.currentSong,
					owner.activity.playMode == 1 ? "Pad 2" : "Percussion",
					value << 1);
			owner.activity.updateStatus();
			break;
			
		case 184:
			owner.activity.music.setVolumeByName(owner.activity.currentSong,
					owner.activity.playMode == 1 ? "Pad 3" : "Bass",
					value << 1);
			owner.activity.updateStatus();
			break;
			
		case 185:
			owner.activity.music.setVolumeByName(owner.activity.currentSong,
					owner.activity.playMode == 1 ? "Pad 4" : "Acc. 1",
					value << 1);
			owner.activity.updateStatus();
			break;
			
		case 186: {
			if (owner.activity.playMode == 1) {
				// In playMode 1, commands 186 to 189 reach padTracks[4] down to padTracks[1] of
				// song 0 through their volume envelopes. In any other mode they set Acc. 2 to Acc.
				// 5 by name.
				owner.activity.music.getVolumeEnvelope(owner.activity.music.getTrackOfSong(
							0, owner.activity.padTracks[4])).volume = value << 1;
			} else {
				owner.activity.music.setVolumeByName(owner.activity.currentSong, "Acc. 2", value << 1);
			}
			owner.activity.updateStatus();
			break;
		}
		
		case 187: {
			if (owner.activity.playMode == 1) {
				owner.activity.music.getVolumeEnvelope(owner.activity.music.getTrackOfSong(
							0, owner.activity.padTracks[3])).volume = value << 1;
			} else {
				owner.activity.music.setVolumeByName(owner.activity.currentSong, "Acc. 3", value << 1);
			}
			owner.activity.updateStatus();
			break;
		}
		
		case 188: {
			if (owner.activity.playMode == 1) {
				owner.activity.music.getVolumeEnvelope(owner.activity.music.getTrackOfSong(
							0, owner.activity.padTracks[2])).volume = value << 1;
			} else {
				owner.activity.music.setVolumeByName(owner.activity.currentSong, "Acc. 4", value << 1);
			}
			owner.activity.updateStatus();
			break;
		}
		
		case 189: {
			if (owner.activity.playMode == 1) {
				owner.activity.music.getVolumeEnvelope(owner.activity.music.getTrackOfSong(
							0, owner.activity.padTracks[1])).volume = value << 1;
			} else {
				owner.activity.music.setVolumeByName(owner.activity.currentSong, "Acc. 5", value << 1);
			}
			owner.activity.updateStatus();
			break;
		}
		
		case 191:
			// Master volume is doubled like the track volumes.
			owner.activity.music.volumeEnv.volume = value << 1;
			owner.activity.updateStatus();
			break;
			
		case 192:
			// Commands 192 to 194 store value as it is, without doubling.
			owner.activity.music.volumeEnv.balance = value;
			owner.activity.updateStatus();
			break;
			
		case 193:
			owner.activity.music.panEnv.volume = value;
			owner.activity.updateStatus();
			break;
			
		case 194:
			owner.activity.music.effectEnv.balance = value;
			owner.activity.updateStatus();
			break;
			
		default:
			// extra is used only here. updateControls follows so that the controls show the
			// handled change.
			owner.activity.handleCall(command, extra);
			owner.activity.updateControls();
			break;
		}
	}
	
}

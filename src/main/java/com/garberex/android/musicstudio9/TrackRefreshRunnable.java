/*
 * Passes a track index and a value to the activity's handleCall, then updates the controls so they
 * show the handled change.
 */
package com.garberex.android.musicstudio9;

/**
 * Runnable for {@link MidiInputListener}.
 * 
 * 
 */
class TrackRefreshRunnable implements Runnable {

	final MidiInputListener owner;
	final int trackIndex;
	final int value;

	TrackRefreshRunnable(MidiInputListener owner, int trackIndex, int value) {
		this.owner = owner;
		this.trackIndex = trackIndex;
		this.value = value;
	}

	public void run() {
		owner.activity.handleCall(trackIndex, value);
		owner.activity.updateControls();
	}

}

/*
 * Writes slider progress into the volume of one mixer envelope while the user drags, then
 * reapplies the mix gains and updates the percent label. The adapter redraws only once dragging
 * stops.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Volume slider listener for track adapter.
 * 
 * 
 */
class TrackVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final TrackAdapter owner;
	final TextView label;

	TrackVolumeSeekListener(TrackAdapter owner, TextView label) {
		this.owner = owner;
		this.label = label;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress set from code arrives with fromUser false and is ignored.
		if (fromUser) {
			// This is the same choice as the balance button: "Ma…" picks volume, "Mi…" picks pan,
			// and anything else picks effect.
			if (owner.types.get(0).startsWith("Ma"))
				owner.activity.music.volumeEnv.volume = progress;
			else if (owner.types.get(0).startsWith("Mi"))
				owner.activity.music.panEnv.volume = progress;
			else
				owner.activity.music.effectEnv.volume = progress;
			owner.activity.music.updateMixGains();
			label.setText(Integer.toString(progress) + "%");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		owner.notifyDataSetChanged();
	}

}

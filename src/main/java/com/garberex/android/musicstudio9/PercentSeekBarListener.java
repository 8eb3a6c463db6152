/*
 * Sets wetness from user drags only, counting from 1, so progress 0 gives 1% and progress 99 gives
 * 100%. The label shows the value, and releasing the thumb refreshes the settings list.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	PercentSeekBarListener(SettingsAdapter adapter, TextView wndLabel) {
		this.adapter=adapter;
		label=wndLabel;
	}
	final SettingsAdapter adapter;
	final TextView label;
		@Override
		public void onProgressChanged(SeekBar p1, int p2, boolean userTriggered) {
			if (userTriggered) {
				adapter.audio.wetness=p2+1;
				label.setText(adapter.audio.wetness+"%");
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar p1) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar p1) {
			adapter.notifyDataSetChanged();
		}
	
}

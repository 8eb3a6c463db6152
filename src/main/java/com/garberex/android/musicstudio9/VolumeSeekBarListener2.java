/*
 * Maps user drags to a tone centred on zero: progress p sets tone to p - 500, so 0 gives -500, 500
 * gives 0 and 750 gives 250. The label shows the number, and releasing the thumb refreshes the
 * settings list.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

import garberex.audio.EffectChain;

class VolumeSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
	
		VolumeSeekBarListener2(SettingsAdapter adapter, TextView volLabel) {
			this.adapter=adapter;
			label=volLabel;
		}

		final SettingsAdapter adapter;
		final TextView label;
		@Override
		public void onProgressChanged(SeekBar p1, int p2, boolean userTriggered) {
			if (userTriggered) {
				EffectChain ac=adapter.audio;
				ac.tone=p2-500;
				label.setText(Integer.toString(ac.tone));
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

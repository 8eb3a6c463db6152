/*
 * Sets the effect chain's highGain to 0 and refreshes the settings list so its controls show the
 * new value.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ResetMinClickListener implements View.OnClickListener {
	
	
		ResetMinClickListener(SettingsAdapter settingsAdapter) {
			this.adapter=settingsAdapter;
		}

		final SettingsAdapter adapter;
		@Override
		public void onClick(View v) {
			adapter.audio.highGain=0;
			adapter.notifyDataSetChanged();
		}
	
}

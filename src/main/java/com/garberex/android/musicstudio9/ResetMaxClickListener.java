/*
 * Sets the effect chain's wetness to 100 and refreshes the settings list so its controls show the
 * new value.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ResetMaxClickListener implements View.OnClickListener {
	
	
		ResetMaxClickListener(SettingsAdapter settingsAdapter) {
			this.adapter=settingsAdapter;
		}

		final SettingsAdapter adapter;
		@Override
		public void onClick(View v) {
			adapter.audio.wetness=100;
			adapter.notifyDataSetChanged();
		}
	
}

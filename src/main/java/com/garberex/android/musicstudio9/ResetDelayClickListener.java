/*
 * Sets the effect chain's tone to 0 and refreshes the settings list so its controls show the new
 * value.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ResetDelayClickListener implements View.OnClickListener {

	ResetDelayClickListener(SettingsAdapter settingsAdapter) {
		this.adapter=settingsAdapter;
	}

	final SettingsAdapter adapter;
	@Override
	public void onClick(View v) {
		adapter.audio.tone=0;
		adapter.notifyDataSetChanged();
	}

}

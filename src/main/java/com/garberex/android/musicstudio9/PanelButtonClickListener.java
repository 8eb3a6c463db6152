/*
 * Presses the play button at this listener's fixed index, but only when the USER_PLAYBUTTONS
 * feature check passes; otherwise a click does nothing.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * Panel button listener.
 *
 *
 */
class PanelButtonClickListener implements View.OnClickListener {

	final MainActivity activity;
	final int index;

	PanelButtonClickListener(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		if (activity.checkFeature(MainActivity.USER_PLAYBUTTONS)) {
			activity.playButtons.press(index);
		}
	}

}

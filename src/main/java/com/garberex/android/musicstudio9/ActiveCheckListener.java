/*
 * Copies the checkbox state into the effect envelope's active flag, calls update() on that
 * envelope, then refreshes the activity display.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

class ActiveCheckListener implements View.OnClickListener {
	final TrackAdapter outer;
	final CheckBox ca;
	
	ActiveCheckListener(TrackAdapter outer, CheckBox ca) {
		this.outer = outer;
		this.ca = ca;
	}

	@Override
	public void onClick(View view) {
		outer.activity.music.effectEnv.active = ca.isChecked();
		outer.activity.music.effectEnv.update();
		outer.activity.refresh();
	}
}

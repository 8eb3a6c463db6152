/*
 * Copies the checkbox state into the pan envelope's active flag, calls update() on that envelope,
 * then refreshes the activity display.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

class EnableCheckListener implements View.OnClickListener {
	final TrackAdapter outer;
	final CheckBox cp;
	
	EnableCheckListener(TrackAdapter outer, CheckBox cp) {
		this.outer = outer;
		this.cp = cp;
	}

	@Override
	public void onClick(View view) {
		outer.activity.music.panEnv.active = cp.isChecked();
		outer.activity.music.panEnv.update();
		outer.activity.refresh();
	}
}

/*
 * Forwards every checked change in a radio group to a click on the stored group, so the click
 * listener set on that group runs again.
 */
package com.garberex.android.musicstudio9;

import android.widget.RadioGroup;

class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;
	final RadioGroup group;
	
	RadioGroupCheckListener(MainActivity activity, RadioGroup group) {
		this.activity = activity;
		this.group = group;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		this.group.performClick();
	}
}

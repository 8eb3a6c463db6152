/*
 * Handles an ad click by setting the activity's adClicked flag and hiding its banner view; the
 * boolean callback a does nothing.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * Hides the ad view once the ad is clicked.
 * 
 * 
 */
class AdDismissListener implements com.appbrain.i {

	final MainActivity activity;

	AdDismissListener(MainActivity activity) {
		this.activity = activity;	
	}
	
	@Override
	public void onClick() {
        activity.adClicked = true;
	    activity.bannerView.setVisibility(View.GONE);
	    activity.bannerView.setVisibility(View.GONE);
	}

	@Override
	public void a(boolean flag) {
	}
}

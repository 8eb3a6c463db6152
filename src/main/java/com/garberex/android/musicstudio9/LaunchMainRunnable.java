/*
 * Starts MainActivity from the splash activity, then finishes the splash activity so it does not
 * stay behind the new screen.
 */
package com.garberex.android.musicstudio9;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
	final SplashActivity activity;
	
	LaunchMainRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}

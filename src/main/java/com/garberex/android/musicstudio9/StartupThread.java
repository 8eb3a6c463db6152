/*
 * Loads a set on a background thread. If both storage checks pass, it uses pendingPath when that
 * is not empty and songFile otherwise. If they fail, it loads an empty name. Afterwards it calls
 * onStartupDone and pause with 10000.
 */
package com.garberex.android.musicstudio9;

import android.Manifest;

import garberex.android.AndroidUtils;

class StartupThread extends Thread {
	
	
		StartupThread(UpdateTimerTask updateTimerTask) {
			starter=updateTimerTask;
		}

		final UpdateTimerTask starter;
	@Override
	public void run()
	{
		// pendingPath must not be null, because isEmpty is called on it. checkPermission gets
		// false and an empty message here.
		if (starter.activity.hasPermission(MainActivity.storagePermission) && AndroidUtils.checkPermission(starter.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, false, ""))
			starter.activity.loadSet(starter.activity.pendingPath.isEmpty() ? starter.activity.songFile: starter.activity.pendingPath);
		else
			starter.activity.loadSet("");
		starter.activity.onStartupDone();
		starter.activity.pause(10000);
		
	}
	
}

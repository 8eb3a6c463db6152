/*
 * Schedules PermissionCheckRunnable2 to run 2000 ms later. new Handler() binds to the calling
 * thread's Looper, so this must run on a thread that has one.
 */
package com.garberex.android.musicstudio9;

import android.os.Handler;

class DelayedPermissionRunnable2 implements Runnable {
		
	
		DelayedPermissionRunnable2(UpdateTimerTask updateTimerTask) {
			starter=updateTimerTask;
		}

		final UpdateTimerTask starter;
		@Override
		public void run()
		{
			new Handler().postDelayed(new PermissionCheckRunnable2(this), 2000);
		}

		
	
}

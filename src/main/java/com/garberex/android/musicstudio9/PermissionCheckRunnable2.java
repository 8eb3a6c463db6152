/*
 * Runs after the delay set by DelayedPermissionRunnable2. Unless the activity is finishing, it
 * opens the menu panel, checks write-storage permission with the activity's message, and passes
 * the result to refreshState.
 */
package com.garberex.android.musicstudio9;

import android.Manifest;

import garberex.android.AndroidUtils;

class PermissionCheckRunnable2 implements Runnable {
	
	
		PermissionCheckRunnable2(DelayedPermissionRunnable2 delayedPermissionRunnable) {
			runner=delayedPermissionRunnable;
		}

		final DelayedPermissionRunnable2 runner;
		@Override
		public void run()
		{
		  if (!runner.starter.activity.isFinishing() && !runner.starter.activity.isFinishing())
		  {
			runner.starter.activity.openPanel("menu", true);
			boolean b=AndroidUtils.checkPermission(runner.starter.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, true, runner.starter.activity.permissionMessage);
			runner.starter.activity.refreshState(b);
		  }
		}
	
}

/*
 * Reopens the activity's menu with an empty name, reaching the activity through the CopyFileThread
 * that holds it.
 */
package com.garberex.android.musicstudio9;

class ReloadRunnable implements Runnable {
	

		ReloadRunnable(CopyFileThread copyFileThread) {
			holder=copyFileThread;
		}

		final CopyFileThread holder;
		@Override
		public void run()
		{
		  holder.activity.showMenu("", false, true);
		}
	
}

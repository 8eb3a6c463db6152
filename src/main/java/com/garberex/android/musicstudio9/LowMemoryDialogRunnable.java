/*
 * Shows a notice that memory is low and the empty set was loaded. Close only closes the dialog,
 * and Hide runs HideLowMemoryClickListener, which stores show_low as false.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;

import app.util.io.SystemUtils;

class LowMemoryDialogRunnable implements Runnable {
	
	LowMemoryDialogRunnable(MainActivity activity) {
		this.activity=activity;
	}
	final MainActivity activity;
		@Override
		public void run()
		{
			// The dialog is built and shown in run, so this must execute on a thread with a
			// Looper, such as the UI thread.
			new AlertDialog.Builder(this.activity.dialogContext).setTitle("Low Memory")
				.setIcon(R.drawable.notice_icon)
				.setMessage("Your device memory is VERY LOW!" + SystemUtils.lineSeparator
								+ "The EMPTY SET was loaded." + SystemUtils.lineSeparator
								+ "You have to add Instruments, Rhythms, ... or load a SET manually.")
				.setPositiveButton(this.activity.getString(R.string.actionClose), null)
				.setNeutralButton(this.activity.getString(R.string.actionHide), new HideLowMemoryClickListener(this)).show();
		}
	
}

/*
 * Consumes the activity's pendingUpdates bit mask in one pass. Bit 0x10 forces a reset, layout
 * rebuild, view refresh and status update; otherwise bit 1 refreshes views; otherwise bits 2 and 4
 * redraw the screen and the panel. Bit 8 updates the status on its own, so 0x06 redraws both
 * screen and panel, while 0x18 updates the status twice.
 */
package com.garberex.android.musicstudio9;

class FlagDispatchRunnable implements Runnable
{
	final MainActivity activity;

	FlagDispatchRunnable(MainActivity paramMainActivity)
	{
		this.activity = paramMainActivity;
	}

	public void run()
	{
		if ((this.activity.pendingUpdates & 0x10) != 0)
		{
			this.activity.resetScreen();
			this.activity.rebuildLayout(false);
			this.activity.refreshViews();
			this.activity.updateStatus();
		}
		else if ((this.activity.pendingUpdates & 1) != 0)
		{
			this.activity.refreshViews();
		}
		else
		{
			if ((this.activity.pendingUpdates & 2) != 0)
				this.activity.redrawScreen(true);
			if ((this.activity.pendingUpdates & 4) != 0)
				this.activity.redrawPanel(true);
		}
		if ((this.activity.pendingUpdates & 8) != 0)
			this.activity.updateStatus();
		// Clearing the whole mask marks every request as handled.
		this.activity.pendingUpdates = 0;
	}
}

/*
 * When the dialog is cancelled, any media player the activity holds is released and cleared, and
 * playbackIndex and playbackState are set back to -1 and 0.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

 class PlayerCancelListener implements DialogInterface.OnCancelListener
 {
	final MainActivity activity;
	PlayerCancelListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
 	public void onCancel(DialogInterface dialog)
 	{
 		if (activity.mediaPlayer != null)
           	if (activity.mediaPlayer != null)
           	{
                 activity.mediaPlayer.release();
                 // Clearing the field after release keeps a later cancel from releasing the same
                 // player again.
                 activity.mediaPlayer = null;
           		 activity.playbackIndex = -1;
           		 activity.playbackState = 0;
           	}
 	}
 }

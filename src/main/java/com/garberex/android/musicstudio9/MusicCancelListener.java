/*
 * When the dialog is cancelled, renderEnv is overwritten from panEnv through copyFrom and the
 * activity's views are refreshed to show the result.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

 class MusicCancelListener implements DialogInterface.OnCancelListener
 {
	final MainActivity activity;
	MusicCancelListener(MainActivity activity)
	{
		this.activity = activity;
	}
 	@Override
 	public void onCancel(DialogInterface dialog)
 	{
 		activity.music.renderEnv.copyFrom(activity.music.panEnv);
		activity.refreshViews();
 	}
 }

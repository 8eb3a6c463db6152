/*
 * Dialog click listener whose onClick does nothing, for buttons that need no action of their own.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

 class EmptyClickListener implements DialogInterface.OnClickListener
 {
	final MainActivity activity;
 	EmptyClickListener(MainActivity activity)
 	{
 		this.activity = activity;
 	}
	public void onClick(DialogInterface dialog, int which)
	{
	}
 }

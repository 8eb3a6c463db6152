package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the given AlertDialog on a view click, cancelling it and then dismissing it. The activity
 * field is stored but never read here.
 */
class DismissDialogClickListener implements View.OnClickListener {

	DismissDialogClickListener(MainActivity activity2, AlertDialog dialog2) {
		activity=activity2;
		dialog=dialog2;
	}

	final AlertDialog dialog;
	final MainActivity activity;
	@Override
	public void onClick(View p1)
	{
		dialog.cancel();
		dialog.dismiss();
	}
	
}

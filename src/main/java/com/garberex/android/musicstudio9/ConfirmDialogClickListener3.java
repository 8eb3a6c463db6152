/*
 * A click opens a warning dialog that asks for confirmation. Yes hands this listener to
 * ReloadInstrumentClickListener, and No closes the dialog with no further action.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

class ConfirmDialogClickListener3 implements View.OnClickListener {
	
	
		ConfirmDialogClickListener3(MainActivity activity2, ArrayAdapter adapter) {
			activity=activity2;
			this.adapter=adapter;
		}

		final MainActivity activity;
		/**
		 * This field is reachable by ReloadInstrumentClickListener through the listener passed to
		 * it. onClick itself never reads it.
		 */
		final ArrayAdapter adapter;
		@Override
		public void onClick(View p1)
		{
			
		  new AlertDialog.Builder(this.activity.dialogContext)
				.setTitle(this.activity.getString(R.string.titleWarning))
				.setMessage(this.activity.getString(R.string.promptConfirmation))
				.setPositiveButton(this.activity.getString(R.string.actionYes), new ReloadInstrumentClickListener(this))
				.setNegativeButton(this.activity.getString(R.string.actionNo),null)
				.show();
			
		}
	
}

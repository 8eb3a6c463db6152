/*
 * When music exists and needsReset is set, a click shows a prompt. Yes opens the set download
 * through LoadSetDialogClickListener, No closes the menu through ConfirmDismissListener, and Apply
 * only closes the prompt. Otherwise the click closes the menu dialog directly.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;

class MenuClickListener2 implements View.OnClickListener {
	
	MenuClickListener2(MainActivity mainActivity) {
		activity=mainActivity;
	}

		final MainActivity activity;
		@Override
		public void onClick(View v) {
			if (activity.music!=null && activity.music.needsReset) {
				new AlertDialog.Builder(this.activity.dialogContext)
				.setMessage(activity.getString(R.string.promptInitErr))
				.setPositiveButton(activity.getString(R.string.actionYes), new LoadSetDialogClickListener(this))
				.setNeutralButton(activity.getString(R.string.actionNo), new ConfirmDismissListener(this))
				.setNegativeButton(activity.getString(R.string.actionApply), null).show();
			} else {
				// These are the same closing steps as in ConfirmDismissListener: hide only with
				// storage permission, then cancel, dismiss and clear the reference.
				if (activity.menuDialog != null && activity.hasPermission(MainActivity.storagePermission))
					activity.menuDialog.hide();
				if (activity.menuDialog != null) {
					activity.menuDialog.cancel();
					activity.menuDialog.dismiss();
					activity.menuDialog = null;
				}
			}
		}
	
}

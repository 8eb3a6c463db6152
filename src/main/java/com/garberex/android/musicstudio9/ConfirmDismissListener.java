/*
 * Handles the No button of the reset prompt in MenuClickListener2. It closes the activity's
 * menuDialog and clears the reference, so a null check elsewhere sees no dialog.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
	
	
		ConfirmDismissListener(MenuClickListener2 menuClickListener) {
			menu=menuClickListener;
		}
		
		final MenuClickListener2 menu;
		@Override
		public void onClick(DialogInterface p1, int p2)
		{
			// The menu dialog is hidden first only when storage permission is held. Whether or not
			// it was hidden, it is then cancelled, dismissed and set to null.
			if (menu.activity.hasPermission(MainActivity.storagePermission) && menu.activity.menuDialog != null)
				menu.activity.menuDialog.hide();
			if (menu.activity.menuDialog != null)
			{
				menu.activity.menuDialog.cancel();
				menu.activity.menuDialog.dismiss();
				menu.activity.menuDialog = null;
			}
		}
	
}

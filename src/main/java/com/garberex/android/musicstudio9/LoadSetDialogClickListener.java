/*
 * Yes-button handler of the reset prompt. It opens the download dialog with the set info text, the
 * asset version, an empty string and the fixed arguments 1, 0 and -28381.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class LoadSetDialogClickListener implements DialogInterface.OnClickListener {

	LoadSetDialogClickListener(MenuClickListener2 menuClickListener) {
		menu=menuClickListener;
	}
		
		final MenuClickListener2 menu;
		@Override
		public void onClick(DialogInterface p1, int p2)
		{
			menu.activity.showDownloadDialog(menu.activity.getString(R.string.promptSetInfo), menu.activity.assetVersion, "", 1, 0, -28381);
			
		}
	
}

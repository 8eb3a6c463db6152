/*
 * A click opens the download dialog with the instrument info text, the current asset version, an
 * empty string and the fixed arguments 0, 0 and -28381.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ReloadClickListener2  implements View.OnClickListener {
	

		ReloadClickListener2(MainActivity activity2) {
			activity=activity2;
		}
		final MainActivity activity;
		@Override
		public void onClick(View v) {
			activity.showDownloadDialog(activity.getString(R.string.promptInstInfo), activity.assetVersion, "", 0, 0, -28381);
		}
		
	
}

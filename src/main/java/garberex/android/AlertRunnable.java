/*
 * Builds and shows a single OK-button alert dialog on the owner's activity whenever run() is
 * called, leaving out an empty title or message and choosing the icon from a numeric type.
 */
package garberex.android;

import android.app.AlertDialog;

import com.garberex.android.tools.R;

class AlertRunnable implements Runnable {
	final AudioBridge owner;
	final String title, message;
	final int iconType;
	
	AlertRunnable(AudioBridge owner, String title, String message, int iconType) {
		this.owner = owner;
		this.title = title;
		this.message = message;
		this.iconType = iconType;
	}
	public void run() {
		AlertDialog.Builder bld = new AlertDialog.Builder(owner.activity);
		if (!"".equals(title))
			bld.setTitle(title);
		if (!"".equals(message))
			bld.setMessage(message);
		// Types 1, 2 and 3 select the warning, error and ok drawables. Any other value leaves the
		// dialog without an icon.
		switch (iconType) {
		case 3: bld.setIcon(R.drawable.ic_ok); break;
		case 2: bld.setIcon(R.drawable.ic_error); break;
		case 1: bld.setIcon(R.drawable.ic_warning); break;
		}
		bld.setPositiveButton(owner.activity.getString(android.R.string.ok), null);
		bld.show();
	}
}

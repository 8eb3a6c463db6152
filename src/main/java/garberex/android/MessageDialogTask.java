/*
 * Runnable that shows an OK-only alert on the activity, so it must run on the UI thread. An empty
 * title or message is left out, and icon id 0 shows no icon. The OK button has no listener, so it
 * only dismisses.
 */
package garberex.android;

import android.app.Activity;
import android.app.AlertDialog;

final class MessageDialogTask implements Runnable {
    final Activity activity;
    final int iconRes;
    final String message;
    final String title;

    MessageDialogTask(Activity activity, String title, String message, int iconRes) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.iconRes = iconRes;
    }

    @Override
    public void run() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this.activity);
        if (!"".equals(this.title)) {
            adb.setTitle(this.title);
        }
        if (!"".equals(this.message)) {
            adb.setMessage(this.message);
        }
        if (this.iconRes != 0) {
            adb.setIcon(this.iconRes);
        }
        adb.setPositiveButton(this.activity.getString(android.R.string.ok), null);
        adb.show();
    }
}

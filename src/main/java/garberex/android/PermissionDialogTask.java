/*
 * Runnable that shows a permission dialog with a fixed title and icon and the given message.
 * Because the dialog cannot be cancelled, its one button is the only way out, and it requests the
 * permission through PermissionClickListener.
 */
package garberex.android;

import android.app.Activity;
import android.app.AlertDialog;

import com.garberex.android.tools.R;

final class PermissionDialogTask implements Runnable {
    final Activity activity;
    final String message;
    final String permission;

    PermissionDialogTask(Activity activity, String message, String permission) {
        this.activity = activity;
        this.message = message;
        this.permission = permission;
    }

    @Override
    public void run() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
        alert.setCancelable(false);
        alert.setTitle(this.activity.getString(R.string.dialog_permission));
        alert.setMessage(this.message);
        alert.setIcon(R.drawable.ic_ok);
        alert.setPositiveButton(this.activity.getString(R.string.dialog_show_me), new PermissionClickListener(this));
        alert.show();
    }
}

/*
 * Positive-button handler for PermissionDialogTask that requests the task's single permission with
 * request code 1, which the activity's permission-result callback receives.
 */
package garberex.android;

import android.content.DialogInterface;

class PermissionClickListener implements DialogInterface.OnClickListener {
    final PermissionDialogTask owner;

    PermissionClickListener(PermissionDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.requestPermissions(new String[]{this.owner.permission}, 1);
    }
}

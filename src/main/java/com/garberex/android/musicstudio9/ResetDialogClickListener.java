/*
 * Swaps the open menu for a confirmation dialog. Its positive button runs ResetClickListener3,
 * which clears setting slots 1 to 12 and refreshes the views. The negative button has a null
 * listener, so it only closes the dialog.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;

/** Shows the reset confirmation dialog. */
class ResetDialogClickListener implements View.OnClickListener {

    final MainActivity activity;

    ResetDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /* dismiss the menu before showing the confirmation dialog */
        activity.menuDialog.cancel();
        activity.menuDialog.dismiss();

        // The dialog is built on dialogContext, not on the activity itself.
        new AlertDialog.Builder(activity.dialogContext)
                .setTitle(activity.getString(R.string.menuitem12))
                .setMessage(activity.getString(R.string.resetwarning))
                .setPositiveButton(activity.getString(R.string.title_ok),
                        new ResetClickListener3(ResetDialogClickListener.this))
                .setNegativeButton(activity.getString(R.string.cancelbutton), null)
                .show();
    }
}

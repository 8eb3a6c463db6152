/*
 * Runs when the dialog is cancelled rather than when a button is pressed, and, like
 * CancelButtonListener, shows the owner's progress dialog again.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnCancelListener {

    final ErrorDialogClickListener owner;

    CancelDialogListener2(ErrorDialogClickListener errordialogclicklistener) {
        owner = errordialogclicklistener;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        owner.progress.show();
    }
}

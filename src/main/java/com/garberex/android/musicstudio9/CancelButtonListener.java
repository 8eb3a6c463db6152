/*
 * Dialog button handler that shows the progress dialog held by its owning ErrorDialogClickListener
 * again, for whichever button it is attached to.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {

    final ErrorDialogClickListener owner;

    CancelButtonListener(ErrorDialogClickListener errordialogclicklistener) {
        owner = errordialogclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.progress.show();
    }
}

/*
 * Runnable, posted to the UI thread by ProgressDialogHelper.showMessageOnUi, that replaces the
 * text of the helper dialog's message view.
 */
package com.garberex.android.musicstudio9;

import android.widget.TextView;

class DialogMessageSetter implements Runnable {
    final ProgressDialogHelper helper;
    final String message;

    DialogMessageSetter(ProgressDialogHelper helper, String message) {
        this.helper = helper;
        this.message = message;
    }

    public void run() {
        // A null dialog or a missing message view throws here, and the exception is swallowed so
        // the update simply does nothing.
        try {
            ((TextView) helper.dialog.findViewById(android.R.id.message)).setText(message);
        } catch (Exception e) {
            // ignore
        }
    }
}

/*
 * Routes a dialog cancel, such as a back press or an outside tap, to the given click listener. The
 * stored AdDialog is passed on as the dialog, not the interface that was cancelled.
 */
package ee.galdetra.sdk;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DialogInterface.OnClickListener listener;
    final GaldetraAdActivity activity;
    final AdDialog dialog;

    DialogCancelListener(GaldetraAdActivity activity, DialogInterface.OnClickListener listener, AdDialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // treat cancelling the dialog as the negative button
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}

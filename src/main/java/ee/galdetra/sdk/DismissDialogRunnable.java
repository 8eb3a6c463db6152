/*
 * Dismisses the given progress dialog when run, so the dismissal can be posted as a Runnable.
 */
package ee.galdetra.sdk;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
    final GaldetraAd ad;
    final ProgressDialog dialog;

    DismissDialogRunnable(GaldetraAd ad, ProgressDialog dialog) {
        this.ad = ad;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}

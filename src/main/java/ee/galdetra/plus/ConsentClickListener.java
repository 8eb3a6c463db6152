/*
 * Handles the two outcomes of the consent prompt by storing a consent value through GdprManager, 1
 * on decline and 2 on accept, then notifying the optional callback.
 */
package ee.galdetra.plus;

import android.app.Activity;

final class ConsentClickListener implements ConsentListener {

    final Activity activity;

    final Callback callback;

    ConsentClickListener(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDeclined() {
        GdprManager.saveConsent(activity, 1);
        // A null callback is allowed, and the choice is still saved before this check.
        if (callback != null) {
            callback.onResult();
        }
    }

    @Override
    public void onAccepted() {
        GdprManager.saveConsent(activity, 2);
        if (callback != null) {
            callback.onResult();
        }
    }
}

/*
 * Shows the dots progress bar unless it was dismissed in the meantime: records the current time as
 * its start time, makes it visible and starts animations.
 */
package ee.galdetra.sdk.views;

import android.view.View;

class ShowProgressRunnable implements Runnable {

    ShowProgressRunnable(DilatingDotsProgressBar view) {
        this.view = view;
    }

    final DilatingDotsProgressBar view;

    @Override
    public void run() {
        if (!view.mDismissed) {
            view.mStartTime = System.currentTimeMillis();
            view.setVisibility(View.VISIBLE);
            view.startAnimations();
        }
    }
}

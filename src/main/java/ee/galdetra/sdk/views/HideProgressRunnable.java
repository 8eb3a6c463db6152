/*
 * Hides the dots progress bar: resets its start time to -1, clears its running flag, sets it GONE,
 * then stops its animations.
 */
package ee.galdetra.sdk.views;

import android.view.View;

class HideProgressRunnable implements Runnable {
    HideProgressRunnable(DilatingDotsProgressBar view) {
        this.view = view;
    }
    final DilatingDotsProgressBar view;

    @Override
    public void run() {
        view.mStartTime = -1;
        view.mIsRunning = false;
        view.setVisibility(View.GONE);
        view.stopAnimations();
    }
}

/*
 * Shuts the activity down when a licence check is refused. Unless the activity is already
 * finishing or the reason is 291, it commits preferences, clears running, cancels the timer, drops
 * the reward dialog state, shuts down music and finishes.
 */
package com.garberex.android.musicstudio9;

import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Listener for Google Play licensing results.
 */
class LicenseResultListener implements LicenseCheckerCallback {

    final MainActivity activity;

    LicenseResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dontAllow(int reason) {

        if (activity.isFinishing())
            return; // Already finished

        if (reason == 291) {
            // Retry response
            return;
        }

        // Preferences are committed before teardown so pending edits are written before finish.
        activity.prefsEditor.commit();
        activity.running = false;

        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.rewardDialog = null;
        activity.rewardItems = null;
        if (activity.music != null) {
            activity.music.shutdown();
        }
        activity.finish();
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void b(int i) {
    }
}

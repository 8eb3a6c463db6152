/*
 * Keeps a loaded flag on the shared MainActivity: the no-argument callback sets adLoaded and, if
 * the reward dialog exists and is showing, redraws its list; the String callback clears adLoaded.
 */
package com.garberex.android.musicstudio9;

/** Ad SDK callback that records whether an ad is available. */
class ActivityStateCallback implements ee.galdetra.plus.p {

    final MainActivity activity;

    ActivityStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.adLoaded = true;
        if (activity.rewardDialog != null) {
            if (activity.rewardDialog.isShowing()) {
                activity.rewardAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void a(String message) {
        activity.adLoaded = false;
    }
}

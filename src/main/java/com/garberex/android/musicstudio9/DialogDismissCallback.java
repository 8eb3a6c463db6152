/*
 * Callback for the q interface in which each of the four handlers clears activity.adInProgress;
 * c() also calls grantReward(), and d() also closes a still-showing adDialog.
 */
package com.garberex.android.musicstudio9;

import ee.galdetra.plus.q;

class DialogDismissCallback implements q {
    final MainActivity activity;

    DialogDismissCallback(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void b() {
        activity.adInProgress=false;
    }

    @Override
    public void c() {
        activity.adInProgress=false;
        activity.grantReward();
    }

    @Override
    public void d() {
        activity.adInProgress=false;

        // The null and isShowing checks leave a never-created or already closed dialog alone, and
        // nulling the field makes later calls skip it.
        if (activity.adDialog!=null && activity.adDialog.isShowing()) {
            activity.adDialog.cancel();
            activity.adDialog.dismiss();
            activity.adDialog = null;
        }
    }

    @Override
    public void onError(String s) {
        activity.adInProgress=false;
    }
}

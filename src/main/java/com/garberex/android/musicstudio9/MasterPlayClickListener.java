/*
 * Click handler for the master play button: every click shows the activity's playPanel, and the
 * clicked view is ignored.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * OnClickListener implementation for the master "play" button.
 */
class MasterPlayClickListener implements View.OnClickListener {

    final MainActivity activity;

    MasterPlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.playPanel.show();
    }
}

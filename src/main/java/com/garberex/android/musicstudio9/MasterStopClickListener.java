/*
 * Click handler for the master stop button: every click shows the activity's stopPanel, and the
 * clicked view is ignored.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * OnClickListener implementation for the master "stop" button.
 */
class MasterStopClickListener implements View.OnClickListener {

    final MainActivity activity;

    MasterStopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.stopPanel.show();
    }
}

/*
 * Handles the option dialog by item index. Index 0 starts timed mode and posts a
 * DelayedStartRunnable to run 30000 ms later, 1 shows the activity's optionDialog and 2 opens more
 * options; any other index does nothing.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.os.Handler;

class DialogOptionClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogOptionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        switch (item) {
            case 0:
                activity.startTimedMode();
                Handler h = new Handler();
                h.postDelayed(new DelayedStartRunnable(this),
                        30000L);
                break;
            case 1:
                activity.optionDialog.show();
                break;
            case 2:
                activity.showMoreOptions();
                break;
        }
    }
}

package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Exit handler. Saving is optional; unless the save fails, shutdown and finish always happen.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final CheckBox box;
    ExitConfirmListener(MainActivity x, CheckBox y) {
        activity = x;
        box = y;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (box.isChecked()) {
            try {
                // The song is reset before it is saved. A failed save is shown and the app stays open.
                activity.music.reset();
                activity.music.saveFile(activity.songFile);
            }
            catch (Exception e1) {
                activity.showMessage("The song was not saved: " + e1.getMessage());
                return;
            }
        }
        try {
            // Running is cleared before the timer is cancelled. Any failure in shutdown still lets
            // finish run.
            activity.running = false;
            activity.timer.cancel();
            activity.purchaseDialog = null;
            activity.billingHelper = null;
            activity.music.shutdown();
        }
        catch (Exception e2) {
        }
        activity.finish();
    }
}

/*
 * Handles the exit dialog's confirm button. When the checkbox is ticked it saves the song first.
 * It then stops the timer, drops the billing references, shuts down the song model and finishes
 * the activity.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ExitConfirmListenerTwo implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final CheckBox box;
    ExitConfirmListenerTwo(MainActivity x, CheckBox y) {
        activity = x;
        box = y;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (box.isChecked()) {
            // The song is reset before saving. A failed save is shown and the app stays open.
            try {
                activity.music.reset();
                activity.music.saveFile(activity.songFile);
            }
            catch (Exception e1) {
                activity.showMessage("The song was not saved: " + e1.getMessage());
                return;
            }
        }
        // Any exception in these steps is caught and ignored, so finish() is still reached. A
        // throw from an earlier step skips the later steps in this block.
        try {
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

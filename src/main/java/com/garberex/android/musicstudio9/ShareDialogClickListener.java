/*
 * Handles the share dialog by item index: 0 opens the activity's websiteUrl in a browser, 1 calls
 * shareApp and 2 shows the about screen with false. Any other index does nothing.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.android.AndroidUtils;

class ShareDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ShareDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        switch (item) {
            case 0:
                AndroidUtils.openUrl(activity, activity.websiteUrl);
                break;
            case 1:
                activity.shareApp();
                break;
            case 2:
                activity.showAbout(false);
                break;
        }
    }
}

/*
 * Positive button of the update dialog that VersionCheckRunnable shows: it opens the activity's
 * storeUrl, reaching the activity through the runnable's version-check thread.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.android.AndroidUtils;

class UpdatePositiveListener implements DialogInterface.OnClickListener {
    final com.garberex.android.musicstudio9.VersionCheckRunnable owner;

    UpdatePositiveListener(com.garberex.android.musicstudio9.VersionCheckRunnable versionCheckRunnable) {
        this.owner = versionCheckRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.owner.check.activity;
        AndroidUtils.openUrl(mainActivity, mainActivity.storeUrl);
    }
}

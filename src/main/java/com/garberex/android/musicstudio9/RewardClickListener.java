package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

/**
 * The ad notice's video row: shows the loaded video.
 */
class RewardClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RewardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showVideo();
    }
}

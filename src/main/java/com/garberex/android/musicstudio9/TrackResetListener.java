/*
 * Confirmed action of ConfirmDialogClickListener2. It calls clearEvents on the track found with
 * findTrack(0, trackNames[12]), so trackNames needs at least 13 entries.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class TrackResetListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener2 owner;
    TrackResetListener(ConfirmDialogClickListener2 x) {
        owner = x;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = owner.holder.activity;
        activity.music.findTrack(0, activity.trackNames[12]).clearEvents();
    }
}

/*
 * After confirmation, resets one of three envelopes to its defaults, using the same "Ma"/"Mi"
 * prefix test on the first item as AudioFxClickListener. Whichever branch runs, playback is
 * stopped before the reset and started again afterwards.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ConfirmResetListener implements DialogInterface.OnClickListener {
    final ConfirmRowClickListener holder;
    ConfirmResetListener(ConfirmRowClickListener x) {
        holder = x;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.activity.music.stopPlayback();
        if (((String)holder.items.get(0)).startsWith("Ma")) {
            holder.activity.music.volumeEnv.resetDefaults();
            // Cleared after resetDefaults so the envelope reads as unmodified, while markModified
            // still flags the song itself as changed.
            holder.activity.music.volumeEnv.modified = false;
            holder.activity.markModified();
            // Clicks the matching button from code so its click handler runs again on the reset
            // envelope.
            holder.firstButton.performClick();
        }
        else
        if (((String)holder.items.get(0)).startsWith("Mi")) {
            holder.activity.music.panEnv.resetDefaults();
            holder.activity.music.panEnv.modified = false;
            holder.activity.markModified();
            holder.secondButton.performClick();
        }
        else {
            holder.activity.music.effectEnv.resetDefaults();
            holder.activity.music.effectEnv.modified = false;
            holder.activity.markModified();
            holder.thirdButton.performClick();
        }
        // The list is redrawn before playback restarts.
        holder.adapter.notifyDataSetChanged();
        holder.activity.music.startPlayback();
    }
}

/*
 * OK handler of the clear-track confirmation: it looks up the track of song 0 whose id sits at the
 * menu row's position in trackIds and calls clearEvents on it.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {
    final EffectMenuListener parent;

    ConfirmActionListener(EffectMenuListener effectMenuListener) {
        this.parent = effectMenuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EffectNameClickListener holder = parent.holder;
        MainActivity mainActivity = holder.holder.activity;
        mainActivity.music.getTrackOfSong(0, mainActivity.trackIds[holder.position]).clearEvents();
    }
}

package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

/** Executes the reset after the user confirms. */
class ResetClickListener3 implements DialogInterface.OnClickListener {

    final ResetDialogClickListener owner;

    ResetClickListener3(ResetDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface d, int i) {
        /* clear setting slots 1 to 12 via the music engine */
        for (int idx = 1; idx <= 12; idx++) {
            // Slots 1 through 12 inclusive are cleared. Slot 0 is left untouched.
            owner.activity.music.clearSettingSlot(idx);
        }
        // The views are refreshed once, after all slots are cleared.
        owner.activity.refreshViews();
    }
}

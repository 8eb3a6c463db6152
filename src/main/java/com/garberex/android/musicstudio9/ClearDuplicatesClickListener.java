package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

/**
 * Runs when the user confirms. It shrinks the settings to at most two and shows the survivors.
 */
class ClearDuplicatesClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener owner;

    ClearDuplicatesClickListener(ConfirmDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trim the settings list down to two entries
        while (owner.activity.music.getSettingCount() > 2) {
            if (owner.activity.music.getSettingTitle(0).equals(
                    owner.activity.music.getSettingTitle(1))) {
                owner.activity.music.removeSetting(2);
            } else {
                owner.activity.music.removeSetting(1);
            }
        }
        owner.items.clear();
        // The list's first page header, then the settings from 1 (entry 0 is never listed): after
        // the trim at most one row.
        owner.items.add(" PAGE 1");
        for (int i = 1; i < owner.activity.music.getSettingCount(); i++) {
            owner.items.add(owner.activity.music.getSettingTitle(i));
        }
        owner.adapter.notifyDataSetChanged();
    }
}

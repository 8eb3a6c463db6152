/*
 * OK handler of the dialog that ConfirmResetClickListener opens; it applies preset number position
 * to that listener's ModulatorSettings, so the change happens only after the user confirms.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    final com.garberex.android.musicstudio9.ConfirmResetClickListener parent;

    ConfirmRemoveListener(com.garberex.android.musicstudio9.ConfirmResetClickListener confirmResetClickListener) {
        this.parent = confirmResetClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ConfirmResetClickListener confirmResetClickListener = this.parent;
        confirmResetClickListener.effect.setPreset(confirmResetClickListener.position);
    }
}

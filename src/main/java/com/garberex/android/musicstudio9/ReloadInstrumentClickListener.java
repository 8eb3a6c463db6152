/*
 * Reloads the instrument style from the bundled Sound.Instrument asset into style slot 0, stopping
 * playback first and restarting it afterwards.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ReloadInstrumentClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialogClickListener3 owner;

    ReloadInstrumentClickListener(ConfirmDialogClickListener3 confirmdialogclicklistener3) {
        owner = confirmdialogclicklistener3;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.activity.music.stopPlayback();
        try {
            owner.activity.music.loadStyleStream(0, owner.activity.getAssets().open("Sound.Instrument"), true);
        } catch (Exception exception) { }
        owner.adapter.notifyDataSetChanged();
        owner.activity.music.startPlayback();
        owner.activity.refreshViews();
    }
}

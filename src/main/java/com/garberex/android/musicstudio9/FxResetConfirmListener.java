/*
 * Confirm handler that empties the effect chain, turns it off and rebuilds the FX list to its bare
 * form.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class FxResetConfirmListener implements DialogInterface.OnClickListener {

    final FxResetButtonListener owner;

    FxResetConfirmListener(FxResetButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // clear the effect chain and turn it off while playback is stopped
        owner.activity.music.stopPlayback();
        owner.fxEngine.clear();
        owner.fxEngine.active = false;
        owner.activity.music.startPlayback();

        // The list is rebuilt as the fxNames rows plus one title row carrying the add hint. There
        // are no effect rows, since the chain is now empty.
        owner.items.clear();

        for (int i = 0; i < owner.fxNames.length; i++) {
            owner.items.add(owner.fxNames[i]);
        }

        owner.items.add(" " + owner.title + " FX  (press + to add)");

        owner.listAdapter.notifyDataSetChanged();
    }

}

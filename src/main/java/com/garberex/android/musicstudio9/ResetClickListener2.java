/*
 * Shows the activity's prebuilt resetDialog on click; this listener changes no state itself.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {
    final InstrumentListAdapter owner;

    ResetClickListener2(InstrumentListAdapter he1) {
        this.owner = he1;
    }

    @Override
    public void onClick(View v) {
        owner.activity.resetDialog.show();
    }
}

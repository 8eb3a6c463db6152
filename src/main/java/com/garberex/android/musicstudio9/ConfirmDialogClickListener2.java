/*
 * Asks for confirmation before a track is cleared. The positive button runs TrackResetListener,
 * which reaches the activity through this object's holder field. The negative button has no
 * listener and only closes the dialog.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogClickListener2 implements View.OnClickListener {
    final InstrumentListAdapter holder;
    ConfirmDialogClickListener2(InstrumentListAdapter x) {
        holder = x;
    }
    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(holder.activity.dialogContext).setTitle(holder.activity.getString(2131492997)).setMessage(holder.activity.getString(2131492873)).setPositiveButton(holder.activity.getString(2131493233), new TrackResetListener(this)).setNegativeButton(holder.activity.getString(2131493046), null).show();
    }
}

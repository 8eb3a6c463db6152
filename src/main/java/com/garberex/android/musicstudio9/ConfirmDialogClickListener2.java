package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before clearing a track. Negative closes the dialog without action.
 */
class ConfirmDialogClickListener2 implements View.OnClickListener {
    final InstrumentListAdapter holder;
    ConfirmDialogClickListener2(InstrumentListAdapter x) {
        holder = x;
    }
    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(holder.activity.dialogContext).setTitle(holder.activity.getString(R.string.title_reset)).setMessage(holder.activity.getString(R.string.msg_reset_confirm)).setPositiveButton(holder.activity.getString(R.string.button_reset), new TrackResetListener(this)).setNegativeButton(holder.activity.getString(R.string.button_cancel), null).show();
    }
}

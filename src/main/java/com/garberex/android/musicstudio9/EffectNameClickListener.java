/*
 * Click handler on a track row's name: it builds a seven-entry menu from string resources, hands
 * it to the activity's styled dialog under the row's shown name, and lets EffectMenuListener act
 * on the chosen index.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class EffectNameClickListener implements View.OnClickListener {
    final InstrumentListAdapter holder;
    final int position;
    final TextView nameView;

    EffectNameClickListener(InstrumentListAdapter listAdapter, int i, TextView textView) {
        this.holder = listAdapter;
        this.position = i;
        this.nameView = textView;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.activity.dialogContext);
        // The array order is the index contract with EffectMenuListener, so inserting or
        // reordering entries changes which action each one runs.
        builder.setItems(new String[]{this.holder.activity.getString(R.string.menu_edit), this.holder.activity.getString(R.string.menu_mute), this.holder.activity.getString(R.string.menu_solo), this.holder.activity.getString(R.string.menu_reset), this.holder.activity.getString(R.string.menu_copy), this.holder.activity.getString(R.string.menu_paste), this.holder.activity.getString(R.string.label_volume)}, new com.garberex.android.musicstudio9.EffectMenuListener(this));
        this.holder.activity.showStyledDialog(this.nameView.getText().toString(), -10837505, builder, 0, false, false, false, 0);
    }
}

/*
 * Click handler that asks for confirmation before all audio effects are removed. Only the proceed
 * button acts, through FxResetConfirmListener; cancel has no listener and just closes the dialog.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import garberex.audio.EffectChain;

class FxResetButtonListener implements View.OnClickListener {

    /**
     * These fields match FxDialogOpener's, because the confirm step rebuilds the same list from
     * them. items is the list backing listAdapter, and it is changed in place.
     */
    final EffectChain fxEngine;
    final ArrayList items;
    final MainActivity activity;
    final String[] fxNames;
    final String title;
    final ArrayAdapter listAdapter;

    FxResetButtonListener(MainActivity activity, EffectChain fxEngine, ArrayList items,
                          String[] fxNames, String title, ArrayAdapter listAdapter) {
        this.activity = activity;
        this.fxEngine = fxEngine;
        this.items = items;
        this.fxNames = fxNames;
        this.title = title;
        this.listAdapter = listAdapter;
    }

    @Override
    public void onClick(View v) {
        // confirm removing all audio fx
        new AlertDialog.Builder(activity.dialogContext)
                .setTitle(activity.getString(R.string.action_clearallfx))
                .setMessage(
                        activity.getString(R.string.msg_clearall_fx))
                .setPositiveButton(
                        activity.getString(R.string.action_proceed),
                        new FxResetConfirmListener(this))
                .setNegativeButton(
                        activity.getString(R.string.action_cancel), null)
                .show();

    }

}

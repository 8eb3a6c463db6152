/*
 * Asks the user, in a dialog built on the activity's dialogContext, whether to disable similar
 * settings. The Yes button hands this listener to ClearDuplicatesClickListener, which reads the
 * activity, items list and adapter back from its fields to trim the settings and refresh the list.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class ConfirmDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ArrayList items;
    final ArrayAdapter adapter;

    ConfirmDialogClickListener(MainActivity activity, ArrayList items, ArrayAdapter adapter) {
        this.activity = activity;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Cancel passes a null listener, so it only closes the dialog and changes nothing.
        new AlertDialog.Builder(activity.dialogContext)
                .setTitle(activity.getString(R.string.settings))
                .setMessage(activity.getString(R.string.would_you_like_to_disable_similar_settings))
                .setPositiveButton(activity.getString(R.string.yes), new ClearDuplicatesClickListener(this))
                .setNegativeButton(activity.getString(R.string.cancel), null).show();

    }
}

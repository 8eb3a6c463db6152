/*
 * Click handler that opens a yes/no confirmation dialog; only the positive button does any work,
 * by handing this listener, with its activity, items, labels and adapter, to
 * PageListRebuildListener, while the negative button just closes the dialog.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class ClearConfirmListener implements View.OnClickListener {
    final MainActivity activity;
    final ArrayList items;
    final ArrayList labels;
    final ArrayAdapter adapter;

    ClearConfirmListener(MainActivity a, ArrayList items, ArrayList labels, ArrayAdapter adapter) {
        this.activity = a;
        this.items = items;
        this.labels = labels;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on activity.dialogContext rather than on the activity itself, and
        // every visible text comes from string resources.
        new AlertDialog.Builder(activity.dialogContext).
                setTitle(activity.getString(R.string.title_disable_ads)).
                setMessage(activity.getString(R.string.install_pro_dialog_msg)).
                setPositiveButton(activity.getString(R.string.yes), new PageListRebuildListener(this)).
                setNegativeButton(activity.getString(R.string.no), null).
                show();

    }
}

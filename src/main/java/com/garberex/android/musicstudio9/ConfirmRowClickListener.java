/*
 * Click handler that asks for confirmation before an envelope reset. It holds the activity, the
 * items list, three buttons and an adapter so that ConfirmResetListener can read them through its
 * holder field.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

class ConfirmRowClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ArrayList items;
    final ImageButton firstButton;
    final ImageButton secondButton;
    final ImageButton thirdButton;
    final ArrayAdapter adapter;
    ConfirmRowClickListener(MainActivity x, ArrayList y, ImageButton first, ImageButton second, ImageButton third, ArrayAdapter z) {
        activity = x;
        items = y;
        firstButton = first;
        secondButton = second;
        thirdButton = third;
        adapter = z;
    }
    @Override
    public void onClick(View view) {
        // Uses the same title, message and label resources as ConfirmDialogClickListener2; only
        // the positive listener differs. The negative button does nothing beyond closing.
        new AlertDialog.Builder(activity.dialogContext).setTitle(activity.getString(2131492997)).setMessage(activity.getString(2131492873)).setPositiveButton(activity.getString(2131493233), new ConfirmResetListener(this)).setNegativeButton(activity.getString(2131493046), null).show();
    }
}

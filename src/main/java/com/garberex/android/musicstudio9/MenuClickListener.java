/*
 * Opens a styled menu dialog with four string entries. The choice goes to ItemMenuListener, which
 * uses this object's activity, items list and adapter to act on it. The order of the strings here
 * fixes the indices 0 to 3 handled there.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class MenuClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ArrayList items;
    final ArrayAdapter adapter;
    MenuClickListener(MainActivity x, ArrayList y, ArrayAdapter z) {
        activity = x;
        items = y;
        adapter = z;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.dialogContext);
        builder.setItems(new String[]{activity.getString(2131493020), activity.getString(2131493018), activity.getString(2131493019), activity.getString(2131492997)}, new ItemMenuListener(this));
        MainActivity.showStyledDialog(activity, activity.getString(2131493024), 0xFFFF5252, builder, 2, false, false, false, 0);
    }
}

package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows the four-entry song menu. The entries' order defines the case numbers in ItemMenuListener.
 */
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
        // Keep this array in step with the switch in ItemMenuListener.
        builder.setItems(new String[]{activity.getString(R.string.song_menu_load), activity.getString(R.string.song_menu_save), activity.getString(R.string.song_menu_refresh), activity.getString(R.string.title_reset)}, new ItemMenuListener(this));
        MainActivity.showStyledDialog(activity, activity.getString(R.string.title_song_menu), 0xFFFF5252, builder, 2, false, false, false, 0);
    }
}

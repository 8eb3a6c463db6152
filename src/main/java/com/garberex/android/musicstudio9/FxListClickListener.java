/*
 * Rebuilds the FX list when its page button is clicked. onClick sets fxPage to 1 and marks the
 * mute button red while clearing the other two buttons. It then refills the shared items list with
 * three fixed rows, a keyboard FX header and one row per effect in music.volumeEnv, and notifies
 * the adapter so the list redraws.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

/**
 * OnClickListener implementation that shows the master and keyboard FX list.
 */
class FxListClickListener implements View.OnClickListener {

    final MainActivity activity;
    final ImageButton muteButton;
    final ImageButton fxButton;
    final ImageButton keyboardButton;
    /**
     * Cleared and refilled in place, then announced through notifyDataSetChanged on adapter, so
     * adapter must draw from this same list.
     */
    final ArrayList items;
    final ArrayAdapter adapter;

    FxListClickListener(MainActivity activity,
                        ImageButton muteButton,
                        ImageButton fxButton,
                        ImageButton keyboardButton,
                        ArrayList items,
                        ArrayAdapter adapter) {
        this.activity = activity;
        this.muteButton = muteButton;
        this.fxButton = fxButton;
        this.keyboardButton = keyboardButton;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        activity.fxPage = 1;
        muteButton.setBackgroundColor(android.graphics.Color.RED);
        fxButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        keyboardButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        items.clear();
        items.add("Master Volume");
        items.add("Style/Keyb. Balance");
        items.add("Tune");
        // With no effects, the header row carries the hint text. With two effects, the list has
        // six rows: three fixed, the header and two effects.
        if (activity.music.volumeEnv.getEffectCount() == 0)
            items.add(" Keyboard FX  (press + to add)"); // Empty keyboard FX
        else
            items.add(" Keyboard FX");

        int gEnvCount = activity.music.volumeEnv.getEffectCount();
        for (int itm = 0; itm < gEnvCount; itm++)
            items.add(activity.music.volumeEnv.getEffectName(itm));
        adapter.notifyDataSetChanged();
    }
}

/*
 * Switches the effects screen to its second tab: fxPage becomes 2, the second button turns red and
 * the others transparent, and the shared item list is rebuilt from the effectEnv chain before the
 * adapter is notified. Rows 0 to 2 are fixed labels and row 3 is a header, so effect i shows at
 * row 4 + i.
 */
package com.garberex.android.musicstudio9;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

class StyleTabClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ImageButton firstButton;
    final ImageButton secondButton;
    final ImageButton thirdButton;
    final ArrayList items;
    final ArrayAdapter adapter;

    StyleTabClickListener(MainActivity activity, ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton,
                          ArrayList items, ArrayAdapter adapter) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        activity.fxPage=2;
        firstButton.setBackgroundColor(Color.TRANSPARENT);
        secondButton.setBackgroundColor(Color.RED);
        thirdButton.setBackgroundColor(Color.TRANSPARENT);
        items.clear();
        items.add("Style Volume");
        items.add("Chord/Drum Balance");
        items.add("Move Octave");
        // With no effects the header tells the user to press + and the list ends at four rows;
        // with three effects it has seven.
        if (activity.music.effectEnv.getEffectCount() == 0) {
            items.add(" Style FX  (press + to add)");
        } else {
            items.add(" Style FX");
        }
        for (int i = 0; i < activity.music.effectEnv.getEffectCount(); i++) {
            items.add(activity.music.effectEnv.getEffectName(i));
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Switches the effects screen to its third tab: it sets fxPage to 3, turns the third button red
 * and the other two transparent, then rebuilds the shared list from the panEnv chain. Rows 0 to 2
 * are fixed labels and row 3 is a header, so effect i lands at row 4 + i; with two effects the
 * list has six rows.
 */
package com.garberex.android.musicstudio9;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

class MicrophoneTabClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ImageButton firstButton;
    final ImageButton secondButton;
    final ImageButton thirdButton;
    final ArrayList items;
    final ArrayAdapter adapter;

    MicrophoneTabClickListener(MainActivity activity, ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton,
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
        activity.fxPage=3;
        firstButton.setBackgroundColor(Color.TRANSPARENT);
        secondButton.setBackgroundColor(Color.TRANSPARENT);
        thirdButton.setBackgroundColor(Color.RED);
        items.clear();
        items.add("Microphone Volume");
        items.add("L/R Balance (Stereo)");
        items.add("Gain");
        // While the chain is empty the header tells the user to press +, and the list stops at
        // four rows.
        if (activity.music.panEnv.getEffectCount() == 0) {
            items.add(" Microphone FX  (press + to add)");
        } else {
            items.add(" Microphone FX");
        }
        for (int i = 0; i < activity.music.panEnv.getEffectCount(); i++) {
            items.add(activity.music.panEnv.getEffectName(i));
        }
        adapter.notifyDataSetChanged();
    }
}

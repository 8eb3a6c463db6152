/*
 * Shows a dialog listing the effect names of one of three envelopes of the song model, chosen by
 * the first entry of the shared items list. Each branch pairs its envelope with its own slot
 * listener. That listener receives this object, so it can reach the activity, the list and the
 * three buttons.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

class AudioFxClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ArrayList items;
    final ImageButton firstButton;
    final ImageButton secondButton;
    final ImageButton thirdButton;
    AudioFxClickListener(MainActivity x, ArrayList y, ImageButton first, ImageButton second, ImageButton third) {
        activity = x;
        items = y;
        firstButton = first;
        secondButton = second;
        thirdButton = third;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.dialogContext);
        // A prefix of "Ma" on items.get(0) selects volumeEnv, "Mi" selects panEnv, and anything
        // else selects effectEnv. ConfirmResetListener repeats this test, so the two must agree.
        // items must be non-empty with a String at index 0, or this line throws.
        if (((String)items.get(0)).startsWith("Ma")) {
            builder.setItems(activity.music.volumeEnv.getEffectNames(), new SlotOneEffectListener(this));
        }
        else
        if (((String)items.get(0)).startsWith("Mi")) {
            builder.setItems(activity.music.panEnv.getEffectNames(), new SlotTwoEffectListener(this));
        }
        else {
            builder.setItems(activity.music.effectEnv.getEffectNames(), new SlotThreeEffectListener(this));
        }
        MainActivity.showStyledDialog(activity, "Audio FX", 0xFFFF9123, builder, 2, false, false, false, 0);
    }
}

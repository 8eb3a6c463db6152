/*
 * Click handler that opens a picker listing the effect chain's effect names in a styled "Audio FX"
 * dialog. FxTypeListener then adds the picked effect and rebuilds the list. The chain, the item
 * list, the fixed fxNames header rows, the title and the adapter are kept here so that listener
 * can reach them through its owner.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import garberex.audio.EffectChain;

class FxDialogOpener implements View.OnClickListener {

    final EffectChain fxEngine;
    final ArrayList items;
    final MainActivity activity;
    final String[] fxNames;
    final String title;
    final ArrayAdapter listAdapter;

    FxDialogOpener(MainActivity activity, EffectChain fxEngine, ArrayList items, String[] fxNames,
                   String title, ArrayAdapter listAdapter) {
        this.activity = activity;
        this.fxEngine = fxEngine;
        this.items = items;
        this.fxNames = fxNames;
        this.title = title;
        this.listAdapter = listAdapter;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder b = new AlertDialog.Builder(
                activity.dialogContext);

        b.setItems(fxEngine.getEffectNames(),
                new FxTypeListener(this));

        MainActivity.showStyledDialog(activity, "Audio FX",
                0xFF5AA1FF, b, 0, false, false, false, 0);
    }
}

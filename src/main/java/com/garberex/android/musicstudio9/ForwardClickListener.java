/*
 * Forwards a tap on a whole row to its button, so the row and the button run the same handler.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.ImageButton;

class ForwardClickListener implements View.OnClickListener {
    final MainMenuAdapter adapter;
    final ImageButton button;
    ForwardClickListener(MainMenuAdapter x, ImageButton y) {
        adapter = x;
        button = y;
    }
    @Override
    public void onClick(View view) {
        button.performClick();
    }
}

/*
 * Forwards a click to the wrapped ImageButton through performClick, so that button's own listener
 * runs as though it had been tapped.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.ImageButton;

class ButtonForwardClickListener implements View.OnClickListener {
    final MainMenuAdapter owner;
    final ImageButton button;

    ButtonForwardClickListener(MainMenuAdapter wa, ImageButton button) {
        this.owner = wa;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.performClick();
    }
}

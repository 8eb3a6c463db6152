/*
 * Listener that MainMenuAdapter puts on the button of owned product rows; its onClick does
 * nothing.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class LockedRowClickListener implements View.OnClickListener {
    final MainMenuAdapter adapter;
    LockedRowClickListener(MainMenuAdapter x) {
        adapter = x;
    }
    @Override
    public void onClick(View view) {
    }
}

/*
 * Row listener for owned product rows. Unlike ForwardClickListener, it does not pass the tap on.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class LockedRowTapListener implements View.OnClickListener {
    final MainMenuAdapter adapter;
    LockedRowTapListener(MainMenuAdapter x) {
        adapter = x;
    }
    @Override
    public void onClick(View view) {
    }
}

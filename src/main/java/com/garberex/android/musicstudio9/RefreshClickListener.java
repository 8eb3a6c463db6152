/*
 * On each click, asks the owner adapter's activity to rebuild its menu through refreshMenu.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MainMenuAdapter owner;

    RefreshClickListener(MainMenuAdapter wa) {
        this.owner = wa;
    }

    @Override
    public void onClick(View v) {
        owner.activity.refreshMenu();
    }
}

/*
 * Acts on the style picked in a list row. In shortcut mode, tapping the style that is already the
 * first patch calls setShortcut(-1); otherwise it selects the style and switches to panel 3.
 * Either way the activity and the list refresh so the row icons rebind.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ItemSelectClickListener implements View.OnClickListener {
    final PageListAdapter owner;
    final int styleId;

    ItemSelectClickListener(PageListAdapter owner, int styleId) {
        this.owner = owner;
        this.styleId = styleId;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.shortcutMode != 0
                && owner.activity.music
                .getFirstPatch() == styleId) {
            owner.activity.setShortcut(-1);
        } else {
            owner.activity.music.syncStart = false;
            owner.activity.selectStyle(
                    styleId);
            owner.activity.switchPanel(3, 
                    false);
        }

        owner.activity.refresh();
        owner.notifyDataSetChanged();

    }
}

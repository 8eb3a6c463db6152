/*
 * Opens a four-item menu for one style, titled with the row's text. Picks go to
 * StyleItemMenuClickListener, which gets this listener and through it the owner adapter, style
 * index, kind and title view. PageListAdapter builds it with the song's index as styleIndex and
 * the row position as styleKind.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class ItemMenuClickListener2 implements View.OnClickListener {
    final PageListAdapter owner;
    final int styleIndex;
    final int styleKind;
    final TextView titleView;

    ItemMenuClickListener2(PageListAdapter owner, int styleIndex, int styleKind,
                           TextView titleView) {
        this.owner = owner;
        this.styleIndex = styleIndex;
        this.styleKind = styleKind;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                owner.activity.dialogContext);
        // The array order sets the "which" index that StyleItemMenuClickListener receives: 0 play,
        // 1 shortcut (pin), 2 rename, 3 remove.
        builder
                .setItems(new String[]{
                                owner.activity.getString(R.string.pop_play_style),
                                owner.activity.getString(R.string.shortcut_create_hms),
                                owner.activity.getString(R.string.renamelabel),
                                owner.activity.getString(R.string.remove_hms)},
                        new StyleItemMenuClickListener(this));
        // The title is read from titleView at click time. -44462 is the same value PageListAdapter
        // first gives each row as its background.
        owner.activity.showStyledDialog(
                titleView.getText().toString(),
                -44462,
                builder, 0, false, false, false, 0);
    }
}

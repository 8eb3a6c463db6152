/*
 * Applies a rename from the style item dialog. The trimmed input text becomes the song name at the
 * target's styleIndex and the shortcutIds entry at its styleKind. The activity views and the owner
 * adapter are then refreshed.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OnClickListener used to handle the rename dialog for style items.
 */
class RenameDialogClickListener2 implements DialogInterface.OnClickListener {

    final StyleItemMenuClickListener parent;
    final EditText input;

    RenameDialogClickListener2(StyleItemMenuClickListener parent, EditText input) {
        this.parent = parent;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        parent.target.owner.activity.music.setSongName(parent.target.styleIndex, input.getText().toString().trim());
        parent.target.owner.shortcutIds.set(parent.target.styleKind, input.getText().toString().trim());
        parent.target.owner.activity.refreshViews();
        parent.target.owner.notifyDataSetChanged();
    }
}

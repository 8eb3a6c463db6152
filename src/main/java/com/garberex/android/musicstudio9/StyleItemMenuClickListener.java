/*
 * Handles the four entries of a style item's context menu by position. 0 selects the style,
 * refreshes the views and list, and toggles playback. 1 pins the style, 2 opens a rename dialog
 * prefilled with the current name, and 3 asks for confirmation before deleting. The target
 * supplies the style index and, through its owner, the activity and list adapter these actions
 * use.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OnClickListener implementation that handles actions from the style item context menu.
 */
class StyleItemMenuClickListener implements DialogInterface.OnClickListener {

    final ItemMenuClickListener2 target;

    StyleItemMenuClickListener(ItemMenuClickListener2 target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only positions 0 to 3 act; any other which value does nothing.
        switch (which) {
            case 0: // Select
                // shortcutMode is cleared before selectStyle, so the selection runs with mode 0
                // whatever mode was active.
                target.owner.activity.shortcutMode = 0;
                target.owner.activity.selectStyle(target.styleIndex);
                target.owner.activity.refreshViews();
                target.owner.notifyDataSetChanged();
                target.owner.activity.togglePlay();
                break;

            case 1:
                target.owner.activity.pinStyle(target.styleIndex);
                break;

            case 2: // Rename
            {
                final EditText input = new EditText(target.owner.activity);
                input.setText(target.owner.activity.music.getSongName(target.styleIndex));
                AlertDialog.Builder builder = new AlertDialog.Builder(target.owner.activity.dialogContext);
                builder.setView(input);
                // The OK handler gets this listener and the input field, so the text is read only
                // when OK is pressed. Cancel has no handler and changes nothing.
                builder.setPositiveButton(target.owner.activity.getString(
                                R.string.generic_dialog_option_ok),
                        new RenameDialogClickListener2(this, input));
                builder.setNegativeButton(target.owner.activity.getString(R.string.generic_dialog_option_cancel),
                        null);
                target.owner.activity.showStyledDialog(target.owner.activity.getString(R.string.style_menu_name),
                        -44462,
                        builder, 0, false, false, false, 0);
            }
            break;

            case 3: // Delete
            {
                // No deletion happens here: the confirm dialog receives code 5, the style index
                // and confirmListener, with the style name as its message.
                target.owner.activity.showConfirmDialog(target.owner.activity.getString(R.string.generic_yes_no_dialog_title),
                        target.owner.activity.confirmListener,
                        target.owner.activity.music.getSongName(target.styleIndex), // Display name
                        5, target.styleIndex, -44462);
            }
            break;
        }
    }
}

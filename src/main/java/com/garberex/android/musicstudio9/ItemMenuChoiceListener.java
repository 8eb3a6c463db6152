/*
 * Acts on the choice made in the two-item menu that ItemMenuClickListener builds. Item 0 opens a
 * rename dialog prefilled with the setting's current title, and item 1 asks the user to confirm
 * removal. Both read the row position from that menu listener and reach the activity through
 * owner.owner.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

 class ItemMenuChoiceListener implements DialogInterface.OnClickListener
 {
	final ItemMenuClickListener owner;
	ItemMenuChoiceListener(ItemMenuClickListener owner)
	{
		this.owner = owner;
	}
 	public void onClick(DialogInterface dialog, int which)
 	{
 		switch (which)
		{
		case 0:
	        // The same EditText becomes the dialog's view and is passed to
	        // RenameDialogClickListener together with this listener.
	        EditText input = new EditText(owner.owner.activity);
	        input.setText(owner.owner.activity.music.getSettingTitle(owner.position));
	        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.activity.dialogContext);
	        builder.setView(input);
	        builder.setPositiveButton(owner.owner.activity.getString(R.string.rename), new RenameDialogClickListener(this, input));
	        // A null listener on Cancel gives that button no action beyond the dialog's own
	        // dismissal.
	        builder.setNegativeButton(owner.owner.activity.getString(R.string.cancel), null);
	        MainActivity.showStyledDialog(owner.owner.activity, owner.owner.activity.getString(R.string.edit_name), 0xff5aa1ff, builder, 0, false, false, false, 0);
	        break;
		case 1:
			// Removal is confirmed through showConfirmDialog with code 4.
			// MoveDownClickListener uses code 5.
			owner.owner.activity.showConfirmDialog(owner.owner.activity.getString(R.string.pattern_remove), owner.owner.activity.confirmListener, owner.owner.activity.music.getSettingTitle(owner.position), 4, owner.position, 0xff80aa16);
			break;
        }
	}
 }

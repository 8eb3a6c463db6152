/*
 * On confirm, renames the setting at the owning item's position to the trimmed text, also renaming
 * setting 0 when the item is checked. It then updates that list row and refreshes the views.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameDialogClickListener implements DialogInterface.OnClickListener {
	final ItemMenuChoiceListener owner;
	final EditText nameText;
	
	RenameDialogClickListener(ItemMenuChoiceListener owner, EditText nameText) {
		this.owner = owner;
		this.nameText = nameText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.owner.activity.music.setSettingName(owner.owner.position, nameText.getText().toString().trim());
		if (owner.owner.checked)
			owner.owner.owner.activity.music.setSettingName(0, nameText.getText().toString().trim());
		// The list has one page label per eight settings, so position 9 maps to index 9 + 1 = 10,
		// just past the ' PAGE 2' label.
		owner.owner.owner.items.set(owner.owner.position + (owner.owner.position - 1) / 8, nameText.getText().toString().trim());
		owner.owner.owner.activity.refresh();
		owner.owner.owner.notifyDataSetChanged();
	}
}

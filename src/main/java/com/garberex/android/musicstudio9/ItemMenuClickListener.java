/*
 * Opens a menu for one row of the style list, titled with the row's current label text, that
 * offers edit name and remove. The choice goes to ItemMenuChoiceListener, which reads this
 * object's position back to know which setting to act on.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

 class ItemMenuClickListener implements View.OnClickListener
 {
	final StyleListAdapter owner;
	final int position;
	final boolean checked;
	final TextView label;
	ItemMenuClickListener(StyleListAdapter owner, int position, boolean checked, TextView label)
	{
		this.owner = owner;
		this.position = position;
		this.checked = checked;
		this.label = label;
	}
	public void onClick(View target)
	{
		 AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.dialogContext);
		 // Item order matters because ItemMenuChoiceListener maps index 0 to rename and index 1 to
		 // removal.
		 String[] items = new String[2];
		 items[0] = owner.activity.getString(R.string.edit_name);
		 items[1] = owner.activity.getString(R.string.pattern_remove);
		 builder.setItems(items, new ItemMenuChoiceListener(this));
		 MainActivity.showStyledDialog(owner.activity, label.getText().toString(), 0xff80aa16, builder, 0, false, false, false, 0);
	}
 }

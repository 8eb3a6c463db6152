/*
 * Selects the style at a fixed position and shows its song name, or 'empty' when currentSong is -1
 * afterwards. It then refreshes the activity and redraws the owning page list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class StyleSelectClickListener implements View.OnClickListener {
	final PageListAdapter owner;
	final int position;
	
	StyleSelectClickListener(PageListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.activity.selectStyle(position);
		if (owner.activity.currentSong == -1)
			owner.activity.showInfo("Style", "empty");
		else
			owner.activity.showInfo("Style", owner.activity.music.getSongName(owner.activity.currentSong));
		owner.activity.refresh();
		owner.notifyDataSetChanged();
	}
}

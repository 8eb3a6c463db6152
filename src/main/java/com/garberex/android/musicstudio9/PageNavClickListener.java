/*
 * Handles page moves in the style list. A forward click just selects setting page. A back click
 * with page above 1 swaps settings page and page-1, decrements selectedSetting, and rebuilds the
 * adapter's item list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class PageNavClickListener implements View.OnClickListener {
	final StyleListAdapter adapter;
	final boolean isPrev;
	final int page;
	
	PageNavClickListener(StyleListAdapter adapter, boolean isPrev, int page) {
		this.adapter = adapter;
		this.isPrev = isPrev;
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		if (isPrev) {
			if (page <= 1)
				return;
			adapter.activity.selectedSetting--;
			adapter.activity.music.swapSettings(page, page - 1);
		} else {
			adapter.activity.selectSetting(page);
			return;
		}
		adapter.items.clear();
		// Each block of nine list entries is one ' PAGE n' label plus eight titles. For example,
		// nine settings give PAGE 1, eight titles, PAGE 2, one title.
		for (int i = 1; i < adapter.activity.music.getSettingCount(); i++) {
			if (adapter.items.size() % 9 == 0)
				adapter.items.add(" PAGE " + (adapter.items.size() / 9 + 1));
			adapter.items.add(adapter.activity.music.getSettingTitle(i));
		}
		if (adapter.items.get(adapter.items.size() - 1).startsWith(" PAGE "))
			adapter.items.remove(adapter.items.size() - 1);
		adapter.notifyDataSetChanged();
	}
}

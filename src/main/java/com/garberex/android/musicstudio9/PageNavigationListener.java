/*
 * Row button handler for the settings list: with forward true it swaps the setting at position
 * with the next one, otherwise it removes that setting. Both paths shift activity.selectedSetting,
 * rebuild the adapter's items with page headers and refresh the list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class PageNavigationListener implements View.OnClickListener {
    final StyleListAdapter adapter;
    final boolean forward;
    final int position;

    PageNavigationListener(StyleListAdapter _adapter, boolean _forward, int _position) {
        adapter=_adapter;
        forward=_forward;
        position=_position;
    }

    @Override
    public void onClick(View v) {
        if (forward) {
            // The last setting has no next one to swap with, so the click is ignored there.
            if (position<adapter.activity.music.getSettingCount()-1) {
                adapter.activity.selectedSetting++;

                adapter.activity.music.swapSettings(position,position+1);

                adapter.items.clear();

                // a page header precedes every nine entries
                for (int i=1; i<adapter.activity.music.getSettingCount(); i++) {
                    if ((adapter.items.size() % 9) == 0) {
                        adapter.items.add(" PAGE " + (adapter.items.size() / 9 + 1));
                    }
                    adapter.items.add(adapter.activity.music.getSettingTitle(i));
                }

                if (((String) adapter.items.get(adapter.items.size() - 1)).startsWith(" PAGE ")) {
                    adapter.items.remove(adapter.items.size() - 1);
                }

                adapter.notifyDataSetChanged();
            }
        } else {
            // Settings after the removed one move down by one, so a selection above position is
            // decremented to stay on the same setting.
            if (adapter.activity.selectedSetting > position) {
                adapter.activity.selectedSetting--;
            }

            adapter.activity.music.removeSetting(position);

            adapter.items.clear();

            for (int i=1; i<adapter.activity.music.getSettingCount(); i++) {
                if ((adapter.items.size() % 9) == 0) {
                    adapter.items.add(" PAGE " + (adapter.items.size() / 9 + 1));
                }
                adapter.items.add(adapter.activity.music.getSettingTitle(i));
            }

            // The isEmpty guard matters here, because a removal can leave only setting 0 and then
            // the loop adds nothing.
            if (!adapter.items.isEmpty() && ((String) adapter.items.get(adapter.items.size() - 1)).startsWith(" PAGE ")) {
                adapter.items.remove(adapter.items.size() - 1);
            }

            adapter.notifyDataSetChanged();
        }
    }
}

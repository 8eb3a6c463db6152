/*
 * Click handler that makes the setting at a fixed index the selected one, sends event code 223
 * with that index to the music engine, then redraws the activity views and the list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class PresetSelectListener implements View.OnClickListener {
    final StyleListAdapter adapter;
    final int index;

    PresetSelectListener(StyleListAdapter _adapter, int _index) {
        adapter=_adapter;
        index=_index;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.selectedSetting=index;
        adapter.activity.music.sendEvent((short) 223,-1,adapter.activity.selectedSetting,0);
        adapter.activity.refreshViews();
        adapter.notifyDataSetChanged();
    }
}

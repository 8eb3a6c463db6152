/*
 * Toggles a sound loop note on track 0 from a SoundLoopAdapter row, then refreshes the list and
 * the activity so the row icons are recomputed.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.ImageButton;

class LoopToggleClickListener implements View.OnClickListener {

    final int note;

    final ImageButton button;

    final SoundLoopAdapter adapter;

    LoopToggleClickListener(SoundLoopAdapter soundloopadapter, int i, ImageButton imagebutton) {
        adapter = soundloopadapter;
        note = i;
        button = imagebutton;
    }

    @Override
    public void onClick(View view) {
        // Both branches first send event type 1 with value 0 to every note from 24 to 71, the 48
        // notes the adapter's rows cover. Only when the clicked note was off is event type 2 with
        // value 150 then sent to it.
        if (adapter.activity.music.isTrackNoteOn(adapter.activity.music.getTrack(0), note)) {
            for (int j = 0; j < 48; j++) {
                adapter.activity.music.sendTrackEvent(adapter.activity.music.getTrack(0), (short) 1, j + 24, j + 24, 0);
            }

            button.setImageResource(0x7f06006a);
        } else {
            for (int k = 0; k < 48; k++) {
                adapter.activity.music.sendTrackEvent(adapter.activity.music.getTrack(0), (short) 1, k + 24, k + 24, 0);
            }

            adapter.activity.music.sendTrackEvent(adapter.activity.music.getTrack(0), (short) 2, note, note, 150);
            if (adapter.activity.music.getNoteGroup(0, note) != 0) {
                button.setImageResource(0x7f060075);
            }
        }
        adapter.notifyDataSetChanged();
        adapter.activity.refreshViews();
    }
}

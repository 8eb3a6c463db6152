/*
 * Renders one row per slot of Music.styleIds for the current song. Each row looks up the song
 * entry for its slot, and the track count decides whether the row shows as empty, with a gray
 * title and hidden chord and play buttons, or as filled. An eye button for the entry's visible
 * flag appears only on slots 3 to 6 and 15 onward that have an entry. Buttons pass their clicks to
 * listeners that get this adapter and either the row position or the slot's style id, and
 * SongToggleListener redraws the rows afterwards.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import garberex.music.Music;
import garberex.music.SongEntry;

class SongListAdapter extends ArrayAdapter<String> {
    final MainActivity activity;

    SongListAdapter(MainActivity activity, Context context, int resource,
                    int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);

        ImageButton visibility = (ImageButton)row.findViewById(R.id.song);
        TextView title = (TextView)row.findViewById(android.R.id.text1);
        TextView desc = (TextView)row.findViewById(android.R.id.text2);
        Button app = (Button)row.findViewById(R.id.melody_instrument);
        Button chord = (Button)row.findViewById(R.id.note_track);
        Button btn = (Button)row.findViewById(R.id.play_button);

        SongEntry item;
        // position indexes Music.styleIds, so the list must not have more rows than styleIds has
        // entries.
        int styleId = Music.styleIds[position];
        item = activity.music.findSong(activity.currentSong, styleId);
        final int noteCount;
        if (item != null) {
            // && binds tighter than ||, so this reads as positions 3 to 6, or 15 and above.
            if (position >= 3 && position <= 6
                || position >= 15) {
                visibility.setVisibility(View.VISIBLE);
            } else {
                visibility.setVisibility(View.INVISIBLE);
            }
            noteCount = activity.music.getTrackCount(item.index);
            visibility.setImageResource(item.visible ? R.drawable.ic_eye_open
                    : R.drawable.ic_eye_closed);
            visibility.setOnClickListener(new ToggleClickListener(this, item));
        } else {
            noteCount = 0;
            visibility.setVisibility(View.INVISIBLE);
        }
        // A missing entry counts as zero tracks; otherwise 1 gives "1 track" and 2 gives "2
        // tracks".
        if (noteCount == 0) {
            title.setTextColor(Color.GRAY);
            desc.setText("Empty");
            chord.setVisibility(View.INVISIBLE);
            btn.setVisibility(View.INVISIBLE);
        } else {
            title.setTextColor(Color.BLACK);
            if (noteCount > 1) {
                desc.setText(noteCount + " tracks");
            } else {
                desc.setText(noteCount + " track");
            }
            chord.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
        }

        // The instrument button is wired on every row, even empty ones, and gets the row position
        // rather than the style id.
        app.setOnClickListener(new InstrumentClickListener(this, position, title));

        chord.setOnClickListener(new ChordBaseNoteClickListener(this, styleId, title));
        btn.setOnClickListener(new SongToggleListener(this, styleId));

        return row;
    }
}

/*
 * Builds one list row per sound loop, mapping row i to note i + 24 in style 0. Each row's buttons
 * and toggle image are bound to new listeners that carry the adapter, the note, the row index or
 * the row's views.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SoundLoopAdapter extends ArrayAdapter<String> {

    final MainActivity activity;

    final ArrayList entries;

    SoundLoopAdapter(MainActivity mainactivity, Context context, int i, int j, List list, ArrayList arraylist) {
        super(context, i, j, list);
        activity = mainactivity;
        entries = arraylist;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Unlike InstrumentListAdapter, the recycled view is reused here; every row sets the same
        // texts, icons and listeners, so nothing set for a previous row survives.
        View view1 = super.getView(i, view, viewgroup);
        TextView textview = (TextView) view1.findViewById(0x1020014);
        TextView textview1 = (TextView) view1.findViewById(0x1020015);
        ImageButton imagebutton = (ImageButton) view1.findViewById(0x7f070045);
        Button button = (Button) view1.findViewById(0x7f070023);
        Button button1 = (Button) view1.findViewById(0x7f070024);
        Button button2 = (Button) view1.findViewById(0x7f070025);
        activity.styleListItem(view1, textview);
        // Row 0 shows note 24 with the label Sound/Loop 1, matching the notes 24 to 71 that
        // LoopToggleClickListener clears.
        int j = i + 24;
        textview.setText(activity.music.getNoteName(0, j));
        textview1.setText("Sound/Loop " + (i + 1));
        button.setCompoundDrawablesWithIntrinsicBounds(0x7f060063, 0, 0, 0);
        button.setContentDescription(activity.getString(0x7f0c0040));
        button.setOnClickListener(new SelectRowClickListener(this, i));
        button1.setCompoundDrawablesWithIntrinsicBounds(0x7f060068, 0, 0, 0);
        button1.setContentDescription(activity.getString(0x7f0c0072));
        button1.setOnClickListener(new InstrumentPickerClickListener(this, j, textview1));
        button2.setOnClickListener(new TrackOptionsListener(this, j, i, textview));
        // The toggle icon has three states: note group 0, note on in track 0, or note off.
        if (activity.music.getNoteGroup(0, j) == 0) {
            imagebutton.setImageResource(0x7f06006a);
        } else if (activity.music.isTrackNoteOn(activity.music.getTrack(0), j)) {
            imagebutton.setImageResource(0x7f060075);
        } else {
            imagebutton.setImageResource(0x7f06006b);
        }
        imagebutton.setOnClickListener(new LoopToggleClickListener(this, j, imagebutton));
        return view1;
    }
}

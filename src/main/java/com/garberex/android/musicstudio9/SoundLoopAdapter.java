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
        View view1 = super.getView(i, view, viewgroup);
        TextView textview = (TextView) view1.findViewById(0x1020014);
        TextView textview1 = (TextView) view1.findViewById(0x1020015);
        ImageButton imagebutton = (ImageButton) view1.findViewById(R.id.icon);
        Button button = (Button) view1.findViewById(R.id.button1);
        Button button1 = (Button) view1.findViewById(R.id.button2);
        Button button2 = (Button) view1.findViewById(R.id.button3);
        activity.styleListItem(view1, textview);
        int j = i + 24;
        textview.setText(activity.music.getNoteName(0, j));
        textview1.setText("Sound/Loop " + (i + 1));
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_list, 0, 0, 0);
        button.setContentDescription(activity.getString(R.string.desc_choose));
        button.setOnClickListener(new SelectRowClickListener(this, i));
        button1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0);
        button1.setContentDescription(activity.getString(R.string.desc_edit));
        button1.setOnClickListener(new InstrumentPickerClickListener(this, j, textview1));
        button2.setOnClickListener(new TrackOptionsListener(this, j, i, textview));
        if (activity.music.getNoteGroup(0, j) == 0) {
            imagebutton.setImageResource(R.drawable.ic_loop_off);
        } else if (activity.music.isTrackNoteOn(activity.music.getTrack(0), j)) {
            imagebutton.setImageResource(R.drawable.ic_loop_on);
        } else {
            imagebutton.setImageResource(R.drawable.ic_loop_ready);
        }
        imagebutton.setOnClickListener(new LoopToggleClickListener(this, j, imagebutton));
        return view1;
    }
}

/*
 * Builds each row of the style list from the inherited row layout, treating the list as groups of
 * nine rows. The first row of each group is an inactive header, and the other eight map to
 * consecutive style numbers. A style row is marked selected when its number equals
 * activity.selectedSetting. That flag picks the background, the play or stop and edit or pit icons
 * and their descriptions, and is handed to the click listeners along with the style number.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter subclass used to render the list of styles.
 */
class StyleListAdapter extends ArrayAdapter<String> {

    final MainActivity activity;
    final ArrayList<String> items;

    StyleListAdapter(MainActivity activity,
                     Context context,
                     int resource,
                     int textViewResourceId,
                     List objects,
                     ArrayList items) {
        super(context, resource, textViewResourceId, objects);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // null is passed instead of convertView, so a new row view is inflated on every call
        // rather than recycled.
        View listView = super.getView(position, null, parent);
        ImageView musicalNote = (ImageView) listView.findViewById(R.id.file_mnote);
        TextView itmText = (TextView) listView.findViewById(android.R.id.text1);
        TextView sysBank = (TextView) listView.findViewById(android.R.id.text2);
        Button btnPlay = (Button) listView.findViewById(R.id.file_menu);
        Button btnEdit = (Button) listView.findViewById(R.id.file_load);
        Button btnMenu = (Button) listView.findViewById(R.id.file_options);
        // Integer arithmetic maps rows to styles: positions 1..8 give 1..8 and 10..17 give 9..16.
        // Header rows 0 and 9 would give 1 and 9 but are never used as styles.
        int nStyle = position * 8 / 9 + 1; // Style number, skipping the group rows
        boolean bSelected = nStyle == activity.selectedSetting;

        activity.styleListItem(listView, itmText);

        // This colour stays only on header rows; style rows overwrite it below with the highlight
        // colour or 0.
        listView.setBackgroundColor(-8345066);

        if (position % 9 == 0) {
            // Every ninth row is an inactive group row
            listView.setOnClickListener(null);
        } else {
            if (bSelected)
                listView.setBackgroundColor(0xffcccccc); // Highlight colour
            else
                listView.setBackgroundColor(0); // Normal colour

            sysBank.setText("System " + nStyle);
            musicalNote.setVisibility(View.INVISIBLE);

            // Click listener for the entire list item
            listView.setOnClickListener(new PresetSelectListener(this, nStyle));

            // Play/stop button
            if (bSelected)
                btnPlay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stop_dark_32, 0, 0, 0);
            else
                btnPlay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_dark_32, 0, 0, 0);

            btnPlay.setContentDescription(activity.getString(
                    bSelected ? R.string.file_menu_desc_stop : R.string.file_menu_desc_play));

            // Play and edit listeners receive bSelected with the style number, the same flag that
            // chose the icons and descriptions.
            btnPlay.setOnClickListener(new PageNavClickListener(this, bSelected, nStyle));

            // Edit button
            if (bSelected)
                btnEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pit_32, 0, 0, 0);
            else
                btnEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_32, 0, 0, 0);

            btnEdit.setContentDescription(activity.getString(
                    bSelected ? R.string.file_load_desc_pit : R.string.file_load_desc_edit));

            btnEdit.setOnClickListener(new PageNavigationListener(this, bSelected, nStyle));

            // Menu button
            btnMenu.setOnClickListener(new ItemMenuClickListener(this, nStyle, bSelected, itmText));
        }

        return listView;
    }
}

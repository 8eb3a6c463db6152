/*
 * Binds each row of a style list. The row position indexes both the item strings and the parallel
 * styleIds list; a zero id marks a row that comes back plain with no click handling. Every other
 * row gets a page label, an optional linked-song name, icons that depend on state and fresh click
 * listeners. Colors and listeners are rebuilt on each getView call from currentSong, shortcutMode
 * and the music's first patch, so after any of these change the adapter must be notified to update
 * the icons and captured values.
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

import java.util.ArrayList;
import java.util.List;

class PageListAdapter extends ArrayAdapter<String> {

    final MainActivity activity;
    /**
     * Holds one Integer per list row, in the same order and size as objects. getView unboxes it,
     * so a null element would throw.
     */
    final ArrayList styleIds;
    final ArrayList shortcutIds;

    PageListAdapter(MainActivity activity, Context context, int resource,
                    int textViewResourceId, List objects, ArrayList styleIds,
                    ArrayList shortcutIds) {
        super(context, resource, textViewResourceId, objects);
        this.activity = activity;
        this.styleIds = styleIds;
        this.shortcutIds = shortcutIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView makes a fresh row (no convertView) and fills text1 from the item string.
        View view = super.getView(position, null, parent);
        TextView t1 = (TextView) view.findViewById(android.R.id.text1);
        TextView t2 = (TextView) view.findViewById(android.R.id.text2);
        ImageButton ib3 = (ImageButton) view.findViewById(R.id.drawsg);
        Button btnDown = (Button) view.findViewById(R.id.move_down);
        Button btnUp = (Button) view.findViewById(R.id.move_up);
        final Button btnMenu = (Button) view.findViewById(R.id.list_menu);

        int styleId = (Integer) styleIds.get(position);

        activity.styleListItem(view, t1);
        // Every row gets this value first; rows that pass the zero-id check then overwrite it with
        // -3355444 or transparent.
        view.setBackgroundColor(-44462);

        if (styleId == 0) {
            view.setOnClickListener(null);
            return view;
        }

        // Integer division compresses positions: position 0 gives Style 1, 8 gives 64/9 = 7 and so
        // Style 8, and both 9 (72/9) and 10 (80/9) give 8 and so Style 9.
        int page = position * 8 / 9;
        t2.setText("Style " + (page + 1));

        // firstPatch is the song's index, not styleId. Every listener below captures it, and it is
        // what gets compared with currentSong and getFirstPatch.
        int firstPatch = activity.music.getSong(styleId).index;

        // An altIndex (container) of -1 means no link. Otherwise the linked song's name is appended, as in
        // "Style 3, name".
        if (activity.music.getSong(styleId).altIndex != -1) {
            String s = String.valueOf(t2.getText());
            s += ", "
                    + activity.music
                    .getSongByIndex(
                            activity.music.getSong(styleId).altIndex).name;
            t2.setText(s);
        }

        // The row whose song id equals currentSong gets its own background and play/stop icons.
        boolean isActive = (firstPatch == activity.currentSong);
        if (isActive) {
            view.setBackgroundColor(-3355444);
        }else{
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // Each listener captures isActive and firstPatch as of this bind, so a tap after the state
        // changes but before a rebind acts on the old values.
        view.setOnClickListener(new StyleSelectClickListener(this, firstPatch));

        if (isActive) {
            btnDown.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_playshadow, 0, 0, 0);
            btnDown.setContentDescription(activity.getString(R.string.playing));
        } else {
            if (activity.music
                    .getFirstPatch() == firstPatch) {
                btnDown.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shortcutsg_active, 0, 0, 0);
                btnDown.setContentDescription(activity.getString(R.string.remove_hms));
            } else {
                btnDown.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shortcutsg, 0, 0, 0);
                btnDown.setContentDescription(activity.getString(R.string.shortcut_create_hms));
            }
        }
        btnDown.setOnClickListener(new MoveDownClickListener(this, isActive, firstPatch));

        if (isActive) {
            btnUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stopshadow, 0, 0, 0);
            btnUp.setContentDescription(activity.getString(R.string.stop));
        } else {
            btnUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
            btnUp.setContentDescription(activity.getString(R.string.move_down_html));
        }
        btnUp.setOnClickListener(new MoveUpClickListener(this, isActive, firstPatch));

        // The menu gets the row position as its styleKind and t1, so its dialog can be titled with
        // the row text.
        btnMenu.setOnClickListener(new ItemMenuClickListener2(this, firstPatch, position, t1));

        if (activity.shortcutMode != 0
                && activity.music
                .getFirstPatch() == firstPatch) {
            ib3.setImageResource(R.drawable.delete_trash);
        } else {
            ib3.setImageResource(R.drawable.add_plus);
        }
        ib3.setOnClickListener(new ItemSelectClickListener(this, firstPatch));

        return view;
    }
}

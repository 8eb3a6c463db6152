/*
 * List adapter for a per-note level editor. Each row shows a note label, an editable percentage
 * and five buttons, one of which is highlighted when the level equals -1, -0.5, 0, +0.5 or +1.
 * Rows 0 and 13 are headers; the other rows map onto the shared levels array. The button listeners
 * write that array and pass it to the engine's setTuning, and GainFocusListener handles typed
 * values.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

class LevelAdapter extends ArrayAdapter<String> {

    final MainActivity activity;

    /**
     * Shared level array, changed in place by the row listeners. The level listeners copy entries
     * below 12 into index + 12, so the first block of twelve mirrors into the second.
     */
    final double[] levels;
    /**
     * Tuning slot passed to setTuning. When linked is true, the same levels are also sent to slot
     * 0.
     */
    final int band;
    final boolean linked;

    LevelAdapter(MainActivity activity, Context context, int resource, int textViewResourceId, String[] labels,
                 double[] levels, int band, boolean linked) {
        super(context, resource, textViewResourceId, labels);
        this.activity = activity;
        this.levels = levels;
        this.band = band;
        this.linked = linked;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each row is made afresh (no convertView), so a header row keeps the layout's controls.
        View v = super.getView(position, null, parent);
        TextView textView = (TextView) v.findViewById(R.id.label2);
        final EditText levelText = (EditText) v.findViewById(R.id.level);
        ImageButton set0 = (ImageButton) v.findViewById(R.id.levelminus);
        ImageButton set05 = (ImageButton) v.findViewById(R.id.levelmo);
        ImageButton set1 = (ImageButton) v.findViewById(R.id.levelneutral);
        ImageButton set2 = (ImageButton) v.findViewById(R.id.levelplusone);
        ImageButton set3 = (ImageButton) v.findViewById(R.id.levelplus);
        MainActivity.styleListItem(activity, v, textView);

        // The green background is set before the header check so header rows keep it. Note rows
        // replace it below.
        v.setBackgroundColor(0xFF80AA16);
        if ((position == 0) || (position == 13)) {
            return v;
        }

        textView.setTextColor(Color.GRAY);

        // Labels ending in # or b get the black-key background, labels starting with E or B get
        // the second white-key background, and every other row is transparent.
        if (textView.getText().toString().endsWith("#")
                || (textView.getText().toString().endsWith("b"))) {
            v.setBackgroundResource(R.drawable.blackkeyrow);
        } else {
            if (textView.getText().toString().startsWith("E")
                    || (textView.getText().toString().startsWith("B"))) {
                v.setBackgroundResource(R.drawable.whitekeyrow2);
            } else {
                v.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // rows 0 and 13 are headers, so skip them when mapping to the level index
        int index = position - 1;
        // Both headers are skipped: row 1 maps to index 0, row 12 to 11 and row 14 to 12.
        if (position > 13) {
            index--;
        }

        levelText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The level is shown as a whole percentage, with a plus sign only for positive values: 0.5
        // reads +50, -0.25 reads -25 and 0 reads 0.
        levelText.setText(
                ((levels[index] > 0) ? "+" : "") + Math.round(levels[index] * 100));
        // A new focus listener is attached on each getView call, bound to the mapped index rather
        // than the row position.
        levelText.setOnFocusChangeListener(new GainFocusListener(this,
                index, levelText));

        // All icons are set to plain first, then the one that matches the level is highlighted.
        set0.setImageResource(R.drawable.minus);
        set05.setImageResource(R.drawable.half);
        set1.setImageResource(R.drawable.zero);
        set2.setImageResource(R.drawable.plusieme);
        set3.setImageResource(R.drawable.plus);
        // These are exact comparisons, so only the five listed values light an icon. A level such
        // as 0.3 leaves all five icons plain.
        if (levels[index] == -1) {
            set0.setImageResource(R.drawable.minus2);
        }
        if (levels[index] == -0.5) {
            set05.setImageResource(R.drawable.half2);
        }
        if (levels[index] == 0) {
            set1.setImageResource(R.drawable.zero2);
        }
        if (levels[index] == +0.5) {
            set2.setImageResource(R.drawable.plusieme2);
        }
        if (levels[index] == +1) {
            set3.setImageResource(R.drawable.plus2);
        }

        // Each button listener gets the mapped index, so a row's buttons write the same array
        // entry that its text field shows.
        set0.setOnClickListener(new SetMinClickListener(this, index));
        set05.setOnClickListener(new SetHalfClickListener(this, index));
        set1.setOnClickListener(new SetZeroLevelClickListener(this, index));
        set2.setOnClickListener(new SetHalfLevelClickListener(this, index));
        set3.setOnClickListener(new SetFullLevelClickListener(this, index));

        return v;
    }

}

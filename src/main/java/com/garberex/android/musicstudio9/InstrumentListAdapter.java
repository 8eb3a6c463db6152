/*
 * Builds the rows of a list that mixes coloured separator rows, fixed control rows and one row per
 * track. Each row is wired to new click listeners that carry the adapter, a track index or a text
 * view back to MainActivity. getView maps a list position to a row kind and reads track state
 * through activity.music.findTrack(0, name) and activity.trackNames. It then sets texts, icons,
 * content descriptions and checkbox state to match. The showHeaders flag decides whether the first
 * seven row kinds appear at all.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class InstrumentListAdapter extends ArrayAdapter<String> {

    final MainActivity activity;

    /**
     * When false, list position 0 is treated as row kind 7, so row kinds 0 to 6 are never
     * produced.
     */
    final boolean showHeaders;

    final ArrayList entries;

    InstrumentListAdapter(MainActivity mainactivity, Context context, int i, int j, List list, boolean flag, ArrayList arraylist) {
        super(context, i, j, list);
        activity = mainactivity;
        showHeaders = flag;
        entries = arraylist;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Passing null instead of the recycled view inflates a fresh row every time, so visibility
        // changes made for one row kind (a hidden checkbox, an invisible button) never appear in a
        // recycled row of another kind.
        View view1 = super.getView(i, null, viewgroup);
        TextView textview = (TextView) view1.findViewById(0x1020014);
        TextView textview1 = (TextView) view1.findViewById(0x1020015);
        CheckBox checkbox = (CheckBox) view1.findViewById(0x7f070029);
        Button button = (Button) view1.findViewById(0x7f070023);
        Button button1 = (Button) view1.findViewById(0x7f070024);
        Button button2 = (Button) view1.findViewById(0x7f070025);
        activity.styleListItem(view1, textview);
        // j is the row kind; without headers it is shifted by seven, so position 1 becomes kind 8.
        int j = i;
        if (!showHeaders) {
            j = i + 7;
        }
        switch (j) {
            // Track rows cover every kind not listed below. Kind 12 is a separator, so kinds past
            // it drop by one before the track index k - 7 is taken: kind 8 reads trackNames[1],
            // kind 11 reads trackNames[4] and kind 13 reads trackNames[5].
            default:
                int k = j;
                if (j > 12) {
                    k = j - 1;
                }
                // The item text moves onto the checkbox label and the plain text view is hidden,
                // while the second line shows the track name instead.
                textview.setVisibility(View.GONE);
                checkbox.setText(textview.getText());
                // A track holding more than two events is labelled as recorded.
                if (activity.music.findTrack(0, activity.trackNames[k - 7]).eventCount() > 2) {
                    textview1.setText(activity.trackNames[k - 7] + " (recorded)");
                } else {
                    textview1.setText(activity.trackNames[k - 7]);
                }
                // The checkbox mirrors the track's active flag, and all three buttons get
                // listeners bound to this same track index.
                checkbox.setChecked(activity.music.findTrack(0, activity.trackNames[k - 7]).active);
                checkbox.setOnClickListener(new CheckBoxToggleListener(this, k - 7));
                button.setCompoundDrawablesWithIntrinsicBounds(0x7f060061, 0, 0, 0);
                button.setContentDescription(activity.getString(0x7f0c0040));
                button.setOnClickListener(new EffectSelectClickListener(this, k - 7));
                button1.setCompoundDrawablesWithIntrinsicBounds(0x7f060068, 0, 0, 0);
                button1.setContentDescription(activity.getString(0x7f0c0072));
                button1.setOnClickListener(new ApplyPresetClickListener(this, textview, k - 7));
                button2.setCompoundDrawablesWithIntrinsicBounds(0x7f06005b, 0, 0, 0);
                button2.setContentDescription(activity.getString(0x7f0c0064));
                button2.setOnClickListener(new EffectNameClickListener(this, k - 7, textview));
                break;

            // Kinds 0, 2, 5, 7 and 12 only change the background colour and leave the inflated
            // text and buttons as they are.
            case 0: // '\0'
                view1.setBackgroundColor(0xff008000);
                break;

            case 7: // '\007'
                view1.setBackgroundColor(0xff0080c8);
                break;

            case 12: // '\f'
                view1.setBackgroundColor(0xff0080c8);
                break;

            // Control row without a checkbox; its three buttons are bound to the adapter alone,
            // not to a track.
            case 1: // '\001'
                checkbox.setVisibility(View.GONE);
                textview1.setText("Quarter Tone (QT)");
                button.setCompoundDrawablesWithIntrinsicBounds(0x7f060065, 0, 0, 0);
                button.setContentDescription(activity.getString(0x7f0c0040));
                button.setOnClickListener(new ClearClickListener(this));
                button1.setCompoundDrawablesWithIntrinsicBounds(0x7f060068, 0, 0, 0);
                button1.setContentDescription(activity.getString(0x7f0c0042));
                button1.setOnClickListener(new ZeroClickListener(this));
                button2.setCompoundDrawablesWithIntrinsicBounds(0x7f060046, 0, 0, 0);
                button2.setContentDescription(activity.getString(0x7f0c006a));
                button2.setOnClickListener(new ResetPatternListener(this));
                break;

            case 2: // '\002'
                view1.setBackgroundColor(0xffff0000);
                break;

            // Two-button control row; INVISIBLE, unlike GONE, keeps the third button's space in
            // the layout.
            case 3: // '\003'
                checkbox.setVisibility(View.GONE);
                textview1.setText("Rhythm & Chord");
                button.setCompoundDrawablesWithIntrinsicBounds(0x7f06005e, 0, 0, 0);
                button.setContentDescription(activity.getString(0x7f0c0067));
                button.setOnClickListener(new CancelDialogListener(this));
                button1.setCompoundDrawablesWithIntrinsicBounds(0x7f060041, 0, 0, 0);
                button1.setContentDescription(activity.getString(0x7f0c003e));
                button1.setOnClickListener(new CancelAndStopListener(this));
                button2.setVisibility(View.INVISIBLE);
                break;

            // Row for the track at trackNames[13]. Its checkbox is ticked when that track's
            // sustain flag is off, the reverse of the track rows, which show the active flag.
            case 4: // '\004'
                textview.setVisibility(View.GONE);
                textview1.setText("Extended chord");
                checkbox.setText(textview.getText());
                checkbox.setChecked(!activity.music.findTrack(0, activity.trackNames[13]).sustain);
                checkbox.setOnClickListener(new ToggleCheckListener(this));
                button.setCompoundDrawablesWithIntrinsicBounds(0x7f060061, 0, 0, 0);
                button.setContentDescription(activity.getString(0x7f0c0040));
                button.setOnClickListener(new ShowTuningListener(this));
                button1.setCompoundDrawablesWithIntrinsicBounds(0x7f060068, 0, 0, 0);
                button1.setContentDescription(activity.getString(0x7f0c0072));
                button1.setOnClickListener(new ExportListener(this, textview1));
                button2.setCompoundDrawablesWithIntrinsicBounds(0x7f060058, 0, 0, 0);
                button2.setContentDescription(activity.getString(0x7f0c0058));
                button2.setOnClickListener(new ChordClickListener(this));
                break;

            case 5: // '\005'
                view1.setBackgroundColor(0xffff8000);
                break;

            // Same layout as kind 4 but for trackNames[12], with the name as the second line and
            // the checkbox again showing the inverted sustain flag.
            case 6: // '\006'
                textview.setVisibility(View.GONE);
                textview1.setText(activity.trackNames[12]);
                checkbox.setText(textview.getText());
                checkbox.setChecked(!activity.music.findTrack(0, activity.trackNames[12]).sustain);
                checkbox.setOnClickListener(new MuteCheckListener(this));
                button.setCompoundDrawablesWithIntrinsicBounds(0x7f060063, 0, 0, 0);
                button.setContentDescription(activity.getString(0x7f0c0040));
                button.setOnClickListener(new ResetClickListener2(this));
                button1.setCompoundDrawablesWithIntrinsicBounds(0x7f060068, 0, 0, 0);
                button1.setContentDescription(activity.getString(0x7f0c0072));
                button1.setOnClickListener(new SoundCreateClickListener(this, textview1));
                button2.setCompoundDrawablesWithIntrinsicBounds(0x7f060070, 0, 0, 0);
                button2.setContentDescription(activity.getString(0x7f0c0085));
                button2.setOnClickListener(new ConfirmDialogClickListener2(this));
                break;
        }
        return view1;
    }
}

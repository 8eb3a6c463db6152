/*
 * Builds every settings row from the same inflated layout and picks by position which of its
 * checkbox, label, value text, seek bar and two buttons stay visible. The visible controls are
 * bound to EffectChain values, to the ModulatorSettings array or to the track state. Each control
 * gets a new listener object built with this adapter, which gives it the activity, the audio chain
 * and the track. A track in state 2 changes the volume range, replaces stability with tune and
 * collapses two effect rows.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import garberex.audio.EffectChain;
import garberex.music.ModulatorSettings;
import garberex.music.MusicTrack;

/**
 * Adapter for the settings panel showing sliders, checkboxes and
 * effect unit rows.
 */
class SettingsAdapter extends ArrayAdapter<String> {

    final MainActivity activity;
    /**
     * Supplies the starting values for rows 0 to 4, row 10 and the indexed rows from 11 up.
     */
    final EffectChain audio;
    /**
     * May be null; each use checks for null first, and a null track is handled like any state
     * other than 2.
     */
    final MusicTrack track;
    /**
     * Read only at positions 6 to 9 as items[position - 6], so it needs at least four entries.
     */
    final ModulatorSettings[] items;
    final String[] labels;

    /**
     * The objects list gives ArrayAdapter the text for each row's text1 and sets how many
     * positions exist, so indexed rows appear only when the list has more than 11 entries.
     */
    SettingsAdapter(MainActivity activity, Context context, int resource, int textViewResourceId,
            List<String> objects, EffectChain effectAudio, MusicTrack track, ModulatorSettings[] effectItems,
            String[] itemLabels) {
        super(context, resource, textViewResourceId, objects);
        this.activity = activity;
        this.audio = effectAudio;
        this.track = track;
        this.items = effectItems;
        this.labels = itemLabels;
    }

    /**
     * Each row's role is fixed by position: 0 volume, 1 balance, 2 tune or stability, 3 gain, 4
     * flag, 5 separator, 6–9 effect units, 10 header, 11 and up indexed options. Each row is
     * made afresh (no convertView), so what one position sets stays on its own row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /* inflate the list item view */
        View v = super.getView(position, null, parent);

        // All six widgets are looked up on every row, so the layout must contain each id, even on
        // rows that hide it.
        CheckBox check = (CheckBox) v.findViewById(R.id.checkBox1);
        TextView text = (TextView) v.findViewById(android.R.id.text1);
        TextView valueText = (TextView) v.findViewById(R.id.textView3);
        SeekBar seekBar = (SeekBar) v.findViewById(R.id.seekBar1);
        Button removeButton = (Button) v.findViewById(R.id.button1);
        Button editButton = (Button) v.findViewById(R.id.button2);

        activity.styleListItem(v, text);

        switch (position) {
            case 0: {
                /* volume control */
                check.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                // On rows 0 to 3 the remove button becomes a reset button, with the layer icon and
                // the reset-volume description.
                removeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_layer, 0, 0, 0);
                removeButton.setContentDescription(activity.getString(R.string.resetvolume));
                removeButton.setOnClickListener(new ResetVolumeListener(this));

                // A state-2 track allows volume up to 500 and any other track up to 200. SeekBar
                // clamps the progress to that max, and the percent text is read back from the bar,
                // so a stored volume of 300 shows as 200% on a non-state-2 track.
                if (track != null && track.state == 2) {
                    seekBar.setMax(500);
                } else {
                    seekBar.setMax(200);
                }

                seekBar.setProgress(audio.volume);
                valueText.setText(seekBar.getProgress() + "%");

                seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, valueText));
                break;
            }

            case 1: {
                /* balance control */
                check.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                removeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_layer, 0, 0, 0);
                removeButton.setContentDescription(activity.getString(R.string.resetvolume));
                removeButton.setOnClickListener(new ResetOffsetClickListener(this));

                seekBar.setMax(200);
                // Balance runs from -100 to 100 and is shifted by 100 onto the 0..200 bar.
                seekBar.setProgress(audio.balance + 100);

                // Example: progress 100 shows "= ", 150 shows "50/F" and 40 shows "F/40". The
                // number on the right side counts down from the far end (200 minus progress), not
                // up from the centre.
                if (seekBar.getProgress() == 100) {
                    valueText.setText("= ");
                } else {
                    if (seekBar.getProgress() > 100) {
                        valueText.setText((200 - seekBar.getProgress()) + "/F");
                    } else {
                        valueText.setText("F/" + seekBar.getProgress());
                    }
                }

                seekBar.setOnSeekBarChangeListener(new OffsetSeekBarListener(this, valueText));
                break;
            }

            case 2: {
                // Row 2 holds one of two controls: tune for a state-2 track, stability for every
                // other case, including a null track.
                if (track != null && track.state == 2) {
                    /* tune control */
                    text.setText("Tune");
                    check.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    removeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_layer, 0, 0, 0);
                    removeButton.setContentDescription(activity.getString(R.string.resetvolume));
                    removeButton.setOnClickListener(new ResetDelayClickListener(this));

                    seekBar.setMax(1000);
                    // Tone from -500 to 500 maps onto 0..1000, and the text shows audio.tone
                    // itself. For example, tone -120 puts the bar at 380 and reads "-120".
                    seekBar.setProgress(audio.tone + 500);
                    valueText.setText(Integer.toString(audio.tone));

                    seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener2(this, valueText));
                } else {
                    /* stability control */
                    text.setText("Stability");
                    check.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    removeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_layer, 0, 0, 0);
                    removeButton.setContentDescription(activity.getString(R.string.resetvolume));
                    removeButton.setOnClickListener(new ResetMaxClickListener(this));

                    // Wetness from 1 to 200 sits one lower on the 0..199 bar, so the label never
                    // reads 0%. For example, wetness 50 is progress 49 and reads "50%".
                    seekBar.setMax(199);
                    seekBar.setProgress(audio.wetness - 1);
                    valueText.setText(Integer.toString(seekBar.getProgress() + 1) + "%");

                    seekBar.setOnSeekBarChangeListener(new PercentSeekBarListener(this, valueText));
                }
                break;
            }

            case 3: {
                /* gain control from -4 to 4 */
                check.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                removeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_layer, 0, 0, 0);
                removeButton.setContentDescription(activity.getString(R.string.resetvolume));
                removeButton.setOnClickListener(new ResetMinClickListener(this));

                seekBar.setMax(8);
                // highGain from -4 to 4 is offset by 4 onto 0..8, and the text takes the 4 back
                // off. For example, -2 sits at progress 2 and reads "-2".
                seekBar.setProgress(audio.highGain + 4);
                valueText.setText(Integer.toString(seekBar.getProgress() - 4));

                seekBar.setOnSeekBarChangeListener(new GainSeekBarListener(this, valueText));
                break;
            }

            // The row's label moves onto the checkbox and the slider widgets are hidden. No icon
            // is set on the remove button here, and its listener clears the flag instead of
            // resetting a value.
            case 4: {
                /* checkbox row */
                text.setVisibility(View.GONE);
                valueText.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);

                check.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);

                check.setText(text.getText());
                check.setTextColor(-16777216);
                check.setChecked(audio.enabled);

                check.setOnClickListener(new FlagCheckBoxListener(this, check));
                removeButton.setOnClickListener(new DisableFlagClickListener(this));
                break;
            }

            // Only the background is set, with the same colour the header row at position 10 uses.
            case 5: {
                /* section separator */
                v.setBackgroundColor(-10837505);
                break;
            }

            case 6:
            case 7:
            case 8:
            case 9: {
                // For a state-2 track, rows 6 and 7 are hidden and shrunk to 1 pixel high. Their
                // controls are still bound by the code below.
                if (track != null && track.state == 2 && (position == 6 || position == 7)) {
                    /* hide the first two effect rows in this mode */
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = 1;
                }

                /* individual effect unit controls */
                text.setVisibility(View.GONE);
                valueText.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);

                check.setText(text.getText());
                check.setTextColor(-16777216);

                // Positions 6 to 9 select items 0 to 3, and the same index is passed to the reset
                // and edit listeners.
                ModulatorSettings effectUnit = items[position - 6];
                check.setChecked(effectUnit.active);

                check.setOnClickListener(new CheckBoxToggleListener2(this, effectUnit, check));
                removeButton.setOnClickListener(new ConfirmResetClickListener(this, effectUnit, position - 6));
                editButton.setOnClickListener(new EffectDialogClickListener(this, effectUnit, position - 6));
                break;
            }

            case 10: {
                /* checkbox header row */
                v.setBackgroundColor(-10837505);
                text.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
                check.setText(text.getText());
                check.setTextColor(-1);
                // This checkbox shows audio.active, a different field from the enabled flag on row
                // 4.
                check.setChecked(audio.active);
                check.setOnClickListener(new CheckBoxBindListener(this, check));
                break;
            }

            // Any position from 11 up lands here, with the settings icon instead of the layer icon
            // used above.
            default: {
                /* indexed option rows */
                text.setVisibility(View.GONE);
                valueText.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);

                check.setText(text.getText());
                check.setTextColor(-16777216);
                removeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings, 0, 0, 0);
                removeButton.setContentDescription(activity.getString(R.string.reset));

                // Example: position 11 is effect index 0 and position 14 is index 3. The same
                // index is used to read the checked state and to build all three listeners.
                int effectIndex = position - 11;
                check.setChecked(audio.isActive(effectIndex));

                check.setOnClickListener(new CheckBoxListener(this, effectIndex, check));
                removeButton.setOnClickListener(new RemoveItemListener(this, effectIndex, text));
                editButton.setOnClickListener(new PlayButtonListener(this, effectIndex));
                break;
            }
        }

        // A view is returned even for collapsed rows, since the adapter must supply one for every
        // position.
        return v;
    }
}

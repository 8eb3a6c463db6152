/*
 * Builds the three control rows for one instrument slot from a shared layout: each row hides the
 * check box and second button, reads its value from the activity's music object for the slot
 * index, labels it, and attaches a listener that writes changes back.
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

/**
 * Three rows for one slot: 0 is a percent bar, 1 the balance bar, 2 the value bar. Each row has a
 * reset button.
 */
class EffectRowAdapter extends ArrayAdapter<String> {
    /**
     * Slot whose index and owner's music object every row and listener of this adapter uses.
     */
    final InstrumentPickerClickListener slot;

    EffectRowAdapter(final com.garberex.android.musicstudio9.InstrumentPickerClickListener instrumentPickerClickListener, Context context, int i, int i2, List list) {
        super(context, i, i2, list);
        this.slot = instrumentPickerClickListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // The base adapter may hand back a recycled row, so each case below sets visibility, range
        // and listeners afresh.
        View view2 = super.getView(position, view, viewGroup);
        CheckBox checkBox = (CheckBox) view2.findViewById(R.id.row_checkbox);
        TextView textView = (TextView) view2.findViewById(R.id.row_value);
        SeekBar seekBar = (SeekBar) view2.findViewById(R.id.row_seekbar);
        Button button = (Button) view2.findViewById(R.id.row_dec);
        Button button2 = (Button) view2.findViewById(R.id.row_inc);

        switch (position) {
            case 0:
                checkBox.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button.setOnClickListener(new ToggleTrackClickListener(this));
                // Progress comes straight from getNoteSlot with no offset, so a stored 150 shows
                // "150%"; SeekBar clamps progress to 0..200 and the label reads the clamped value.
                seekBar.setMax(200);
                seekBar.setProgress(this.slot.owner.activity.music.getNoteSlot(0, this.slot.index));
                textView.setText(seekBar.getProgress() + "%");
                seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, textView));
                break;
            case 1:
                checkBox.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button.setOnClickListener(new IncrementEffectClickListener(this));
                seekBar.setMax(200);
                // The stored balance of -100..100 is shifted by 100 to fit the bar. Stored -30
                // gives progress 70, shown as "F/70".
                seekBar.setProgress(this.slot.owner.activity.music.getNoteDuration(0, this.slot.index) + 100);
                // Progress 100, a stored 0, is the centre and shows "= ".
                if (seekBar.getProgress() == 100) {
                    textView.setText("= ");
                } else if (seekBar.getProgress() > 100) {
                    // Stored 40 gives progress 140, and 200 - 140 = 60 is shown as "60/F".
                    int progress = 200 - seekBar.getProgress();
                    textView.setText(progress + "/F");
                } else {
                    textView.setText("F/" + seekBar.getProgress());
                }
                // SeekBarPercentListener and SeekBarValueListener act only on user changes, so the
                // setProgress calls in this method do not write back into the music object.
                seekBar.setOnSeekBarChangeListener(new SeekBarPercentListener(this, textView));
                break;
            case 2:
                checkBox.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button.setOnClickListener(new DecrementEffectClickListener(this));
                // Stored values of -500..500 are shifted by 500; a stored -120 gives progress 380
                // and the label "-120".
                seekBar.setMax(1000);
                seekBar.setProgress(this.slot.owner.activity.music.getNoteValue(0, this.slot.index) + 500);
                textView.setText(Integer.toString(seekBar.getProgress() - 500));
                seekBar.setOnSeekBarChangeListener(new SeekBarValueListener(this, textView));
                break;
        }
        return view2;
    }
}

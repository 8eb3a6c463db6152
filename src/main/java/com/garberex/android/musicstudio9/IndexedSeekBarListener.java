/*
 * Seek-bar listener for one named entry of a mixer row; the index fixed at construction picks the
 * name from parent.names, and user moves are passed to music.setVolumeByName on the adapter's
 * channel.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

class IndexedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MixerAdapter parent;
    final int index;
    final TextView label;

    IndexedSeekBarListener(MixerAdapter parent, int index, TextView label) {
        this.parent = parent;
        this.index = index;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The name is looked up at each move, so this uses whatever parent.names holds at that
            // index then; progress 75 sets 75 and shows 75%.
            parent.activity.music.setVolumeByName(parent.channel, parent.names[index], progress);
            label.setText(progress + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The list is refreshed once when the drag ends, not on every step.
        parent.notifyDataSetChanged();
    }
}

package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Seek bar for an envelope balance. The first type name selects the envelope: "Ma" for volume, "Mi"
 * for pan, anything else for effect.
 */
class ParameterSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final TrackAdapter owner;
    final TextView label;

    ParameterSeekBarListener(TrackAdapter owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (fromUser) {
            if (((String) owner.types.get(0)).startsWith("Ma")) {
                // Progress 100 is neutral. The balance is progress - 100, e.g. 130 gives +30.
                owner.activity.music.volumeEnv.balance = progress-100;
            } else if (((String) owner.types.get(0)).startsWith("Mi")) {
                owner.activity.music.panEnv.balance = progress-100;
            } else {
                owner.activity.music.effectEnv.balance = progress-100;
            }
            owner.activity.music.updateMixGains();
            // Label examples: 100 shows "= ", 130 shows "70/F" and 40 shows "F/40".
            if (progress == 100) {
                label.setText("= ");
            } else if (progress > 100) {
                label.setText("" + (200 - progress) + "/F");
            } else {
                label.setText("F/" + progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Rows are redrawn only when the drag ends, not on every step.
        owner.notifyDataSetChanged();
    }
}

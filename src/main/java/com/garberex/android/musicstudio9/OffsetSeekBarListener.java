/*
 * Keeps the shared audio balance in step with a seek bar centred at progress 100, and writes a
 * ratio label beside it.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final TextView label;

    final SettingsAdapter adapter;

    OffsetSeekBarListener(SettingsAdapter settingsadapter, TextView textview) {
        adapter = settingsadapter;
        label = textview;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Only user drags change the balance: progress 150 gives balance 50 and label 50/F, while
        // progress 40 gives -60 and F/40.
        if (flag) {
            adapter.audio.balance = i - 100;
            if (i == 100) {
                label.setText("= ");
            } else if (i > 100) {
                label.setText((200 - i) + "/F");
            } else {
                label.setText("F/" + i);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        // The list is redrawn once, when the drag ends, rather than at each step.
        adapter.notifyDataSetChanged();
    }
}

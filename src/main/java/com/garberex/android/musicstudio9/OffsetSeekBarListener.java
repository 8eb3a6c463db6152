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

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        if (flag) {
            adapter.audio.balance = i - 100;
            if (i == 100) {
                label.setText("= ");
            } else if (i > 100) {
                label.setText((new StringBuilder()).append((200 - i) + "/").append("F").toString());
            } else {
                label.setText((new StringBuilder()).append("").append("F/").append(i).toString());
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekbar) {
        adapter.notifyDataSetChanged();
    }
}

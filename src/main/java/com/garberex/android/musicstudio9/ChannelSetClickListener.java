package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * Writes the activity's current channelSetting into the volume envelope for this row's channel.
 */
class ChannelSetClickListener implements View.OnClickListener {

    final TrackAdapter adapter;
    final int pos;

    ChannelSetClickListener(TrackAdapter adapter, int pos) {
        this.adapter = adapter;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.music.volumeEnv.setChannelValue(pos,
                adapter.activity.channelSetting);
    }

}

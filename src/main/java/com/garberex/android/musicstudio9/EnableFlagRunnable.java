/*
 * Delayed task that InputSelectionCallback posts one second after a USB MIDI input starts; it sets
 * the activity's midiReady flag to true.
 */
package com.garberex.android.musicstudio9;

class EnableFlagRunnable implements Runnable {
    final InputSelectionCallback owner;

    EnableFlagRunnable(InputSelectionCallback _host) {
        owner=_host;
    }

    @Override
    public void run() {
        owner.host.activity.midiReady = true;
    }
}

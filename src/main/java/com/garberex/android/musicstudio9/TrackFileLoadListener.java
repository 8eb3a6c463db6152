/*
 * Replaces the events of one track of song 0 with those read from a chosen file while keeping the
 * track's settings. The browser position maps through activity.trackIds to the track. Program,
 * bank, active, sustain, hold, enabled and repeatCount are saved before clearEvents and written
 * back in a finally block, so they survive a failed load. Any exception is swallowed; a failure
 * after clearEvents leaves the track with whatever events were loaded, possibly none.
 */
package com.garberex.android.musicstudio9;

import java.io.File;

import garberex.android.FileBrowserDialog;
import garberex.music.MusicTrack;

class TrackFileLoadListener implements FileBrowserDialog.FileBrowserListener {

    final MainActivity activity;

    TrackFileLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File file, int position) {
        try {
            // An out-of-range position throws here and is swallowed by the outer catch, leaving
            // the track untouched.
            int keyNum = activity.trackIds[position];

            MusicTrack theTrack = activity.music.getTrackOfSong(0, keyNum);

            int prg = theTrack.program;
            int bank = theTrack.bank;
            boolean mute = theTrack.active;
            boolean sus = theTrack.sustain;
            boolean hold = theTrack.hold;
            int en = theTrack.enabled;
            int rc = theTrack.repeatCount;
            theTrack.clearEvents();
            try {
                theTrack.loadFile(file.getPath(), true);
                // Index 0 is removed twice because after the first removal the second event shifts
                // to index 0, so the file's first two events are dropped.
                theTrack.removeEvent(0);
                theTrack.removeEvent(0);
            } finally {
                theTrack.program = prg;
                theTrack.bank = bank;
                theTrack.active = mute;
                theTrack.sustain = sus;
                theTrack.hold = hold;
                theTrack.enabled = en;
                theTrack.repeatCount = rc;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClose() {
        // nothing to do.
    }   
}

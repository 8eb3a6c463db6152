package com.garberex.android.musicstudio9;

import app.util.io.FileUtils;

/**
 * Background thread that loads an instrument file into the music engine
 * for the selected browser slot.
 */
class LoadInstrumentThread extends Thread {

    final InstrumentFileCallback owner;
    final String path;
    final int index;
    final ProgressDialogHelper progressDialog;

    LoadInstrumentThread(InstrumentFileCallback owner, String path, int index,
            ProgressDialogHelper progressDialog) {

        this.owner = owner;
        this.path = path;
        this.index = index;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        /* stop playback during the load when configured */
        if (owner.activity.muteDuringLoad) owner.activity.music.stopPlayback();

        // The stop above and the start below test the same flag, so playback is restarted only
        // when this thread stopped it.
        boolean loaded;

        /* .Instrument files and other files are loaded differently */
        if (FileUtils.matchesExtension(path, ".Instrument")) {
            // A ".Instrument" path is only looked up by name in the engine. Any other file goes
            // through setNoteSample.
            loaded = owner.activity.music.hasStyleNamed(path);
        } else {
            loaded = owner.activity.music.setNoteSample(60, path, (byte) 0);
        }

        /* resume playback */
        if (owner.activity.muteDuringLoad) owner.activity.music.startPlayback();

        // The UI refresh is posted only on success. The progress dialog is dismissed either way.
        if (loaded) owner.activity.runOnUiThread(new ApplyInstrumentRunnable(this));

        progressDialog.dismiss();
    }
}

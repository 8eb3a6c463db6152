package com.garberex.android.musicstudio9;

import java.io.File;

import garberex.android.FileBrowserDialog;

/**
 * Callback for the instrument file browser that loads a selected
 * file into the music engine.
 */
class InstrumentFileCallback implements FileBrowserDialog.FileBrowserListener {

    final MainActivity activity;

    InstrumentFileCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The progress dialog is shown on the UI thread before the load thread starts, and that thread
     * dismisses it.
     */
    @Override
    public void onFileSelected(File f, int requestCode) {
        /* show progress while loading the instrument */
        ProgressDialogHelper progressDialog = new ProgressDialogHelper(activity);
        progressDialog.setStyle(0);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // requestCode is passed through as the slot index for LoadInstrumentThread.
        String filePath = f.getPath();
        (new LoadInstrumentThread(this, filePath, requestCode, progressDialog)).start();
    }

    @Override
    public void onClose() {
        /* reopen the instruments browser folder */
        activity.showMenu("Instrument", false, true);
    }
}

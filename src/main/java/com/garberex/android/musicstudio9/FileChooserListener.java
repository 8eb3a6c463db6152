/*
 * Passes a file picked in the file browser dialog to the activity: the file's path goes to
 * openFile, and both the dialog id and close events are ignored.
 */
package com.garberex.android.musicstudio9;

import java.io.File;

import garberex.android.FileBrowserDialog;

/**
 * Listener for generic file browser dialog selections.
 */
class FileChooserListener implements FileBrowserDialog.FileBrowserListener {

    final MainActivity activity;

    FileChooserListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File file, int id) {
        this.activity.openFile(file.getPath());
    }

    @Override
    public void onClose() {
        // Nothing
    }
}

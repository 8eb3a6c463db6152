/*
 * File-browser callback that routes the chosen file's path to one of three activity actions,
 * picked by the item index.
 */
package com.garberex.android.musicstudio9;

import java.io.File;

import garberex.android.FileBrowserDialog.FileBrowserListener;

class FileActionChooserListener implements FileBrowserListener {
    final MainActivity activity;

    FileActionChooserListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onFileSelected(File file, int item) {
        // Item 0 opens the path, 1 imports it and 2 exports it; any other index falls through and
        // nothing happens.
        switch (item) {
            case 0:
                activity.openFile(file.getPath());
                break;
            case 1:
                activity.importFile(file.getPath());
                break;
            case 2:
                activity.exportFile(file.getPath());
                break;
        }
    }

    /**
     * Closing the browser needs no action here.
     */
    @Override
    public void onClose() {
    }
}

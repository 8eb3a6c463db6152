/*
 * Callbacks of the file browser: a chosen file's path goes to the activity's loader, and closing
 * the browser reopens the activity's menu with "SET".
 */
package com.garberex.android.musicstudio9;

import java.io.File;

import garberex.android.FileBrowserDialog;

class FileSelectListener implements FileBrowserDialog.FileBrowserListener {
    final MainActivity activity;

    FileSelectListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClose() {
        this.activity.showMenu("SET", false, true);
    }

    @Override
    public void onFileSelected(File file, int i) {
        this.activity.loadFile(file.getPath());
    }
}

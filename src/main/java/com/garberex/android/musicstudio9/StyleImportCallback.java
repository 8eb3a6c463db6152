/*
 * File-browser callback for imports into the style list. Picking a file shows an indeterminate
 * spinner and hands the path to a StyleLoadThread, which loads it in the background and dismisses
 * the spinner. Closing the browser returns to the Style menu.
 */
package com.garberex.android.musicstudio9;

import android.app.ProgressDialog;

import java.io.File;

import garberex.android.FileBrowserDialog;

class StyleImportCallback implements FileBrowserDialog.FileBrowserListener {

    final MainActivity activity;

    StyleImportCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File file, int slot) {
        String filename;

        ProgressDialogHelper dialog = new ProgressDialogHelper(
                activity);
        dialog.setStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(activity.getString(R.string.import_loading));
        dialog.setIndeterminate(true);
        dialog.show();

        filename = file.getPath();
        // The spinner is shown before the thread starts, so the thread's dismiss cannot run before
        // show.
        StyleLoadThread loadTask = new StyleLoadThread(this, filename,
                dialog);
        loadTask.start();
    }

    @Override
    public void onClose() {
        activity.showMenu("Style", false, true);
    }

}

/*
 * File-browser callback that loads a chosen settings file. When loadDefaultSetting accepts the
 * path, the same file is also loaded into setting slot 0 and the view and list are refreshed.
 * Closing the browser returns to the System menu.
 */
package com.garberex.android.musicstudio9;

import java.io.File;

import garberex.android.FileBrowserDialog;

class FileDeleteCallback implements FileBrowserDialog.FileBrowserListener {

    final MainActivity activity;

    FileDeleteCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File file, int slot) {
        if (activity.music.loadDefaultSetting(file.getPath())) {
            activity.music.loadSetting(0, file.getPath());
            activity.updateView(5, false);
            activity.refreshList();
            // The dialog is replaced only if it is still showing. selectSetting then gets the last
            // index, getSettingCount() - 1, which is 3 when there are four settings.
            if ((activity.dialog != null) &&
                    activity.dialog.isShowing()) {
                activity.dialog.cancel();
                activity.dialog.dismiss();
                activity.dialog = null;
                activity.selectSetting(activity.music.getSettingCount() - 1);
            }
        }
    }

    @Override
    public void onClose() {
        activity.showMenu("System", false, true);
    }

}

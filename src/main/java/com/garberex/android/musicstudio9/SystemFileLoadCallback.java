/*
 * File-browser callback that loads a settings file into the given slot. On success it shows the
 * slot's title under "System", refreshes the view and list, then replaces whichever settings
 * dialog is open. If the main dialog is open it is closed and showSetting is called; otherwise an
 * open option dialog is closed and selectSetting is called. A failed load changes nothing, and
 * closing the browser returns to the System menu.
 */
package com.garberex.android.musicstudio9;

import java.io.File;

import garberex.android.FileBrowserDialog;

class SystemFileLoadCallback implements FileBrowserDialog.FileBrowserListener {

    final MainActivity activity;

    SystemFileLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File file, int slot) {
        if (activity.music.loadSetting(slot, file.getPath())) {
            activity.showMessage(
                    "System",
                    activity.music.getSettingTitle(slot), "");
            activity.updateView(5, false);
            activity.refreshList();
            // Only one dialog is handled per load: the main dialog takes precedence, and the
            // option dialog is checked only when the main one is not showing.
            if ((activity.dialog != null) &&
                    activity.dialog.isShowing()) {
                activity.dialog.cancel();
                activity.dialog.dismiss();
                activity.dialog = null;
                activity.showSetting(slot);
            } else {
                if ((activity.optionDialog != null) &&
                        activity.optionDialog.isShowing()) {
                    activity.optionDialog.cancel();
                    activity.optionDialog.dismiss();
                    activity.optionDialog = null;
                    activity.selectSetting(slot);
                }
            }
        }
    }

    @Override
    public void onClose() {
        activity.showMenu("System", false, true);
    }

}

package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

/**
 * The menu dialog's rows: 0 skins, 1 the log, 2 the settings, 3 the full version's options, 4 the song's files and recordings, 5 the mixer, effects and instruments, 6 the online catalog.
 */
class MainMenuClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.showSkins();
                break;
            case 1:
                activity.showLog();
                break;
            case 2:
                activity.showSettings();
                break;
            case 3:
                activity.showUpgradeDialog();
                break;
            case 4:
                activity.showFileMenu();
                break;
            case 5:
                activity.openMixerMenu();
                break;
            case 6:
                activity.startDownload("", false, false);
                break;
        }
    }
}

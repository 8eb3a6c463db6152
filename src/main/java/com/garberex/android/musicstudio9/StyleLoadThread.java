package com.garberex.android.musicstudio9;

import app.util.io.FileUtils;

/**
 * Loads a style or song off the UI thread, stopping playback around the load when muteDuringLoad
 * is set.
 */
class StyleLoadThread extends Thread {
    final StyleImportCallback owner;
    final String path;
    final ProgressDialogHelper dialog;

    StyleLoadThread(StyleImportCallback owner, String path, ProgressDialogHelper dialog) {
        this.owner = owner;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int selection;

        if (owner.activity.muteDuringLoad) {
            owner.activity.music.stopPlayback();
        }

        // .Style and .Rhythm files are looked up by name. Other files are added as songs, with the
        // last flag true only when audioImportMode is 2.
        if (FileUtils.matchesExtension(path, ".Style;.Rhythm")) {
            selection = owner.activity.processLoadResult(owner.activity.music
                    .importSong(path));
        } else {
            selection = owner.activity.processLoadResult(owner.activity.music
                    .addSongFile(path, 0, 0,
                            owner.activity.audioImportMode == 2));
        }

        // Playback restarts under the same flag that stopped it.
        if (owner.activity.muteDuringLoad) {
            owner.activity.music.startPlayback();
        }
        // The UI is updated only when pendingSongIndex is set; the progress dialog is closed
        // either way.
        if (owner.activity.pendingSongIndex != -1) {
            owner.activity.runOnUiThread(new ShowSelectionRunnable(this,
                    selection));
        }
        dialog.dismiss();
    }
}

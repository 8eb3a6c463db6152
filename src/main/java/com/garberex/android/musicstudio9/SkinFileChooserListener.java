/*
 * File-browser callback that loads the chosen file as a skin; on success it shows page 0, stores
 * the path under skin_file in preferences, resets playerState, releases both media players and
 * reloads the skin.
 */
package com.garberex.android.musicstudio9;

import java.io.File;

import garberex.android.FileBrowserDialog.FileBrowserListener;

class SkinFileChooserListener implements FileBrowserListener {
    final MainActivity activity;

    SkinFileChooserListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onFileSelected(File file, int item) {

        // Playback is stopped around the load and started again afterwards if the playing flag is
        // set, whether or not the load succeeded.
        if (activity.playing) activity.music.stopPlayback();

        if (activity.skin.load(activity, file.getPath(), false)) {
            activity.showPage(0,false);
            activity.prefsEditor.putString("skin_file", file.getPath());
            activity.prefsEditor.commit();

            activity.playerState = 0;

            if (activity.primaryPlayer != null) {
                // Each player is released and its field nulled.
                activity.primaryPlayer.release();
                activity.primaryPlayer = null;
            }
            if (activity.secondaryPlayer != null) {
                activity.secondaryPlayer.release();
                activity.secondaryPlayer = null;
            }
            activity.reloadSkin();
        }

        if (activity.playing) activity.music.startPlayback();
    }

    @Override
    public void onClose() {
        // Closing the browser returns to the Skin menu.
        activity.showMenu("Skin", false, true);
    }
}

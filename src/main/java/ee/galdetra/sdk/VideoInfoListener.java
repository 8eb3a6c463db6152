/*
 * Shows or hides the dots loader from MediaPlayer info events. The loader shows while buffering
 * and hides when rendering starts or buffering ends.
 */
package ee.galdetra.sdk;

import android.media.MediaPlayer;

import ee.galdetra.sdk.views.DilatingDotsProgressBar;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final GaldetraAdActivity activity;
    final DilatingDotsProgressBar progressBar;

    VideoInfoListener(GaldetraAdActivity activity, DilatingDotsProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The three checks are independent; any other info code leaves the loader as it is.
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            // hide loader on start
            progressBar.hideNow();
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            // show loader on buffer start
            progressBar.showNow();
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            // hide loader on buffer end
            progressBar.hideNow();
        }
        // Returning false marks the event as not handled here.
        return false;
    }
}

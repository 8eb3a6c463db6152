/*
 * Reads the prepared player's video width and height on the view's queue and passes them to the
 * wrapper's view through updateVideoSize; a null player is skipped and any throwable from either
 * step is swallowed.
 */
package ee.galdetra.sdk.views;

import android.media.MediaPlayer;

class VideoSizeRunnable implements Runnable {

    VideoSizeRunnable(PreparedListenerWrapper holder, MediaPlayer mp) {
        this.wrapper = holder;
        this.player = mp;
    }

    final PreparedListenerWrapper wrapper;
    final MediaPlayer player;

    @Override
    public void run() {
        if (player != null) {
            try {
                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();
                wrapper.view.updateVideoSize(videoWidth, videoHeight);
            } catch (Throwable ignored) {
                // ignored
            }
        }
    }
}

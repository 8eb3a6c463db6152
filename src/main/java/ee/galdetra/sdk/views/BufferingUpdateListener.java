/*
 * Copies each media player buffering-progress callback into the view's currentBufferPercentage
 * field, replacing the previous value.
 */
package ee.galdetra.sdk.views;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    BufferingUpdateListener(BaseVideoView view) {
        this.view = view;
    }

    final BaseVideoView view;

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.currentBufferPercentage = percent;
    }
}

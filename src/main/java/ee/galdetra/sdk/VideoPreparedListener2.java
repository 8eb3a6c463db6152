/*
 * Once the video is prepared, it stores the duration in whole seconds (30500 ms becomes 30),
 * starts playback and hides the media controller. It then unregisters itself, so later
 * preparations do not run it again.
 */
package ee.galdetra.sdk;

import android.media.MediaPlayer;

class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    final GaldetraAdActivity activity;

    VideoPreparedListener2(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoDuration = activity.videoView.getDuration() / 1000;
        activity.videoView.start();
        activity.videoView.hideMediaController();
        activity.videoView.setOnPreparedListener(null);
    }
}

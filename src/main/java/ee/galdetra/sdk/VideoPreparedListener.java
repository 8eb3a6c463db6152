/*
 * Starts playback once the ad video is prepared, stores its length on the activity and hides the
 * progress indicator.
 */
package ee.galdetra.sdk;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final GaldetraAdActivity activity;

    VideoPreparedListener(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Integer division truncates to whole seconds: a duration of 15900 gives 15.
        activity.videoDuration = activity.videoView.getDuration() / 1000;
        activity.videoView.start();
        activity.videoView.hideProgress();
        // Clearing the listener keeps a later prepare from running this again.
        activity.videoView.setPreparedListener((MediaPlayer.OnPreparedListener) null);
    }
}

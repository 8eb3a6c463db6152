package ee.galdetra.sdk;

import android.media.MediaPlayer;

/**
 * Resumes playback after a seek finishes.
 */
class VideoSeekListener implements MediaPlayer.OnSeekCompleteListener {
    final GaldetraAdActivity activity;

    VideoSeekListener(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // start the video view once seeking is completed
        activity.videoView.start();
    }
}

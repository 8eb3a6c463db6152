/*
 * Toggles the ad activity's video between paused and playing on each click, based on whether it is
 * playing now; a click before the video view exists does nothing.
 */
package ee.galdetra.sdk;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final GaldetraAdActivity activity;

    PlayPauseClickListener(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView != null) {
            if (activity.videoView.isPlayingVideo()) {
                //pause
                activity.videoView.pauseVideo();
            } else {
                //resume
                activity.videoView.resumeVideo();
            }
        }
    }
}

/*
 * Handles the end of video playback. When the duration is positive, it marks the video completed.
 * On the first completion, and only if no result was sent yet, it reports the show as finished. It
 * then marks the video as shown once, so later completions skip that report. Finally it opens the
 * action web view if the ad has one; otherwise it closes the activity.
 */
package ee.galdetra.sdk;

import android.media.MediaPlayer;

import ee.galdetra.sdk.logger.Logger;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final GaldetraAdActivity activity;

    VideoCompletionListener(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity.videoView.getDuration() > 0) {
            activity.isVideoCompleted = true;
        }
        activity.doneSeconds = activity.videoDuration;
        activity.donePercentage = 100;
        if (!activity.isVideoShownOnce && !activity.isResultReturned && activity.videoView.getDuration() > 0) {
            activity.onAdShowStoppedOrFinished(true);
        }
        if (activity.videoView.getDuration() > 0) {
            activity.isVideoShownOnce = true;
        }
        if (activity.isStateUpdated) {
            activity.isStateUpdated = false;
        }
        if (activity.actionIsWebView()) {
            activity.showActionWebView();
        } else {
            Logger.log("Operation not supported in this version");
            activity.finishActivity();
        }
    }
}

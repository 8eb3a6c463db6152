/*
 * Handles a MediaPlayer error on the ad video. It reports the error, sends a result if none was
 * sent yet and always finishes the activity. With a known duration, the result counts as finished
 * only if the video was completed or already shown once; with no duration, it is false.
 */
package ee.galdetra.sdk;

import android.media.MediaPlayer;

import ee.galdetra.sdk.error.reporting.ErrorReporter;
import ee.galdetra.sdk.models.sdkErrorLogModels.SdkErrorTypeEnum;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final GaldetraAdActivity activity;

    VideoErrorListener(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // report the error, report the result and close the activity
        ErrorReporter.report(activity, "Error occurs in videoView", SdkErrorTypeEnum.GALDETRA_VIDEO);
        // When the media server died, the view is reset and playback is restarted, with any
        // throwable ignored. The activity is still finished below.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            try {
                activity.videoView.reset();
                activity.startShowingVideo(false);
            } catch (Throwable e) {
            }
        }
        if (!activity.isResultReturned) {
            if (activity.videoView.getDuration() > 0) {
                activity.onAdShowStoppedOrFinished(activity.isVideoCompleted || activity.isVideoShownOnce);
            } else {
                activity.onAdShowStoppedOrFinished(false);
            }
        }
        if (activity.isStateUpdated) {
            activity.isStateUpdated = false;
        }
        activity.finishActivity();
        // Returning true tells MediaPlayer the error was handled, so it does not call the
        // completion listener.
        return true;
    }

}

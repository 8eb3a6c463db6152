/*
 * Restarts a finished video ad and sends its VAST replay trackers. It acts only for a video ad
 * whose view exists and is not playing. It clears isVideoCompleted, which lets the progress task
 * keep rescheduling. It then posts ReplayStartTask to the buttons handler, so the restart runs
 * later, while the replay tracker URLs are sent right away.
 */
package ee.galdetra.sdk;

import ee.galdetra.sdk.models.responseModels.subModels.VastTrackingData;

class ReplayTask implements Runnable {
    final GaldetraAdActivity activity;

    ReplayTask(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.ad != null && activity.ad.isVideoAd() && activity.videoView != null && !activity.videoView.isPlaying()) {
            activity.isVideoCompleted = false;
            activity.buttonsHandler.post(new ReplayStartTask(ReplayTask.this));
            // VAST trackers sending
            if (activity.ad != null && activity.ad.getAd() != null && activity.ad.getAd().getCreative() != null
                    && activity.ad.getAd().getCreative().getVastTrackingData() != null) {
                VastTrackingData vastTrackingData = activity.ad.getAd().getCreative().getVastTrackingData();
                if (vastTrackingData.getReplayTrackerUrls() != null && vastTrackingData.getReplayTrackerUrls().size() > 0) {
                    activity.sendReplayVastReports(vastTrackingData.getReplayTrackerUrls());
                }
            }
        }
    }
}

/*
 * Handles the skip button in the ad activity. It pauses the video and sends the VAST skip trackers
 * once per creative. It then either shows the activity's action web view or finishes the activity.
 */
package ee.galdetra.sdk;

import android.view.View;

import ee.galdetra.sdk.logging.CrashReporter;
import ee.galdetra.sdk.logging.Logger;
import ee.galdetra.sdk.models.responseModels.subModels.VastTrackingData;

class SkipClickListener implements View.OnClickListener {
    final GaldetraAdActivity activity;

    SkipClickListener(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Pausing is best effort: any Throwable is reported and the skip still goes ahead.
            if (activity.videoView != null && activity.videoView.isPlaying()) {
                activity.videoView.pause();
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }

        if(activity.ad != null && activity.ad.getAd() != null && activity.ad.getAd().getCreative() != null
                && activity.ad.getAd().getCreative().getVastTrackingData() != null){
            VastTrackingData vastTrackingData = activity.ad.getAd().getCreative().getVastTrackingData();

            // The flag is set after sending, so repeated clicks send skip trackers only once; a
            // null or empty URL list leaves it unset.
            if(!vastTrackingData.isSkipTrackerReported() && vastTrackingData.getSkipTrackerUrls() != null && vastTrackingData.getSkipTrackerUrls().size() > 0) {
                activity.sendSkipVastReports(vastTrackingData.getSkipTrackerUrls());
                activity.ad.getAd().getCreative().getVastTrackingData().setSkipTrackerReported(true);
            }
        }

        if (activity.actionIsWebView()) {
            activity.showActionWebView();
        } else {
            Logger.log("Operation not supported in this version");
            activity.finishActivity();
        }
    }
}

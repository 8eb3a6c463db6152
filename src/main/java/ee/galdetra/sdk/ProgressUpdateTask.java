/*
 * Drives the periodic update of a playing ad video. Each run redraws the donut progress, fires
 * vibration patterns whose start second has passed and sends the VAST start, quartile and progress
 * trackers. It also records progress on the activity and reveals the skip button. It shares state
 * with the activity: the video view, the progress handler, the ad's tracking flags and the done
 * counters. The loop ends when isVideoCompleted is set. Fired vibration patterns and progress
 * trackers are removed from their lists, so none of them repeats.
 */
package ee.galdetra.sdk;

import android.annotation.SuppressLint;
import android.view.View;

import ee.galdetra.sdk.models.responseModels.subModels.KeyValuePair;
import ee.galdetra.sdk.models.responseModels.subModels.VastTrackingData;
import ee.galdetra.sdk.models.responseModels.subModels.VibrationPattern;

import java.util.Iterator;
import java.util.List;

class ProgressUpdateTask implements Runnable {
    final GaldetraAdActivity activity;
    /**
     * Patterns still waiting to fire. Entries are removed through the iterator once they vibrate,
     * so the list passed in must support removal.
     */
    final List vibrationPatterns;

    ProgressUpdateTask(GaldetraAdActivity activity, List vibrationPatterns) {
        this.activity = activity;
        this.vibrationPatterns = vibrationPatterns;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        // Work happens only while the video is playing, its duration is nonzero (the divisions
        // below rely on this) and the position is short of the end; otherwise the task only
        // reschedules itself.
        if (activity.videoView.isPlaying() && activity.videoView.getDuration() != 0 && activity.videoView.getCurrentPosition() < activity.videoView.getDuration()) {
            //progress animation
            int progress = (int) (((long) activity.videoView.getCurrentPosition() * activity.donutProgress.getMax()) / activity.videoView.getDuration());
            // The position is widened to long before it is multiplied by the maximum, so the
            // product cannot overflow int. For example, 12000 ms of 30000 ms with a maximum of 100
            // gives 40.
            activity.donutProgress.setProgress(progress);

            // vibrations
            int donePercentage = (activity.videoView.getCurrentPosition() * 100) / activity.videoView.getDuration();
            // donePercentage is a whole percent, truncated down. doneSeconds turns it back into
            // seconds at 1% granularity: 42% of a 30000 ms video gives 42*30000/100000 = 12.
            int doneSeconds = (int) ((donePercentage * (activity.videoView.getDuration())) / 100000);

            if (activity.vibrator != null) {
                Iterator<VibrationPattern> iterator = vibrationPatterns.iterator();
                while (iterator.hasNext()) {
                    VibrationPattern vibrationPattern = iterator.next();
                    // A pattern fires once the elapsed seconds reach its start moment. A pattern
                    // with no step list stays in the list and is checked again on each tick.
                    if (doneSeconds >= vibrationPattern.getVibrationStartMomentInSeconds()) {
                        if (vibrationPattern.getPattern() != null) {
                            long[] pattern = new long[vibrationPattern.getPattern().size()];
                            for (int i = 0; i < vibrationPattern.getPattern().size(); i++) {
                                if (vibrationPattern.getPattern().get(i) != null) {
                                    pattern[i] = vibrationPattern.getPattern().get(i);
                                } else {
                                    pattern[i] = 0;
                                }
                            }
                            // Repeat index -1 plays the pattern once without looping. Removing it
                            // afterwards keeps it from firing on later ticks.
                            activity.vibrator.vibrate(pattern, -1);
                            iterator.remove();
                        }
                    }
                }
            }

            // VAST trackers reproducing ----------
            if (activity.ad != null && activity.ad.getAd() != null && activity.ad.getAd().getCreative() != null
                    && activity.ad.getAd().getCreative().getVastTrackingData() != null) {
                // This object belongs to the ad, so the reported flags set below carry over
                // between ticks and stop repeat sends.
                VastTrackingData vastTrackingData = activity.ad.getAd().getCreative().getVastTrackingData();
                // Start has a 0% threshold, so it is due on the first playing tick. A flag is set
                // only after its URLs are sent, so a missing or empty list is checked again on
                // every tick without sending anything.
                if (donePercentage >= 0 && !vastTrackingData.isStartTrackerReported()) {
                    if (vastTrackingData.getStartTrackerUrls() != null && vastTrackingData.getStartTrackerUrls().size() > 0) {
                        activity.sendStartVastReports(vastTrackingData.getStartTrackerUrls());
                        activity.ad.getAd().getCreative().getVastTrackingData().setStartTrackerReported(true);
                    }
                }
                // The thresholds are checked independently, so a tick that jumps past several of
                // them sends every due tracker in that tick.
                if (donePercentage >= 25 && !vastTrackingData.isFirstQuartileTrackerReported()) {
                    if (vastTrackingData.getFirstQuartileTrackerUrls() != null && vastTrackingData.getFirstQuartileTrackerUrls().size() > 0) {
                        activity.sendFirstQuartileVastReports(vastTrackingData.getFirstQuartileTrackerUrls());
                        activity.ad.getAd().getCreative().getVastTrackingData().setFirstQuartileTrackerReported(true);
                    }
                }
                if (donePercentage >= 50 && !vastTrackingData.isMidpointTrackerReported()) {
                    if (vastTrackingData.getMidpointTrackerUrls() != null && vastTrackingData.getMidpointTrackerUrls().size() > 0) {
                        activity.sendMidpointVastReports(vastTrackingData.getMidpointTrackerUrls());
                        activity.ad.getAd().getCreative().getVastTrackingData().setMidpointTrackerReported(true);
                    }
                }
                if (donePercentage >= 75 && !vastTrackingData.isThirdQuartileTrackerReported()) {
                    if (vastTrackingData.getThirdQuartileTrackerUrls() != null && vastTrackingData.getThirdQuartileTrackerUrls().size() > 0) {
                        activity.sendThirdQuartileVastReports(vastTrackingData.getThirdQuartileTrackerUrls());
                        activity.ad.getAd().getCreative().getVastTrackingData().setThirdQuartileTrackerReported(true);
                    }
                }
                // Progress offsets are compared with a time rebuilt from the truncated percentage,
                // not with the raw position. At 42% of 30000 ms this gives 12600 ms even if the
                // position is 12900.
                int milliseconds = (activity.videoView.getDuration() * donePercentage) / 100;
                if (vastTrackingData.getProgressTrackingUrls() != null && vastTrackingData.getProgressTrackingUrls().size() > 0) {
                    // A due tracker is sent and removed from the ad's list. A tracker that is not
                    // yet due is skipped with continue and checked again on the next tick.
                    Iterator<KeyValuePair<String, String>> iterator = vastTrackingData.getProgressTrackingUrls().iterator();
                    while (iterator.hasNext()) {
                        KeyValuePair<String, String> pair = iterator.next();
                        if (pair != null && pair.getFirst() != null) {
                            int start = 0;
                            // The offset is in hours:minutes:seconds.millis form. For example,
                            // 00:01:05.500 gives 60000 + 5000 + 500 = 65500 ms.
                            if (pair.getFirst().matches("[0-9]{2}:[0-9]{2}:[0-9]{2}.[0-9]{3}")) {

                                String[] splitDotValues = pair.getFirst().split("\\.");
                                String[] splitColonValues = splitDotValues[0].split(":");
                                int mSec = Integer.parseInt(splitDotValues[1]);
                                int hours = Integer.parseInt(splitColonValues[0]);
                                int min = Integer.parseInt(splitColonValues[1]);
                                int sec = Integer.parseInt(splitColonValues[2]);
                                start = hours * 1000 * 60 * 60 + min * 1000 * 60 + sec * 1000 + mSec;
                                if (milliseconds < start) {
                                    // ignore tracker if it's not the time to reproduce it
                                    continue;
                                }

                            } else if (pair.getFirst().matches("[0-9]{2}:[0-9]{2}:[0-9]{2}")) {

                                String[] splitColonValues = pair.getFirst().split(":");
                                int hours = Integer.parseInt(splitColonValues[0]);
                                int min = Integer.parseInt(splitColonValues[1]);
                                int sec = Integer.parseInt(splitColonValues[2]);
                                start = hours * 1000 * 60 * 60 + min * 1000 * 60 + sec * 1000;
                                if (milliseconds < start) {
                                    // ignore tracker if it's not the time to reproduce it
                                    continue;
                                }

                            } else if (pair.getFirst().matches("[0-9]+%")) {

                                // A percentage offset is compared with donePercentage directly, so
                                // 25% becomes due once playback reaches 25.
                                int percentage = Integer.parseInt(pair.getFirst().replace("%", ""));
                                if (donePercentage < percentage) {
                                    // ignore tracker if it's not the time to reproduce it
                                    continue;
                                }
                            } else {
                                // ignore tracker with an unknown offset format
                                continue;
                            }

                            activity.sendProgressVastReports(pair.getSecond());
                            iterator.remove();
                        }
                    }
                }
            }
            // ------- END OF VAST trackers reproducing

            if (!activity.isVideoShownOnce && activity.ad != null && activity.ad.getAd() != null) {
                // These fields record how far the first viewing got. They stop updating once
                // isVideoShownOnce is set, so replays do not overwrite them. This doneSeconds
                // comes from the raw position, unlike the local value above.
                activity.doneSeconds = activity.videoView.getCurrentPosition() / 1000;
                activity.donePercentage = donePercentage;
                activity.isStateUpdated = true;
                // showing skip button
                if (activity.ivSkip.getVisibility() != View.VISIBLE) {
                    // The skip button appears on the first tick at or past the creative's skip
                    // start percentage; a value of 30 shows it at 30% or later. Once it is
                    // visible, this check is skipped.
                    if (activity.ad.getAd().getCreative() != null
                            && activity.ad.getAd().getCreative().getSkipStartPercentage() != null
                            && activity.ad.getAd().getCreative().getSkipStartPercentage().getSkipStartPercentage() != null
                            && activity.videoView != null && activity.videoView.isPlaying()) {
                        int skipPercentage = activity.ad.getAd().getCreative().getSkipStartPercentage().getSkipStartPercentage();
                        if (skipPercentage <= donePercentage) {
                            activity.ivSkip.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // The task reschedules itself every 400 ms on the progress handler, including ticks where
        // nothing was playing, until isVideoCompleted is set.
        if (!activity.isVideoCompleted) {
            activity.progressHandler.postDelayed(this, 400);
        }
    }
}

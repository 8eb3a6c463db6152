/*
 * Reacts to mute and unmute changes from the ad's video view. It swaps the sound icon on the
 * activity and sends the creative's matching VAST mute or unmute tracker URLs. Unlike skip, these
 * reports keep no reported flag, so every toggle sends them again.
 */
package ee.galdetra.sdk;

import ee.galdetra.sdk.models.responseModels.subModels.VastTrackingData;
import ee.galdetra.sdk.views.CustomVideoView;
import ee.galdetra.sdk.utils.SoundIcons;

class VideoSoundStateListener implements CustomVideoView.VideoSoundListener {
    final GaldetraAdActivity activity;

    VideoSoundStateListener(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnmute() {
        // The icon changes even when the ad or its tracking data is missing; only the reports
        // depend on them.
        activity.ivSound.setImageDrawable(SoundIcons.unmuteIcon);

        if(activity.ad != null && activity.ad.getAd() != null && activity.ad.getAd().getCreative() != null
                && activity.ad.getAd().getCreative().getVastTrackingData() != null){
            VastTrackingData vastTrackingData = activity.ad.getAd().getCreative().getVastTrackingData();

            // A null or empty unmute list sends nothing; the same rule applies to the mute list
            // below.
            if(vastTrackingData.getUnmuteTrackerUrls() != null && vastTrackingData.getUnmuteTrackerUrls().size() > 0) {
                activity.sendUnmuteVastReports(vastTrackingData.getUnmuteTrackerUrls());
            }
        }
    }

    @Override
    public void onMute() {
        activity.ivSound.setImageDrawable(SoundIcons.muteIcon);

        if(activity.ad != null && activity.ad.getAd() != null && activity.ad.getAd().getCreative() != null
                && activity.ad.getAd().getCreative().getVastTrackingData() != null){
            VastTrackingData vastTrackingData = activity.ad.getAd().getCreative().getVastTrackingData();

            if(vastTrackingData.getMuteTrackerUrls() != null && vastTrackingData.getMuteTrackerUrls().size() > 0) {
                activity.sendMuteVastReports(vastTrackingData.getMuteTrackerUrls());
            }
        }
    }
}

/*
 * Receives the load outcome for one RewardedAd. Success wraps that ad and its ad unit id in an
 * AdHolder for the per-request listener. Failure passes the SDK code with a text prefix.
 */
package ee.galdetra.plus.admob;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ee.galdetra.plus.SdkLogger;

class RewardedLoadCallback extends RewardedAdLoadCallback {

    final RewardedVideoLoader manager;

    final AdResponseListener listener;
    final RewardedAd rewardedAd;
    /**
     * The ad unit id, stored in the holder as its placementId.
     */
    final String placementId;

    RewardedLoadCallback(RewardedVideoLoader manager, AdResponseListener listener,
                         RewardedAd rewardedAd, String placementId) {
        this.manager = manager;
        this.listener = listener;
        this.rewardedAd = rewardedAd;
        this.placementId = placementId;
    }

    @Override
    public void onRewardedAdFailedToLoad(int error) {
        SdkLogger.logErrorWithTag("AdMobRewardedVideo", "onRewardedVideoAdFailedToLoad " + error);
        // For example, code 2 becomes "FailedToLoad 2".
        listener.onError("FailedToLoad " + error);
    }

    @Override
    public void onRewardedAdLoaded() {
        SdkLogger.logDebugWithTag(false, "AdMobRewardedVideo", "onRewardedVideoAdLoaded");
        listener.onLoaded(new AdHolder(rewardedAd, placementId));
    }
}

/*
 * Turns show-time events from one rewarded ad into calls on the loader's shared AdEventCallback.
 * Each event names the ad by the holder's placementId, which the loaders set to the ad unit id, so
 * AdMobImp finds the show listener registered by showAd.
 */
package ee.galdetra.plus.admob;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import ee.galdetra.plus.SdkLogger;

class RewardedEventCallback extends RewardedAdCallback {

    final RewardedVideoLoader manager;
    final AdHolder holder;

    RewardedEventCallback(RewardedVideoLoader manager, AdHolder holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public void onRewardedAdClosed() {
        SdkLogger.logDebugWithTag(false, "AdMobRewardedVideo", "onRewardedVideoAdClosed");
        manager.callback.onClosed(holder.placementId);
    }

    @Override
    public void onRewardedAdFailedToShow(int error) {
        SdkLogger.logErrorWithTag("AdMobRewardedVideo", "onRewardedAdFailedToShow " + error);
        // For example, code 1 gives "onRewardedAdFailedToShow 1", which AdMobImp reports and
        // passes to the show listener.
        manager.callback.onShowError(holder.placementId, "onRewardedAdFailedToShow " + error);
    }

    @Override
    public void onRewardedAdOpened() {
        SdkLogger.logDebugWithTag(false, "AdMobRewardedVideo", "onRewardedVideoAdOpened");
        manager.callback.onOpened(holder.placementId);
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        SdkLogger.logDebugWithTag(false, "AdMobRewardedVideo", "onRewarded");
        // AdMobImp delivers this to the show listener as onDismissed.
        manager.callback.onRewarded(holder.placementId);
    }
}

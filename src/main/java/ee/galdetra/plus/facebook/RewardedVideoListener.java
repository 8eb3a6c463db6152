/*
 * Receives Audience Network rewarded video events for one ad. Load results go to the
 * FacebookLoadCallback, while impression, close and completion go to the manager's shared
 * AdEventCallback. The close and completion callbacks carry no Ad argument, so the banner id is
 * kept in placementId and used for each forwarded event.
 */
package ee.galdetra.plus.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ee.galdetra.plus.SdkLogger;

class RewardedVideoListener implements RewardedVideoAdListener {

	final RewardedVideoManager owner;
    final String placementId;
    final FacebookLoadCallback listener;
    final RewardedVideoAd rewardedVideoAd;

    RewardedVideoListener(RewardedVideoManager owner, String placementId, FacebookLoadCallback listener, RewardedVideoAd rewardedVideoAd) {
        this.owner = owner;
        this.placementId = placementId;
        this.listener = listener;
        this.rewardedVideoAd = rewardedVideoAd;
    }


	@Override
	public void onError(Ad ad, AdError adError) {
		// Rewarded video ad failed to load
		SdkLogger.logErrorWithTag("FacebookRewardedVideo", "onRewardedVideoAdFailedToLoad " + adError.getErrorMessage());
		// The "FailedToLoad " prefix is added only on this path, not in the interstitial listener.
		// The ad is destroyed after the error is passed on.
		listener.onError("FailedToLoad " + adError.getErrorMessage());
		rewardedVideoAd.destroy();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Rewarded video ad is loaded and ready to be displayed
		SdkLogger.logDebugWithTag(false, "FacebookRewardedVideo", "onRewardedVideoAdLoaded");
		listener.onLoaded(new LoadedAd(rewardedVideoAd));
	}

	@Override
	public void onAdClicked(Ad ad) {
		// Rewarded video ad clicked
		SdkLogger.logDebugWithTag(false, "FacebookRewardedVideo", "onRewardedVideoAdClicked");
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		// Rewarded Video ad impression
		SdkLogger.logDebugWithTag(false, "FacebookRewardedVideo", "onRewardedVideoAdLoggingImpression");
		// For rewarded video, impression logging counts as the opened event; interstitials signal
		// opening from onInterstitialDisplayed instead.
		owner.callback.onOpened(placementId);
	}

	@Override
	public void onRewardedVideoClosed() {
		// The Rewarded Video ad was closed
		SdkLogger.logDebugWithTag(false, "FacebookRewardedVideo", "onRewardedVideoAdClosed");
		owner.callback.onClosed(placementId);
	}

	@Override
	public void onRewardedVideoCompleted() {
		// Called after the video has been completed
		SdkLogger.logDebugWithTag(false, "FacebookRewardedVideo", "onRewardedVideoCompleted");
		// Completion is forwarded as onRewarded, and the relay turns it into the adapter's
		// completed notification.
		owner.callback.onRewarded(placementId);
	}
}

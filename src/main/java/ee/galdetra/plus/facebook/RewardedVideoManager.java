/*
 * Creates and loads Facebook rewarded video ads and shows a cached one. Each load builds a new ad
 * and a RewardedVideoListener that holds it and the banner id and reports back. The listeners read
 * callback to forward impression, close and completion events.
 */
package ee.galdetra.plus.facebook;

import android.content.Context;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.ShowRequest;
import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.listener.AdEventCallback;

public class RewardedVideoManager {

	/**
	 * This field is package-visible so RewardedVideoListener can forward events through it.
	 */
	AdEventCallback callback;

	RewardedVideoManager(AdEventCallback callback) {
		this.callback = callback;
	}

    void loadRewardedVideo(Context context, String bannerId, FacebookLoadCallback listener) {
        SdkLogger.logDebugWithTag(false, "FacebookRewardedVideo", "requestRewardedVideoAd");
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, bannerId);
        RewardedVideoAdListener adListener = new RewardedVideoListener(this, bannerId, listener, rewardedVideoAd);
        rewardedVideoAd.setAdListener(adListener);
        //Load the ad
        rewardedVideoAd.loadAd();
    }

	/**
	 * Shows only a rewarded ad that is loaded and not invalidated. Anything else is reported to
	 * the server and to the show callback, including a LoadedAd that wraps an interstitial, whose
	 * rewardedVideoAd is null.
	 */
	public void showRewardedVideo(LoadedAd loadedAd, ShowRequest show) {
		SdkLogger.logDebugWithTag(false, "FacebookRewardedVideo", "show");
		if (loadedAd != null && loadedAd.rewardedVideoAd != null && loadedAd.rewardedVideoAd.isAdLoaded()) {
			if (loadedAd.rewardedVideoAd.isAdInvalidated()) {
				WebServices.sendErrorReport(null, "The ad is expired.", "PLUS_SHOW_ERROR");
				if (show.callback != null) {
					show.callback.onError("The ad is expired.");
				}
				SdkLogger.logErrorWithTag("FacebookRewardedVideo", "The ad is expired.");
				return;
			}
			loadedAd.rewardedVideoAd.show();
		} else {
			WebServices.sendErrorReport(null, "The ad wasn't loaded yet.", "PLUS_SHOW_ERROR");
			if (show.callback != null) {
				show.callback.onError("The ad wasn't loaded yet.");
			}
			SdkLogger.logErrorWithTag("FacebookRewardedVideo", "The ad wasn't loaded yet.");
		}
	}
}

/*
 * Receives Audience Network interstitial events for one ad object. Load results go to the
 * FacebookLoadCallback given at load time. Display and dismiss events go to the manager's shared
 * AdEventCallback under the ad's placement id. Click and impression-logging events are only
 * logged.
 */
package ee.galdetra.plus.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ee.galdetra.plus.SdkLogger;

class InterstitialListener implements InterstitialAdListener {

	final InterstitialManager owner;
	final FacebookLoadCallback listener;
	/**
	 * This is the same ad object that was loaded: it is wrapped on success and destroyed on error.
	 */
	final InterstitialAd interstitialAd;

	InterstitialListener(InterstitialManager owner, FacebookLoadCallback listener, InterstitialAd interstitialAd) {
		this.owner = owner;
		this.listener = listener;
		this.interstitialAd = interstitialAd;
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		// InterstitialAd Impression
		SdkLogger.logDebugWithTag(false, "FacebookInterstitial", "onInterstitialOpened");
		// The placement id comes from the ad built with bannerId, so it matches the key showAd
		// used in the adapter's listeners map.
		owner.callback.onOpened(ad.getPlacementId());
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Interstitial dismissed callback
		SdkLogger.logDebugWithTag(false, "FacebookInterstitial", "onInterstitialDismissed");
		owner.callback.onClosed(ad.getPlacementId());
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// Ad error callback
		SdkLogger.logErrorWithTag("FacebookInterstitial", "onInterstitialFailedToLoad " + adError.getErrorMessage());
		// Concatenating with "" turns a null message into the text "null" instead of passing null
		// on. The ad is destroyed only after the error is reported.
		listener.onError("" + adError.getErrorMessage());
		interstitialAd.destroy();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Hand the loaded ad back to the requester
		SdkLogger.logDebugWithTag(false, "FacebookInterstitial", "onInterstitialLoaded");
		listener.onLoaded(new LoadedAd(interstitialAd));
	}

	@Override
	public void onAdClicked(Ad ad) {
		// Ad clicked callback
		SdkLogger.logDebugWithTag(false, "FacebookInterstitial", "onInterstitialClicked");
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		// Ad impression logged callback
		SdkLogger.logDebugWithTag(false, "FacebookInterstitial", "onInterstitialLoggingImpression");
	}
}

/*
 * Creates and loads Facebook interstitials and shows a cached one. Loading keeps no state here:
 * each call builds a new ad, and its InterstitialListener holds the ad and reports back. The
 * listeners read callback to forward display events.
 */
package ee.galdetra.plus.facebook;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.ShowRequest;
import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.listener.AdEventCallback;

public class InterstitialManager {

	/**
	 * This field is package-visible so InterstitialListener can forward display and dismiss events
	 * through it.
	 */
	AdEventCallback callback;

	InterstitialManager(AdEventCallback callback) {
		this.callback = callback;
	}

	void loadInterstitial(Context context, String bannerId, FacebookLoadCallback listener) {
		SdkLogger.logDebugWithTag(false, "FacebookInterstitial", "requestInterstitial");
		InterstitialAd interstitialAd = new InterstitialAd(context, bannerId);
		InterstitialAdListener adListener = new InterstitialListener(this, listener, interstitialAd);
		interstitialAd.setAdListener(adListener);
		// Load a new interstitial.
		interstitialAd.loadAd();
	}

	/**
	 * Shows only an ad that is loaded and not invalidated. An expired or unloaded ad is reported
	 * to the server and to the show callback instead. The adapter drops it from its cache in every
	 * case.
	 */
	public void showInterstitial(LoadedAd loadedAd, ShowRequest show) {
		SdkLogger.logDebugWithTag(false, "FacebookInterstitial", "show");
		if (loadedAd != null && loadedAd.interstitialAd != null && loadedAd.interstitialAd.isAdLoaded()) {
			if (loadedAd.interstitialAd.isAdInvalidated()) {
				WebServices.sendErrorReport(null, "The ad is expired.", "PLUS_SHOW_ERROR");
				if (show.callback != null) {
					show.callback.onError("The ad is expired.");
				}
				SdkLogger.logErrorWithTag("FacebookInterstitial", "The ad is expired.");
				return;
			}
			loadedAd.interstitialAd.show();
		} else {
			WebServices.sendErrorReport(null, "The ad wasn't loaded yet.", "PLUS_SHOW_ERROR");
			if (show.callback != null) {
				show.callback.onError("The ad wasn't loaded yet.");
			}
			SdkLogger.logErrorWithTag("FacebookInterstitial", "The ad wasn't loaded yet.");
		}
	}
}

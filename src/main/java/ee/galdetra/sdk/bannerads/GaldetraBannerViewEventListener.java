package ee.galdetra.sdk.bannerads;

import ee.galdetra.sdk.NoProguard;

/**
 * Banner view callbacks: one method per banner event, reported to the app.
 */
public interface GaldetraBannerViewEventListener extends NoProguard {

	/**
	 * This method is called when the banner view is hidden
	 */
	void onHideBannerView();

	/**
	 * This method is called after request for the ad was filled and request was successful
	 */
	void onRequestFilled();

	/**
	 * Called when no ad is available
	 */
	void onNoAdAvailable();

	/**
	 * Called when an error occurs, with its message
	 */
	void onError(String errorMessage);

	/**
	 * This method is triggered if the user's device has no Internet connection
	 */
	void onNoNetwork();
}

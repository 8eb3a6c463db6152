/*
 * Receives the outcome of one Facebook ad load.
 */
package ee.galdetra.plus.facebook;

public interface FacebookLoadCallback {

	void onLoaded(LoadedAd loadedAd);

	void onError(String error);
}

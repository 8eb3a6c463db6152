/*
 * Holds one loaded Facebook ad. Each constructor sets one of the two ad fields and leaves the
 * other null, and ready starts as true.
 */
package ee.galdetra.plus.facebook;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

public class LoadedAd {

	public InterstitialAd interstitialAd;
	public RewardedVideoAd rewardedVideoAd;
	public boolean ready = true;

	public LoadedAd(InterstitialAd interstitialAd) {
		this.interstitialAd = interstitialAd;
	}

	public LoadedAd(RewardedVideoAd rewardedVideoAd) {
		this.rewardedVideoAd = rewardedVideoAd;
	}
}

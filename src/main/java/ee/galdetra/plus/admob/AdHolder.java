package ee.galdetra.plus.admob;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * One loaded AdMob ad with the ad unit id it was loaded for. Each constructor fills one ad field;
 * loaded starts true, since a holder is made only when an ad has loaded.
 */
public class AdHolder {
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public UnifiedNativeAd nativeAd;
    public String placementId;
    public boolean loaded = true;

    public AdHolder(InterstitialAd interstitialAd, String placementId) {
        this.interstitialAd = interstitialAd;
        this.placementId = placementId;
    }

    public AdHolder(RewardedAd rewardedAd, String placementId) {
        this.rewardedAd = rewardedAd;
        this.placementId = placementId;
    }

    public AdHolder(UnifiedNativeAd nativeAd, String placementId) {
        this.nativeAd = nativeAd;
        this.placementId = placementId;
    }
}

// Stand-in for Google Mobile Ads' RewardItem: the reward a RewardedAd grants (never, here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}

/*
 * Keeps the activity's rewardedAdLoaded flag in step with rewarded video ad events. A load sets it
 * true. A reward, a failed load or leaving the application sets it false, and a reward also calls
 * grantReward. On load and on leaving, an open reward dialog has its list adapter notified so its
 * rows redraw.
 */
package com.garberex.android.musicstudio9;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Listener for rewarded video ads.
 */
class RewardedAdListener implements RewardedVideoAdListener {

    final MainActivity activity;

    RewardedAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        activity.rewardedAdLoaded = false;
        activity.grantReward();
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        activity.rewardedAdLoaded = false;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        activity.rewardedAdLoaded = false;
        // The null check must come first because rewardDialog can be set to null, as the licence
        // denial handler does.
        if (activity.rewardDialog != null && activity.rewardDialog.isShowing()) {
            activity.rewardAdapter.notifyDataSetChanged(); // Refresh the open list
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        activity.rewardedAdLoaded = true;
        if (activity.rewardDialog != null && activity.rewardDialog.isShowing()) {
            activity.rewardAdapter.notifyDataSetChanged(); // Refresh the open list
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }
}

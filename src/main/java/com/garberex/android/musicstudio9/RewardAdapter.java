package com.garberex.android.musicstudio9;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The ad notice's rows: each says whether a video has loaded yet, so a refresh follows the ad
 * listeners.
 */
class RewardAdapter extends ArrayAdapter<String> {
    final MainActivity activity;

    RewardAdapter(MainActivity activity, List<String> items) {
        super(activity.dialogContext, android.R.layout.simple_list_item_1, items);
        this.activity = activity;
    }

    @Override
    public String getItem(int position) {
        return super.getItem(position) + (activity.rewardedAdLoaded || activity.adLoaded ? "" : " (loading)");
    }
}

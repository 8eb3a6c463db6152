/*
 * Runs when a dialog is dismissed. If the network is connected and suppressReload is false, it
 * refreshes state with false. It then detaches the banner when the banner sits in the given view,
 * and sets a landscape orientation.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.RelativeLayout;

import garberex.android.AndroidUtils;

class DismissListener
  implements DialogInterface.OnDismissListener {
  DismissListener(MainActivity activity2, View view1) {
    activity = activity2;
    view = view1;
  }

  final MainActivity activity;
  final View view;
  @Override
  public void onDismiss(DialogInterface p1)
  {
    if (AndroidUtils.isNetworkConnected(activity))
      if (!activity.suppressReload)
        activity.refreshState(false);
    // The parent check limits removeView and hideBanner to a banner inside this view. The cast
    // requires that view to be a RelativeLayout.
    if ((activity.bannerView != null) && (activity.bannerView.getParent() == view))
    {
      ((RelativeLayout)view).removeView(activity.bannerView);
      activity.hideBanner();
    }
    // sensorLandscape picks sensor landscape, which allows both landscape directions, instead of
    // fixed landscape.
    if (activity.sensorLandscape)
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    else
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }

}

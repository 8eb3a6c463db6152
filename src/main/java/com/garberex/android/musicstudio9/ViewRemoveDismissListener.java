/*
 * Runs when a dialog is dismissed. If the network is connected and suppressReload is false, it
 * refreshes state with false. It then removes the banner from the given view and hides it, but
 * only when the banner is that view's child.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import garberex.android.AndroidUtils;

class ViewRemoveDismissListener
  implements DialogInterface.OnDismissListener
{
  ViewRemoveDismissListener(MainActivity activity2, View view1) {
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
    // The parent check keeps removeView to the case where the banner is inside this view. The cast
    // requires that view to be a RelativeLayout.
    if ((activity.bannerView != null) && (activity.bannerView.getParent() == view))
    {
      ((RelativeLayout)view).removeView(activity.bannerView);
      activity.hideBanner();
    }
  }
}

/*
 * Handles the billing helper's purchase callback when result.c() holds. If purchase.c() equals
 * activationSku, it derives a code from the stored request string, saves it, copies it to the
 * clipboard and shows it in two toasts. If purchase.c() equals skuPrefix followed by 1 to 9, it
 * stores "ok" under a key built from a stored key value and starts the download described by
 * stored preferences. All data passes through the activity's preferences and prefsEditor.
 */
package com.garberex.android.musicstudio9;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.android.vending.billing.util.IabHelper;

import garberex.android.AndroidUtils;

class ActivationPurchaseListener implements IabHelper.a_2
{
  final MainActivity activity;
  ActivationPurchaseListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.android.vending.billing.util.i purchase, com.android.vending.billing.util.g result)
  {
    // A null billingHelper makes the callback return at once, so a result that arrives after the
    // helper is cleared changes nothing.
    if (activity.billingHelper == null)
      return ;
    if (result.c())
    {
      if (purchase.c().equals(MainActivity.activationSku))
      {
        // The request string is read from the key ending in _req, and an unset request reaches
        // makeOfflineCode as an empty string; the result is stored under _act before it is shown.
        String info = activity.makeOfflineCode(activity.preferences.getString(MainActivity.prefKeyPrefix + MainActivity.activationSku + "_req", ""));
        activity.prefsEditor.putString(MainActivity.prefKeyPrefix + MainActivity.activationSku + "_act", info);
        activity.prefsEditor.commit();
        ((ClipboardManager)activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Music Studio Activation Code", info));
        AndroidUtils.showToast(activity, "Has been copied to clipboard.");
        AndroidUtils.showTitledToast(activity, "The Activation Code of your Music Studio", info, R.drawable.act_icon);
        return;
      }
      // The loop tries skuPrefix+1 through skuPrefix+9, so skuPrefix followed by 3 matches at i =
      // 2. The preference keys used below are the same whichever of the nine matches.
      for (int i = 0; i < 9; i++)
        if (purchase.c().equals(MainActivity.skuPrefix + (i + 1)))
        {
          activity.prefsEditor.putString(MainActivity.prefKeyPrefix + MainActivity.skuPrefix + "_" + activity.preferences.getString(MainActivity.prefKeyPrefix + MainActivity.skuPrefix + "_key", ""), "ok");
          activity.prefsEditor.commit();
          // The url, file, name and description come from the _utl, _file, _name and _desc keys.
          // Each is empty when unset.
          activity.startDownload(activity.preferences.getString(MainActivity.prefKeyPrefix + MainActivity.skuPrefix + "_utl", ""),
							  activity.preferences
								.getString(MainActivity.prefKeyPrefix + MainActivity.skuPrefix + "_file", ""),
							  activity.preferences
								.getString(MainActivity.prefKeyPrefix + MainActivity.skuPrefix + "_name", ""),
							  activity.preferences
								.getString(MainActivity.prefKeyPrefix + MainActivity.skuPrefix + "_desc", ""));
          break;
        }
    }
  }
}

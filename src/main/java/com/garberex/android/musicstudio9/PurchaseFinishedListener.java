/*
 * Handles the end of a purchase flow. An error, or a purchase that fails verifyPurchase, shows a
 * purchase error. activationSku and skuPrefix+1..9 purchases are handed to consume and the method
 * returns. Any other purchase updates ownedFlags for skus and saves the true flags.
 */
package com.garberex.android.musicstudio9;

import com.android.vending.billing.util.IabHelper;

class PurchaseFinishedListener implements IabHelper.c_2
{
  final MainActivity activity;

  PurchaseFinishedListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.android.vending.billing.util.g result, com.android.vending.billing.util.i purchase)
  {
    // A null billingHelper drops the callback before anything is shown or stored.
    if (activity.billingHelper == null)
      return ;
    if (result.b())
    {
      activity.showBillingMessage(activity.getString(R.string.promptPurchaseErr));
      return;
    }
    if (!activity.verifyPurchase(purchase))
    {
      activity.showBillingMessage(activity.getString(R.string.promptPurchaseErr));
      return;
    }
    if (purchase.c().equals(MainActivity.activationSku))
    {
      try
      {
        activity.billingHelper.a(purchase, activity.consumeListener);
      }
      catch (IabHelper.IabAsyncInProgressException localIabAsyncInProgressException)
      {
      }
      return;
    }
    // i runs from 0 to 8, so skuPrefix+1 through skuPrefix+9 can match. When none matches, control
    // falls through to the skus update.
    for (int i = 0; ; i++)
    {
      if (i >= 9)
        break;
      if (!purchase.c().equals(MainActivity.skuPrefix + (i + 1)))
        continue;
      try
      {
        activity.billingHelper.a(purchase, activity.consumeListener);
      }
      catch (IabHelper.IabAsyncInProgressException localIabAsyncInProgressException)
      {
      }
      return;
    }
    for (int i = 0; i < MainActivity.skus.length; i++)
    {
      // A flag is reassigned only while it is false or forceRefresh is set, and it becomes true
      // only for the bought sku. With forceRefresh, every other flag becomes false in memory.
      if (!MainActivity.ownedFlags[i] || activity.forceRefresh)
        MainActivity.ownedFlags[i] = purchase.c().equals(MainActivity.skus[i]);
    }
    // Only true flags are written, so a false set by forceRefresh does not clear a stored true.
    for (int i = 0; i < MainActivity.skus.length; i++)
    {
      if (MainActivity.ownedFlags[i])
        activity.prefsEditor.putBoolean(MainActivity.prefKeyPrefix + MainActivity.skus[i], MainActivity.ownedFlags[i]);
    }
    activity.prefsEditor.commit();
  }
}

/*
 * Handles the inventory query from the billing helper. Verified purchases of activationSku and
 * skuPrefix+1..9 are handed to consume, and prices are recorded for those nine items and for each
 * entry of skus. Ownership is updated in the shared static ownedFlags, and true flags are written
 * to preferences. Finally it sets inventoryReady and refreshes the list of an open purchase
 * dialog.
 */
package com.garberex.android.musicstudio9;

import com.android.vending.billing.util.IabHelper;

class InventoryFinishedListener implements IabHelper.e_2
{
  final MainActivity activity;

  InventoryFinishedListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.android.vending.billing.util.g result, com.android.vending.billing.util.h inventory)
  {
    if (activity.billingHelper == null)
      return ;
    // When result.b() holds, an error message is shown and the method returns. In that case no
    // flag, price or inventoryReady is changed.
    if (result.b())
    {
      activity.showBillingMessage(activity.getString(R.string.promptCheckInvErr));
      return;
    }
    com.android.vending.billing.util.i purchase = inventory.b(MainActivity.activationSku);
    if (purchase != null && activity.verifyPurchase(purchase))
      try
      {
        // An IabAsyncInProgressException is ignored, so that purchase is left unconsumed for this
        // pass. The same applies in the item loop.
        activity.billingHelper.a(purchase, activity.consumeListener);
      }
      catch (IabHelper.IabAsyncInProgressException ex)
      {
      }
    for (int i = 0; i < 9; i++)
    {
      com.android.vending.billing.util.i itemPurchase = inventory.b(MainActivity.skuPrefix + (i + 1));
      if (itemPurchase != null && activity.verifyPurchase(itemPurchase))
        try
        {
          activity.billingHelper.a(itemPurchase, activity.consumeListener);
        }
        catch (IabHelper.IabAsyncInProgressException ex)
        {
        }
      // A price found for index i goes into itemPrices[i], so that array needs at least nine
      // slots. Any exception leaves the earlier price in place.
      try
      {
        if (inventory.d(MainActivity.skuPrefix + (i + 1)))
          activity.itemPrices[i] = inventory.c(MainActivity.skuPrefix + (i + 1)).a();
      }
      catch (Exception ex)
      {
      }
    }
    for (int i = 0; i < MainActivity.skus.length; i++)
    {
      // A flag that is already true is kept unless forceRefresh is set, so ownership found once
      // survives later queries.
      if (!MainActivity.ownedFlags[i] || activity.forceRefresh)
      {
        com.android.vending.billing.util.i ownedPurchase = inventory.b(MainActivity.skus[i]);
        MainActivity.ownedFlags[i] = (ownedPurchase != null) && (activity.verifyPurchase(ownedPurchase));
      }

      if (!MainActivity.ownedFlags[i])
      {
        com.android.vending.billing.util.i skuPurchase = inventory.b(MainActivity.skus[i]);
        MainActivity.ownedFlags[i] = (skuPurchase != null) && (skuPurchase.b() == 0) && (activity.verifyPurchase(skuPurchase));
      }
      try
      {
        if (inventory.d(MainActivity.skus[i]))
          activity.productPrices[i] = inventory.c(MainActivity.skus[i]).a();
      }
      catch (Exception e2)
      {
      }
    }
    // Only true flags are written, so this method never replaces a stored true with false.
    for (int i = 0; i < MainActivity.skus.length; i++)
    {
      if (MainActivity.ownedFlags[i])
        activity.prefsEditor.putBoolean(MainActivity.prefKeyPrefix + MainActivity.skus[i], MainActivity.ownedFlags[i]);
    }
    activity.prefsEditor.commit();
    activity.inventoryReady = true;
    if ((activity.purchaseDialog != null) && (activity.purchaseDialog.isShowing()) && (activity.dialogAdapter != null))
      activity.dialogAdapter.notifyDataSetChanged();
  }
}

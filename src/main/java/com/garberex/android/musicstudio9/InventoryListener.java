/*
 * When billing setup finishes, it builds the product id list from MainActivity.skuIds plus nine
 * ids made from skuPrefix, then starts an async inventory query whose answer goes to the
 * activity's queryInventoryListener.
 */
package com.garberex.android.musicstudio9;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

import java.util.ArrayList;

class InventoryListener implements IabHelper.OnIabSetupFinishedListener {
    final MainActivity activity;

    InventoryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // billingHelper may already be null, so both checks return before it is used. A null
        // result skips the success test and goes straight to the query.
        if (activity.billingHelper == null) {
            return;
        }
        if (result != null) {
            if (!result.isSuccess()) {
                activity.showMessage(activity.getString(R.string.https_error));
                return;
            }
        }
        if (activity.billingHelper == null)
            return;
        try {
            ArrayList<String> skuList = new ArrayList<String>();
            for (int i = 0; i < MainActivity.skuIds.length; i++) {
                skuList.add(MainActivity.skuIds[i]);
            }
            // With skuPrefix p this adds p1 through p9, since i + 1 runs from 1 to 9.
            for (int i = 0; i < 9; i++) {
                skuList.add(MainActivity.skuPrefix
                        + (i + 1));
            }
            activity.billingHelper.queryInventoryAsync(true, skuList, null, activity.queryInventoryListener);
        } catch (Exception e) {
        }
    }
}

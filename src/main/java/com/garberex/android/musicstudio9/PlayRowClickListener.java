/*
 * Starts a purchase for the product of one menu row, with results going to the activity's
 * purchaseListener. index is the row position, so skus[index - 1] is the SKU; for example, row 2
 * buys skus[1].
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class PlayRowClickListener implements View.OnClickListener {
    final MainMenuAdapter adapter;
    final int index;
    PlayRowClickListener(MainMenuAdapter x, int y) {
        adapter = x;
        index = y;
    }
    @Override
    public void onClick(View view) {
        try {
            // Nothing happens when billingHelper is null, as it is after the exit handler clears
            // it.
            if (adapter.activity.billingHelper != null) {
                adapter.activity.billingHelper.launchPurchaseFlow(adapter.activity, MainActivity.skus[index - 1], 20000, adapter.activity.purchaseListener, MainActivity.purchasePayload);
            }
        }
        catch (Exception e) {
                // When the launch throws, an open purchase dialog has button -1 clicked, is then
                // cancelled, dismissed and released.
                if (adapter.activity.purchaseDialog != null && adapter.activity.purchaseDialog.isShowing()) {
                    adapter.activity.purchaseDialog.getButton(-1).performClick();
                    adapter.activity.purchaseDialog.cancel();
                    adapter.activity.purchaseDialog.dismiss();
                    adapter.activity.purchaseDialog = null;
                }
            }
    }
}

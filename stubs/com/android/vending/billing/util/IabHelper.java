// Stand-in for Play billing's helper library (IabHelper): there is no store here, so it answers
// unpaid. Setup succeeds, an inventory query gives an empty inventory, every purchase flow and
// consume ends in failure; each answer is posted to the main looper, as the service's would be.
// Only a test's own call to setPurchase puts a purchase in the inventory.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /** The setup's answer. */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** A consume's answer. */
    public interface a_2 {
        void a(i purchase, g result);
    }

    /** A purchase flow's answer. */
    public interface c_2 {
        void a(g result, i purchase);
    }

    /** An inventory query's answer. */
    public interface e_2 {
        void a(g result, h inventory);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    final h purchases = new h();
    int pending;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Posts an answer; a call is in progress until its answer has run. */
    void answer(Runnable answer) {
        pending++;
        handler.post(() -> {
            pending--;
            answer.run();
        });
    }

    public boolean isAsyncInProgress() {
        return pending > 0;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        answer(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> itemSkus, List<String> subsSkus, e_2 listener) {
        h inventory = new h();
        for (String sku : itemSkus) {
            i purchase = purchases.b(sku);
            if (purchase != null) inventory.purchases.put(sku, purchase);
        }
        answer(() -> listener.a(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, c_2 listener, String developerPayload) {
        answer(() -> listener.a(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No store here: " + sku + " is not sold."), null));
    }

    /** Consumes a purchase. */
    public void a(i purchase, a_2 listener) throws IabAsyncInProgressException {
        answer(() -> listener.a(purchase, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No store here: nothing is consumed.")));
    }

    /** The store's record of a purchase; nothing in the app calls it, only a test. */
    public void setPurchase(i purchase) {
        purchases.purchases.put(purchase.c(), purchase);
    }
}

// Stand-in for Play billing's helper library: a purchase, b() its state (0 purchased) and c() its
// SKU. The stand-in store makes none; only a test's own call gives one to IabHelper.setPurchase.
package com.android.vending.billing.util;

public class i {
    final String sku;
    final int purchaseState;
    final String developerPayload;

    public i(String sku, int purchaseState, String developerPayload) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.developerPayload = developerPayload;
    }

    public int b() {
        return purchaseState;
    }

    public String c() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}

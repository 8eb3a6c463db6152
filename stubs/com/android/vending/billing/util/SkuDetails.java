// Stand-in for Play billing's helper library: a product's store listing, a() its price. The
// stand-in store lists no product, so none is made.
package com.android.vending.billing.util;

public class SkuDetails {
    final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String a() {
        return price;
    }
}

// Stand-in for Play billing's helper library: an inventory, b(sku) the purchase of a SKU or null,
// c(sku) its listing, d(sku) whether it has one. The stand-in store answers with an empty one,
// holding only what a test's own call set.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class h {
    final Map<String, i> purchases = new HashMap<>();
    final Map<String, SkuDetails> details = new HashMap<>();

    public i b(String sku) {
        return purchases.get(sku);
    }

    public SkuDetails c(String sku) {
        return details.get(sku);
    }

    public boolean d(String sku) {
        return details.containsKey(sku);
    }
}

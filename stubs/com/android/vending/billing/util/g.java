// Stand-in for Play billing's helper library (com.android.vending.billing.util): the result of a
// billing call under the short names the app's listeners call, b() failed and c() succeeded.
package com.android.vending.billing.util;

public class g {
    final int response;
    final String message;

    g(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean b() {
        return response != IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean c() {
        return !b();
    }
}

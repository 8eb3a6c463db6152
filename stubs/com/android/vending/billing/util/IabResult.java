// Stand-in for Play billing's helper library: the result of a billing call under the readable
// names the setup listener calls; the same object as g.
package com.android.vending.billing.util;

public class IabResult extends g {
    public IabResult(int response, String message) {
        super(response, message);
    }

    public boolean isSuccess() {
        return c();
    }
}

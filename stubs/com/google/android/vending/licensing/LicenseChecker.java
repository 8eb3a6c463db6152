package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the licence server (Google Play licensing), which cannot be reached here: it
 * always refuses. checkAccess hands NOT_LICENSED to the policy and delivers the policy's verdict
 * on the main looper RESPONSE_MILLIS later, as a server's answer would arrive.
 */
public class LicenseChecker {

    /** How long the stand-in server takes to answer, on the main looper's clock. */
    public static final long RESPONSE_MILLIS = 10000;

    final Policy policy;

    final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        this.policy = policy;
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                policy.processServerResponse(Policy.NOT_LICENSED);
                if (policy.allowAccess())
                    callback.a(Policy.LICENSED);
                else
                    callback.dontAllow(Policy.NOT_LICENSED);
            }
        }, RESPONSE_MILLIS);
    }
}

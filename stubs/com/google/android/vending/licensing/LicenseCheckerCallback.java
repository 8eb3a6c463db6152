package com.google.android.vending.licensing;

/**
 * Stand-in for the licence library's callback (Google Play licensing), with the names the app
 * implements: dontAllow for a refusal, a for allow, b for an application error.
 */
public interface LicenseCheckerCallback {

    void dontAllow(int reason);

    void a(int reason);

    void b(int errorCode);
}

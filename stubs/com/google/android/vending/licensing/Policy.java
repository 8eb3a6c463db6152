package com.google.android.vending.licensing;

/**
 * Stand-in for the licence library's policy: it is told the server's answer and decides whether
 * the app may run. The answer codes are the ones the callback receives.
 */
public interface Policy {

    int LICENSED = 0x0100;

    int NOT_LICENSED = 0x0231;

    int RETRY = 0x0123;

    void processServerResponse(int response);

    boolean allowAccess();
}

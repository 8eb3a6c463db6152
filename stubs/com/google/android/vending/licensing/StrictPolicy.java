package com.google.android.vending.licensing;

/**
 * Stand-in for the licence library's strict policy: access only after the server said LICENSED.
 */
public class StrictPolicy implements Policy {

    private int lastResponse = RETRY;

    @Override
    public void processServerResponse(int response) {
        lastResponse = response;
    }

    @Override
    public boolean allowAccess() {
        return lastResponse == LICENSED;
    }
}

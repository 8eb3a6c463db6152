/*
 * Marks output as ready by setting activity.outputReady, reached through the owning callback's
 * host.
 */
package com.garberex.android.musicstudio9;

class SetFlagRunnable implements Runnable {
    final OutputSelectCallback owner;

    SetFlagRunnable(OutputSelectCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.host.activity.outputReady = true;
    }
}

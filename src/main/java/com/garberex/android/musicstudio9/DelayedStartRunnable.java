package com.garberex.android.musicstudio9;

/**
 * Runnable that performs a delayed start step while the activity is still active.
 */
class DelayedStartRunnable implements java.lang.Runnable {

    final DialogOptionClickListener owner;

    DelayedStartRunnable(DialogOptionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The runnable may fire after teardown, so it stops if the activity is finishing or its
        // main view is gone.
        if (owner.activity.isFinishing() ||
                owner.activity.isFinishing() ||
                owner.activity.mainView == null)
            return;

        // delayedStart runs only without extended access.
        if (!owner.activity.hasAccess(MainActivity.EXTENDED_ACCESS))
            owner.activity.delayedStart();
    }
}

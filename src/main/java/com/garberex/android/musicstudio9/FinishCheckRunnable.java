/*
 * Deferred check that asks for a permission when audio output is open but the permission tied to
 * MainActivity.requestCode is missing. It does nothing once the activity is finishing.
 */
package com.garberex.android.musicstudio9;

class FinishCheckRunnable implements Runnable {

    final MainActivity activity;

    FinishCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.music.outputOpen
                && !activity.hasPermission(MainActivity.requestCode)) {
            activity.requestPermission();
        }
    }

}

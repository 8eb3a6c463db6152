package com.garberex.android.musicstudio9;

import app.util.io.SystemUtils;
import garberex.music.Music;

/** Restarts the music engine after the delay when it is active. */
class ResumePlaybackTask implements Runnable {

    final DelayedResumeRunnable owner;

    ResumePlaybackTask(DelayedResumeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        /* verify the activity is not finishing and the engine is active */
        if (owner.activity.isFinishing()) return;
        if (owner.activity.isFinishing()) return;
        // Returns early when the engine is inactive. A restart happens only in transport states 1
        // or 2.
        if (!owner.activity.music.running) return;

        /* only in transport states 1 and 2 */
        if ((owner.activity.music.outputDriver == 1) || (owner.activity.music.outputDriver == 2)) {

            Music music = owner.activity.music;
            /* stop, wait briefly and restart the engine unless the flag is set */
            if (!music.useOpenSL) {
                music.stopPlayback();
                // Sleeps 250 ms on the thread running this task, which is the looper thread the
                // delaying Handler was created on.
                SystemUtils.sleep(250);
                owner.activity.music.startPlayback();
            }
        }
    }
}

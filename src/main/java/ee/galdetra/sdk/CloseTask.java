/*
 * Logs the close and then finishes the ad activity when run.
 */
package ee.galdetra.sdk;

import ee.galdetra.sdk.logger.Logger;

class CloseTask implements Runnable {
    final GaldetraAdActivity activity;

    CloseTask(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.log("onClosed");
        activity.finishActivity();
    }
}

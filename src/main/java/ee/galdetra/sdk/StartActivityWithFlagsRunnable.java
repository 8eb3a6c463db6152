/*
 * Starts the intent from the given context in a new task when run.
 */
package ee.galdetra.sdk;

import android.content.Context;
import android.content.Intent;

class StartActivityWithFlagsRunnable implements Runnable {
    final GaldetraAd ad;
    final Intent intent;
    final Context context;

    StartActivityWithFlagsRunnable(GaldetraAd ad, Intent intent, Context context) {
        this.ad = ad;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        // setFlags replaces any flags already on the intent, leaving only FLAG_ACTIVITY_NEW_TASK,
        // which a non-Activity context needs to start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

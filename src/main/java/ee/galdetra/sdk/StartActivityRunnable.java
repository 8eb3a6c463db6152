/*
 * Starts the given intent from the given context when run, so an activity launch can be posted as
 * a Runnable.
 */
package ee.galdetra.sdk;

import android.content.Context;
import android.content.Intent;

class StartActivityRunnable implements Runnable {
    final GaldetraAd ad;
    final Context context;
    final Intent intent;

    StartActivityRunnable(GaldetraAd ad, Context context, Intent intent) {
        this.ad = ad;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}

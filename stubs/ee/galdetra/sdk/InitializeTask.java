// Stand-in for the ad SDK's missing class InitializeTask: with no ad server to register with, it
// only starts the advertising-id fetch.
package ee.galdetra.sdk;

import android.content.Context;

import ee.galdetra.sdk.direct.AdIdStarter;

class InitializeTask implements Runnable {
    final Context context;
    final GaldetraConfiguration config;
    final String queueKey;

    InitializeTask(Context context, GaldetraConfiguration config, String queueKey) {
        this.context = context;
        this.config = config;
        this.queueKey = queueKey;
    }

    @Override
    public void run() {
        AdIdStarter.fetchAdIdIfNeeded(context);
    }
}

/*
 * A HandlerThread that builds its Handler on the first post, so the thread must be started before
 * posting, because getLooper returns null until then.
 */
package ee.galdetra.sdk.direct;

import android.os.Handler;
import android.os.HandlerThread;

public class LazyHandlerThread extends HandlerThread {

    private Handler handler;

    public LazyHandlerThread(String name) {
        super(name);
    }

    /**
     * Synchronized so that concurrent posters create only one Handler.
     */
    private synchronized void ensureHandler() {

        if (handler == null)
            handler = new Handler(getLooper());
    }

    public void post(Runnable runnable) {

        ensureHandler();
        handler.post(runnable);
    }
}

// Stand-in for the ad SDK's missing class CrashHandler: the crash report is dropped and the crash
// handed on to the handler it replaced.
package ee.galdetra.sdk;

import android.content.Context;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    final Context context;
    final Thread.UncaughtExceptionHandler previous;

    CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}

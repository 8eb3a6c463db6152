package ee.galdetra.plus;

import android.app.Activity;

/**
 * Runs SDK work on the activity's UI thread: at once when already there, else posted to it.
 */
class UiThreadRunner {
    static void run(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}

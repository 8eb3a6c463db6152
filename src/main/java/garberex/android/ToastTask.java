/*
 * Runnable that shows a toast with the given text and a duration such as Toast.LENGTH_SHORT, built
 * on the application context; it must run on the UI thread.
 */
package garberex.android;

import android.app.Activity;
import android.widget.Toast;

final class ToastTask implements Runnable {
    final Activity activity;
    final String message;
    final int duration;

    ToastTask(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getApplicationContext(), this.message, this.duration).show();
    }
}

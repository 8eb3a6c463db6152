/*
 * Restarts the progress bar's animations at the end of each animation while the bar's
 * shouldAnimate check holds, which keeps the loop going.
 */
package ee.galdetra.sdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ProgressAnimatorListener extends AnimatorListenerAdapter {
    ProgressAnimatorListener(DilatingDotsProgressBar bar) {
        this.bar = bar;
    }
    final DilatingDotsProgressBar bar;

    @Override
    public void onAnimationEnd(Animator animation) {
        if (bar.shouldAnimate()) {
            bar.startAnimations();
        }
    }
}

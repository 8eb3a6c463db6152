/*
 * Applies each frame's animated value as the color of one dot drawable; the value is cast to
 * Integer, so the animator must produce Integer values or the cast throws.
 */
package ee.galdetra.sdk.views;

import android.animation.ValueAnimator;

class ProgressColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    ProgressColorUpdateListener(DilatingDotsProgressBar bar, DilatingDotDrawable drawable) {
        this.bar = bar;
        this.drawable = drawable;
    }

    final DilatingDotsProgressBar bar;
    final DilatingDotDrawable drawable;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.setColor((Integer) animation.getAnimatedValue());
    }
}

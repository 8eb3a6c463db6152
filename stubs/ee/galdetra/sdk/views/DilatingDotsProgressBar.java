// Stand-in for the ad SDK's missing class DilatingDotsProgressBar: the player's loading view,
// shown and hidden without animation.
package ee.galdetra.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DilatingDotsProgressBar extends View {
    long mStartTime = -1;
    boolean mIsRunning;
    boolean mDismissed;

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNow() {
        mDismissed = false;
        post(new ShowProgressRunnable(this));
    }

    public void hideNow() {
        mDismissed = true;
        post(new HideProgressRunnable(this));
    }

    void startAnimations() {
        mIsRunning = true;
    }

    void stopAnimations() {
    }

    boolean shouldAnimate() {
        return false;
    }
}

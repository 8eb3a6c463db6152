// Stand-in for the ad SDK's missing class RateStarView: a rating view that stays empty.
package ee.galdetra.sdk.nativeads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RateStarView extends View {
    public RateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

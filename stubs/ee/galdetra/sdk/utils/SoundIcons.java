// Stand-in for the ad SDK's missing class SoundIcons: plain placeholders, green for sound on,
// red for muted.
package ee.galdetra.sdk.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class SoundIcons {
    public static final Drawable unmuteIcon = new ColorDrawable(0xFF2E7D32);
    public static final Drawable muteIcon = new ColorDrawable(0xFFC62828);
}

// Stand-in for the ad SDK's missing class DilatingDotDrawable: one coloured dot.
package ee.galdetra.sdk.views;

import android.graphics.drawable.GradientDrawable;

public class DilatingDotDrawable extends GradientDrawable {
}

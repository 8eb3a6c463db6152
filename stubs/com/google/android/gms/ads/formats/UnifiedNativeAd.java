// Stand-in for Google Mobile Ads' UnifiedNativeAd: the members the mediation SDK binds; the
// stand-in loader never hands one out.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract Bundle getExtras();

    public abstract boolean recordImpression(Bundle extras);

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

// Stand-in for AppBrain's banner view: there is no ad server here, so an ad request answers no
// fill; the empty banner hides itself and tells its listener, posted to the main looper.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {
    private i listener;

    public AppBrainBanner(Context context) {
        super(context);
    }

    public void setBannerListener(i listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            setVisibility(GONE);
            if (listener != null) {
                listener.a(false);
            }
        });
    }
}

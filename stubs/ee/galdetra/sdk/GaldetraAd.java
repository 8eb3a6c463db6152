// Stand-in for the ad SDK's missing class GaldetraAd: an ad handed to a request listener.
// The stand-in engine never fills a request, so no caller gets one; showing one opens
// GaldetraAdActivity, which finishes at once.
package ee.galdetra.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import ee.galdetra.sdk.direct.DirectAdDispatcher;
import ee.galdetra.sdk.suggestions.AdCandidate;

public class GaldetraAd implements NoProguard {
    String zoneId;
    GaldetraAdRequestOptions requestOptions;
    private AdCandidate ad;
    private long cacheTime;
    private String videoFilePath;

    /** The ad's id is the id of the suggestion it holds. */
    public String getId() {
        return ad == null ? null : ad.getSuggestionId();
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public AdCandidate getAd() {
        return ad;
    }

    public void setAd(AdCandidate ad) {
        this.ad = ad;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setRequestOptions(GaldetraAdRequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    /** Cta types 1 and 3 are video creatives, 2 a web view. */
    public boolean isVideoAd() {
        return ad != null && ad.getCreative() != null && ad.getCreative().getCtaType() != null
                && ad.getCreative().getCtaType() != 2;
    }

    public void closeDialog(ProgressDialog dialog) {
        if (dialog != null) {
            GaldetraCore.mainHandler.post(new DismissDialogRunnable(this, dialog));
        }
    }

    public void show(Context context, GaldetraShowOptions options, GaldetraAdShowListener listener) {
        showAd(context, options, listener);
    }

    void showAd(Context context, GaldetraShowOptions options, GaldetraAdShowListener listener) {
        DirectAdDispatcher.getInstance().subscribeShowCallbacks(zoneId, listener);
        Intent intent = new Intent(context, GaldetraAdActivity.class);
        if (context instanceof Activity) {
            GaldetraCore.mainHandler.post(new StartActivityRunnable(this, context, intent));
        } else {
            GaldetraCore.mainHandler.post(new StartActivityWithFlagsRunnable(this, intent, context));
        }
    }
}

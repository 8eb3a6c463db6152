/*
 * Requests and shows Galdetra full-screen ads, and turns the SDK's show and reward events into
 * zone-id calls on an AdEventCallback. requestAd builds request options from the zone's cache
 * setting, asks Galdetra for an ad and reports one success path or one of four error paths to
 * adCallback. showAd builds show options from the zone and forwards open and close events.
 * Completed rewards are forwarded by the reward listener that the constructor registers with
 * Galdetra.
 */
package ee.galdetra.plus.imp.galdetra;

import android.content.Context;

import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.listener.AdEventCallback;
import ee.galdetra.plus.model.ZoneModel;
import ee.galdetra.sdk.Galdetra;
import ee.galdetra.sdk.GaldetraAd;
import ee.galdetra.sdk.GaldetraAdRequestListener;
import ee.galdetra.sdk.GaldetraAdRequestOptions;
import ee.galdetra.sdk.GaldetraAdShowListener;
import ee.galdetra.sdk.GaldetraShowOptions;

/**
 * Wraps Galdetra full-screen ads and is used for both rewarded videos and interstitials.
 */
public class GaldetraRewardedVideo {

    /**
     * Receives opened, closed and rewarded events, keyed by zone id, for every ad shown through
     * this instance.
     */
    private AdEventCallback rewardListener;

    public GaldetraRewardedVideo(AdEventCallback listener) {
        this.rewardListener = listener;
        // Registered in the constructor, so rewards are routed before any ad is shown.
        registerRewardListener();
    }

    void requestAd(final Context context, final String zoneId, final ZoneModel zone, final AdResponseCallback adCallback) {
        SdkLogger.logDebugWithTag(false, "GaldetraRewardedVideo", "request");
        GaldetraAdRequestOptions options;
        // Without a zone the SDK's default request options are used; otherwise only the zone's
        // cache flag is passed.
        if (zone == null) {
            options = new GaldetraAdRequestOptions();
        } else {
            options = new GaldetraAdRequestOptions(zone.getOptions().cache);
        }

        Galdetra.requestAd(context, zoneId, options, new GaldetraAdRequestListener() {
            @Override
            public void onNoAdAvailable() {
                SdkLogger.logErrorWithTag("GaldetraRewardedVideo", "onNoAdAvailable");
                adCallback.onError("no ad");
            }

            @Override
            public void onNoNetwork() {
                SdkLogger.logErrorWithTag("GaldetraRewardedVideo", "onNoNetwork");
                adCallback.onError("mo network");
            }

            @Override
            public void onAdAvailable(GaldetraAd galdetraAd) {
                SdkLogger.logDebugWithTag(false, "GaldetraRewardedVideo", "onAdAvailable");
                GaldetraAdResponse adResponse = new GaldetraAdResponse(galdetraAd);
                // Only this path is a success; each of the other four SDK outcomes ends in
                // adCallback.onError.
                adCallback.onSuccess(adResponse);
            }

            @Override
            public void onError(String s) {
                SdkLogger.logErrorWithTag("GaldetraRewardedVideo", "onError " + s);
                adCallback.onError(s);
            }

            @Override
            public void onExpiring(GaldetraAd galdetraAd) {
                SdkLogger.logErrorWithTag("GaldetraRewardedVideo", "onExpiring");
                // An ad reported as expiring is passed on as an error rather than as a result.
                adCallback.onError("expire");
            }
        });
    }

    public void showAd(final Context context, final GaldetraAdResponse adResponse, ZoneModel zone) {
        SdkLogger.logDebugWithTag(false, "GaldetraRewardedVideo", "show");

        // A default ZoneModel supplies the four show options when the request carries no zone.
        if (zone == null) {
            zone = new ZoneModel();
        }

        GaldetraShowOptions options = new GaldetraShowOptions();
        options.setImmersiveMode(zone.getOptions().immersive);
        options.setBackDisabled(zone.getOptions().backDisabled);
        options.setRotationMode(zone.getOptions().rotationMode);
        options.setShowDialog(zone.getOptions().showDialog);

        // Open and close are forwarded with the ad's own zone id, which GaldetraImp uses to look up
        // the show listener.
        adResponse.ad.show(context, options, new GaldetraAdShowListener() {
            @Override
            public void onOpened(GaldetraAd galdetraAd) {
                rewardListener.onOpened(galdetraAd.getZoneId());
            }

            @Override
            public void onClosed(GaldetraAd galdetraAd) {
                rewardListener.onClosed(galdetraAd.getZoneId());
            }
        });
    }

    public void registerRewardListener() {
        Galdetra.setRewardListener((galdetraAd, b) -> {
            onReward(galdetraAd, b);
        });
    }

    private void onReward(GaldetraAd galdetraAd, boolean completed) {
        // Only completed views are forwarded; an incomplete view produces no call at all.
        if (completed) {
            rewardListener.onRewarded(galdetraAd.getZoneId());
        }
    }
}

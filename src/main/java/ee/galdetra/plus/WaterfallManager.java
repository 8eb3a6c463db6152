/*
 * Runs ad requests for a placement as a timed waterfall across ad networks. request asks
 * StateManager whether to start a run or deliver a ready ad. runWaterfall clears old responses,
 * records the start time, arms a timeout and picks a path from WaterfallStore's mode. In waterfall
 * mode, tickWaterfall asks the network for the current step; after that zone's gap time, checkTtl
 * moves to the next step unless a response is already recorded. Network results return through
 * onAdNetworkResponse and onAdNetworkError. The holder's callback is cleared after its first
 * onSuccess or onError, so it fires at most once.
 */
package ee.galdetra.plus;

import android.app.Activity;
import android.os.Handler;

import ee.galdetra.plus.admob.AdMobImp;
import ee.galdetra.plus.adnetwork.chartboost.ChartBoostManager;
import ee.galdetra.plus.facebook.FacebookAdapter;
import ee.galdetra.plus.adnetwork.unity.UnityAdsManager;
import ee.galdetra.plus.imp.galdetra.GaldetraImp;
import ee.galdetra.plus.model.AdNetworkEnum;
import ee.galdetra.plus.model.AdTypeEnum;
import ee.galdetra.plus.model.WaterfallModel;
import ee.galdetra.plus.model.ZoneModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterfallManager {
    /**
     * new Handler() binds to the looper of the thread that first calls getInstance, so that thread
     * must have a looper, such as the main thread; every timer below runs there.
     */
    private final Handler handler = new Handler();

    // The pending timeout of each placement's latest run.
    private final Map<String, Runnable> timeouts = new HashMap<>();

    private static WaterfallManager instance;

    public static WaterfallManager getInstance() {
        if (instance == null) {
            SdkLogger.logDebugWithTag(false, "WaterfallManager", "make instance");
            instance = new WaterfallManager();
        }
        return instance;
    }

    public void request(Activity activity, BannerHolder holder) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "request");
        // newRequest decides for each placement; any result other than the two cases here does
        // nothing, and no callback fires for that call.
        switch (StateManager.getInstance().newRequest(holder.placementId)) {
            case SEND_REQUEST:
                runWaterfall(activity, holder);
                break;
            case IS_READY:
                deliverResponse(holder);
                break;
        }
    }

    private void runWaterfall(Activity activity, BannerHolder holder) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "run waterFall");
        // Responses from an earlier run are cleared first, so checkTtl sees only this run's
        // answers.
        ResponseManager.getInstance().clear(holder.placementId);
        // The timestamp must be set before any network answers, because checkPrimaryGap measures
        // elapsed time from it.
        markRequestStart(holder);
        startTimeoutTimer(holder);

        // getWaterfallMode also starts a new fetch, but the choice uses the waterfall known right
        // now. NONE (an empty zone list) fails at once. GALDETRA (no waterfall known) asks the SDK
        // network with holder.zone left as it is.
        switch (WaterfallStore.getInstance().getWaterfallMode(holder.placementId)) {
            case NONE:
                deliverError(holder, "No ad available");
                break;
            case GALDETRA:
                sdkNetworkRequest(activity, holder);
                break;
            case WATERFALL:
                tickWaterfall(activity, holder);
                break;
        }
    }

    private void tickWaterfall(Activity activity, BannerHolder holder) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "waterFall tick");
        // A missing or empty waterfall gives null here, and the request then falls back to the SDK
        // network without scheduling a next step.
        ZoneModel zone = WaterfallStore.getInstance().getZoneModel(holder.placementId, StateManager.getInstance().getStep(holder.placementId));
        if (zone == null) {
            sdkNetworkRequest(activity, holder);
            SdkLogger.logErrorWithTag("WaterfallManager", "zone Model is null");
            return;
        }
        switch (zone.getName()) {
            case GALDETRA:
                // Only the GALDETRA zone is handed over on the holder. The other networks get the
                // zone id.
                holder.zone = zone;
                sdkNetworkRequest(activity, holder);
                break;
            case AD_MOB:
                adMobRequest(activity, holder, zone.getZoneId());
                break;
            case FACEBOOK:
                facebookRequest(activity, holder, zone.getZoneId());
                break;
            case UNITY_ADS:
                unityAdsRequest(activity, holder, zone.getZoneId());
                break;
            case CHART_BOOST:
                chartBoostRequest(activity, holder, zone.getZoneId());
                break;
            case UNKNOWN:
                // An unknown network gets no request, but the timer below still runs, so the
                // waterfall moves on after the gap.
                SdkLogger.logErrorWithTag("WaterfallManager", "UNKNOWN AD Network");
                break;
        }
        // the next step of the waterfall starts after this zone's gap time
        startTimer(activity, holder, zone.getGapTime());
    }

    private void checkTtl(Activity activity, BannerHolder holder) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "check Ttl");
        // Once any network has answered for this placement, the waterfall stops moving to further
        // steps.
        if (ResponseManager.getInstance().isAvailable(holder.placementId)) {
            return;
        }
        // When incrementStep returns false the stepping stops, and no further networks are asked
        // in this run.
        if (StateManager.getInstance().incrementStep(holder.placementId)) {
            tickWaterfall(activity, holder);
        }
    }

    private void startTimeoutTimer(BannerHolder holder) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "start timeout timer");
        // Cancelling the placement's previous timeout keeps an old run's timer from failing a new
        // run.
        Runnable previous = timeouts.remove(holder.placementId);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        Runnable timeout = () -> onTimeout(holder);
        timeouts.put(holder.placementId, timeout);
        // The delay is the waterfall's timeout, or 10000 ms when that is unknown or below 2000.
        handler.postDelayed(timeout, WaterfallStore.getInstance().getTimeout(holder.placementId));
        WaterfallStore.getInstance().getTimeout(holder.placementId);
    }

    private void startTimer(Activity activity, BannerHolder holder, long time) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "start timer");
        // Example: a zone with a gap time of 1500 is followed 1500 ms later by checkTtl, which
        // asks the next zone only if nothing has answered.
        handler.postDelayed(() -> recheckTtl(activity, holder), time);
    }

    private void recheckTtl(Activity activity, BannerHolder holder) {
        checkTtl(activity, holder);
    }

    private void deliverResponse(BannerHolder holder) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "deliver response");
        // The placement is marked delivered even when there is no callback, so a later timeout
        // sees this and does nothing.
        StateManager.getInstance().setDelivered(holder.placementId);
        AdResponseListener callback = holder.callback;
        if (callback != null) {
            callback.onSuccess();
        }
        // Clearing the callback makes later deliveries, such as a delayed finishRequest, skip
        // onSuccess.
        holder.callback = null;
    }

    private void finishRequest(BannerHolder holder) {
        deliverResponse(holder);
    }

    private void clearState(BannerHolder holder) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "clear state");
        ResponseManager.getInstance().clear(holder.placementId);

        StateManager.getInstance().setFinished(holder.placementId);
    }

    private void deliverError(BannerHolder holder, String message) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "deliver error " + message);
        // clearState marks the placement finished, so onAdNetworkResponse drops answers that
        // arrive after an error or a timeout.
        clearState(holder);
        ReportManager.getInstance().onFailedToLoad(holder.placementId);
        AdResponseListener callback = holder.callback;
        if (callback != null) {
            callback.onError(message);
            holder.callback = null;
        }
    }

    private void onTimeout(BannerHolder holder) {
        checkTimeout(holder);
    }

    private void checkTimeout(BannerHolder holder) {
        if (!StateManager.getInstance().isFinished(holder.placementId) && !StateManager.getInstance().isDelivered(holder.placementId)) {
            deliverError(holder, "Time out");
        }
    }

    private void markRequestStart(BannerHolder holder) {
        long requestTime = System.currentTimeMillis();
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "start request " + requestTime);
        holder.timestamp = requestTime;
    }

    void onAdNetworkResponse(BannerHolder holder, AdNetworkEnum name) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "ad network response");
        // A standard banner is delivered on the first answer and finished at once, with no expiry
        // or primary-gap checks.
        if (holder.adType == AdTypeEnum.STANDARD_BANNER) {
            deliverResponse(holder);
            clearState(holder);
            return;
        }
        if (StateManager.getInstance().isFinished(holder.placementId)) {
            SdkLogger.logDebugWithTag(false, "WaterfallManager", "request expired");
            return;
        }
        ResponseManager.getInstance().putAvailableAdNetwork(holder.placementId, holder.adType, name);
        checkPrimaryGap(holder, name);
    }

    // delivers at once if the first network of the waterfall answered or its gap time is over,
    // otherwise waits for the rest of the primary gap time
    private void checkPrimaryGap(BannerHolder holder, AdNetworkEnum name) {
        WaterfallModel model = WaterfallStore.getInstance().getWaterfall(holder.placementId);
        // getWaterfall reads only memory; when no model is there, the answer is delivered at once.
        if (model == null) {
            deliverResponse(holder);
            return;
        }
        if (model.getWaterfall().size() == 0) {
            return;
        }
        ZoneModel firstOne = model.getWaterfall().get(0);
        if (firstOne.getName() == name) {
            deliverResponse(holder);
            return;
        }
        long delta = System.currentTimeMillis() - holder.timestamp;
        if (delta > model.getPrimaryGapTime()) {
            deliverResponse(holder);
            return;
        }

        // Example: with a primary gap of 3000 ms, an answer from a later network 1200 ms after the
        // start waits 1800 ms more. If the first network answers in the meantime it delivers at
        // once, and this delayed call then finds no callback.
        handler.postDelayed(() -> finishRequest(holder), model.getPrimaryGapTime() - delta);
    }

    void onAdNetworkError(BannerHolder holder, String message) {
        SdkLogger.logErrorWithTag("WaterfallManager", "ad network error " + message);
        // Each error adds one to the placement's count, and the run fails when the count reaches
        // the number of zones. Example: with three zones the run fails on the third error; with no
        // zone list the size is 0, so the first error fails it.
        int errorCount = ResponseManager.getInstance().incrementErrorCount(holder.placementId);
        List<ZoneModel> zones = WaterfallStore.getInstance().getZones(holder.placementId);
        int zoneSize = 0;
        if (zones != null) {
            zoneSize = zones.size();
        }
        if (errorCount >= zoneSize) {
            deliverError(holder, "All ad networks returned the error");
        }
    }

    private void sdkNetworkRequest(Activity activity, BannerHolder holder) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "acmeads request");
        // The SDK network gets the whole holder, whose zone was set in tickWaterfall or left as it
        // was. Each request method passes a new listener bound to this manager and the holder.
        GaldetraImp.getInstance(activity.getApplication()).requestAd(activity, holder, new NativeBannerListener(this, holder));
    }

    private void adMobRequest(Activity activity, BannerHolder holder, String zoneId) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "adMob request");
        AdMobImp.getInstance(activity.getApplication()).requestAd(activity, holder, zoneId, new InterstitialListener(this, holder));
    }

    private void facebookRequest(Activity activity, BannerHolder holder, String zoneId) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "facebook request");
        FacebookAdapter.getInstance(activity.getApplication()).requestAd(activity, holder, zoneId, new BannerAdListener(this, holder));
    }

    private void unityAdsRequest(Activity activity, BannerHolder holder, String zoneId) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "unityAds request");
        UnityAdsManager.getInstance(activity.getApplication()).requestAd(holder, zoneId, new RewardedVideoListener(this, holder));
    }

    private void chartBoostRequest(Activity activity, BannerHolder holder, String zoneId) {
        SdkLogger.logDebugWithTag(false, "WaterfallManager", "chartBoost request");
        ChartBoostManager.getInstance(activity).requestAd(holder, zoneId, new ShowAdListener(this, holder));
    }
}

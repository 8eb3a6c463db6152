/*
 * Shows a loaded ad for a placement by walking that placement's stored waterfall of zones. show
 * first asks ResponseManager whether any network is ready. showWaterfall then tries the zones in
 * order through tryAdNetwork, and the first zone whose network is marked available gets its
 * adapter's showAd call followed by ReportManager.onWin, which builds and sends the report. A
 * successful show, or any error, ends in clearState, which removes the placement's ready networks
 * and marks it finished in StateManager. Errors also go to the server and, once, to the request's
 * listener.
 */
package ee.galdetra.plus;

import android.app.Activity;

import ee.galdetra.plus.admob.AdMobImp;
import ee.galdetra.plus.adnetworks.chartboost.ChartBoostImp;
import ee.galdetra.plus.facebook.FacebookAdapter;
import ee.galdetra.plus.adnetworks.unityads.UnityAdsImp;
import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.imp.galdetra.GaldetraImp;
import ee.galdetra.plus.model.AdNetworkEnum;
import ee.galdetra.plus.model.AvailableAds;
import ee.galdetra.plus.model.ZoneModel;

import java.util.List;

import static ee.galdetra.plus.SdkLogger.logDebugWithTag;
import static ee.galdetra.plus.SdkLogger.logErrorWithTag;

public class ShowManager {

    private static ShowManager instance = null;

    public static ShowManager getInstance() {
        if (instance == null) {
            logDebugWithTag(false, "ShowManager", "make instance");
            instance = new ShowManager();
        }
        return instance;
    }


    public void show(Activity activity, ShowRequest request) {
        logDebugWithTag(false, "ShowManager", "show");
        // Availability means at least one network was put for this placement. Failing here clears
        // state and reports the error.
        if (!ResponseManager.getInstance().isAvailable(request.placementId)) {
            deliverError(request, "Ad is not ready");
            return;
        }
        showWaterfall(activity, request);

    }

    /**
     * Returns true only when the zone's network has an entry in the placement's available ads and
     * its show was started. availableAds is non-null here because show already passed isAvailable.
     */
    private boolean tryAdNetwork(Activity activity, ShowRequest request, ZoneModel zone) {
        logDebugWithTag(false, "ShowManager", "find available ad network");
        AvailableAds availableAds = ResponseManager.getInstance().getAvailableAds(request.placementId);
        switch (zone.getName()) {
            case GALDETRA:
                // Only the Galdetra branch sets currentZone on the request.
                request.currentZone = zone;
                return showGaldetra(activity, request, availableAds);
            case AD_MOB:
                return showAdMob(activity, request, zone, availableAds);
            case CHART_BOOST:
                return showChartBoost(activity, request, zone, availableAds);
            case UNITY_ADS:
                return showUnityAds(activity, request, zone, availableAds);
            case FACEBOOK:
                return showFacebook(activity, request, zone, availableAds);
            // UNKNOWN and any name without a case leave the switch and return false, so the
            // waterfall moves on to the next zone.
            case UNKNOWN:
                logErrorWithTag("ShowManager", "UNKNOWN AD Network");

        }
        return false;
    }

    private boolean showChartBoost(Activity activity, ShowRequest request, ZoneModel zone, AvailableAds availableAds) {
        logDebugWithTag(false, "ShowManager", "show ChartBoost");
        // Only the presence of the key is checked, not its Boolean value. The adapter's showAd
        // runs before the win is reported, and onWin also builds and sends the placement's report.
        if (availableAds.availableAdNetwork.get(AdNetworkEnum.CHART_BOOST) != null) {
            ChartBoostImp.getInstance(activity).showAd(activity, request, zone.getZoneId(),availableAds.adType);
            ReportManager.getInstance().onWin(request.placementId, AdNetworkEnum.CHART_BOOST);
            return true;
        }
        return false;
    }

    private boolean showUnityAds(Activity activity, ShowRequest request, ZoneModel zone, AvailableAds availableAds) {
        logDebugWithTag(false, "ShowManager", "show unityAds");
        if (availableAds.availableAdNetwork.get(AdNetworkEnum.UNITY_ADS) != null) {
            UnityAdsImp.getInstance(activity.getApplication()).showAd(activity, request, zone.getZoneId(), availableAds.adType);
            ReportManager.getInstance().onWin(request.placementId,AdNetworkEnum.UNITY_ADS);
            return true;
        }
        return false;
    }


    private boolean showAdMob(Activity activity, ShowRequest request, ZoneModel zone, AvailableAds availableAds) {
        logDebugWithTag(false, "ShowManager", "show AdMob");
        if (availableAds.availableAdNetwork.get(AdNetworkEnum.AD_MOB) != null) {
            AdMobImp.getInstance(activity.getApplication()).showAd(activity, request, zone.getZoneId(), availableAds.adType);
            ReportManager.getInstance().onWin(request.placementId, AdNetworkEnum.AD_MOB);
            return true;
        }
        return false;
    }

    private boolean showFacebook(Activity activity, ShowRequest request, ZoneModel zone, AvailableAds availableAds) {
        logDebugWithTag(false, "ShowManager", "show Facebook");
        if (availableAds.availableAdNetwork.get(AdNetworkEnum.FACEBOOK) != null) {
            // Unlike the other adapters, the Facebook adapter's showAd is not given the activity.
            FacebookAdapter.getInstance(activity.getApplication()).showAd(request, zone.getZoneId(), availableAds.adType);
            ReportManager.getInstance().onWin(request.placementId, AdNetworkEnum.FACEBOOK);
            return true;
        }
        return false;
    }

    private boolean showGaldetra(Activity activity, ShowRequest request, AvailableAds availableAds) {
        logDebugWithTag(false, "ShowManager", "show galdetra");
        if (availableAds.availableAdNetwork.get(AdNetworkEnum.GALDETRA) != null) {
            // No zone id is passed here; the request carries currentZone instead, set just before
            // this call in tryAdNetwork.
            GaldetraImp.getInstance(activity.getApplication()).showAd(activity, request, availableAds.adType);
            ReportManager.getInstance().onWin(request.placementId, AdNetworkEnum.GALDETRA);
            return true;
        }
        return false;
    }

    private void showWaterfall(Activity activity, ShowRequest request) {
        logDebugWithTag(false, "ShowManager", "show waterFall");

        List<ZoneModel> zones = WaterfallStore.getInstance().getZones(request.placementId);
        // With no stored zones, Galdetra is tried directly. Its result is ignored, state is cleared
        // either way, and no error reaches the callback.
        if (zones == null) {
            showGaldetra(activity, request, ResponseManager.getInstance().getAvailableAds(request.placementId));
            clearState(request);
            return;
        }
        if (zones.size() == 0) {
            deliverError(request, "can't find ad network in new waterfall");
            return;
        }
        // Zones are tried in stored order, and the first network that shows stops the loop. For
        // example, with zones [AD_MOB, GALDETRA] and only GALDETRA available, AdMob returns false
        // and Galdetra is shown.
        for (int i = 0; i < zones.size(); i++) {
            if (tryAdNetwork(activity, request, zones.get(i))) {
                // Clearing after a show removes the placement's available networks, so another
                // show needs a fresh load.
                clearState(request);
                return;
            }
        }
        deliverError(request, "can't find ad network in new waterfall");
    }

    /**
     * Clears state, sends a server error report with a null first argument and the PLUS_SHOW_ERROR
     * tag, then notifies the listener. Nulling the callback keeps a later error on the same
     * request from firing it again.
     */
    private void deliverError(ShowRequest request, String message) {
        logDebugWithTag(false, "ShowManager", "deliver error " + message);
        clearState(request);
        WebServices.sendErrorReport(null,message,"PLUS_SHOW_ERROR");
        if (request.callback != null) {
            request.callback.onError(message);
            request.callback = null;
        }
    }

    /**
     * Drops the placement's available ads and error count, then marks the placement finished in
     * StateManager.
     */
    private void clearState(ShowRequest request) {
        logDebugWithTag(false, "ShowManager", "clear state");
        ResponseManager.getInstance().clear(request.placementId);
        StateManager.getInstance().setFinished(request.placementId);
    }
}

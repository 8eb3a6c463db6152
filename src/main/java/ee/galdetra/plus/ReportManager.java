/*
 * Tracks per-network timing and outcome records for each placement and turns them into one
 * waterfall report per show attempt. onNewRequest starts a record, onResponse and onError complete
 * it, and onWin marks the network that showed. onWin and onFailedToLoad both end in makeReport,
 * which takes out the records of the five known networks, copies them into report entries and
 * sends them under the request id of the placement's stored waterfall. The shared state is the
 * record map, reached through one lazily created instance.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.model.AdNetworkEnum;
import ee.galdetra.plus.model.ReportModel;
import ee.galdetra.plus.model.WaterfallModel;
import ee.galdetra.plus.model.WaterfallReportModel;

import java.util.HashMap;
import java.util.Random;

import static ee.galdetra.plus.SdkLogger.logDebugWithTag;

public class ReportManager {

    private static ReportManager instance = null;

    /**
     * Lazily creates the single shared instance on first call, so every caller sees the same
     * record map.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            logDebugWithTag(false, "ReportManager", "make instance");
            instance = new ReportManager();
        }
        return instance;
    }

    private Random random;
    /**
     * Records are keyed by placementId followed by the network's enum name. For example, "home"
     * and AD_MOB give "homeAD_MOB", so each placement and network pair holds at most one record at
     * a time.
     */
    private HashMap<String, RequestRecord> requestTimers;


    private ReportManager() {
        requestTimers = new HashMap<>();
        random = new Random();
    }

    public void onNewRequest(String placementId, AdNetworkEnum adNetwork) {
        logDebugWithTag(false, "ReportManager", "new request " + adNetwork.name());
        RequestRecord record = new RequestRecord();
        record.start();
        // A new request replaces any earlier record under the same key, which restarts its timer
        // and resets its flags.
        requestTimers.put(placementId + adNetwork.name(), record);
    }

    public void onResponse(String placementId, AdNetworkEnum adNetwork) {
        logDebugWithTag(false, "ReportManager", "response " + adNetwork.name());
        RequestRecord record = requestTimers.get(placementId + adNetwork.name());
        // A response with no prior onNewRequest is ignored, so no fill and no response time are
        // recorded.
        if (record == null) return;
        record.markFilled();
    }


    public void onError(String placementId, AdNetworkEnum adNetwork, String message) {
        logDebugWithTag(false, "ReportManager", adNetwork.name() + " error " + message);
        RequestRecord record = requestTimers.get(placementId + adNetwork.name());
        // Errors are kept even without a started request. Such a record has startTime 0, so
        // markError stores a response time of 0.
        if (record == null) {
            record = new RequestRecord();
            requestTimers.put(placementId + adNetwork.name(), record);
        }
        record.markError(message);
    }

    public void onWin(String placementId, AdNetworkEnum adNetwork) {
        logDebugWithTag(false, "ReportManager", "win" + adNetwork.name());
        RequestRecord record = requestTimers.get(placementId + adNetwork.name());
        // A win with no tracked request still gets a fresh record, so the winning network appears
        // in the report with responseTime -1 and isFilled false.
        if (record == null) {
            logDebugWithTag(false, "ReportManager", "request time is null");
            record = new RequestRecord();
            requestTimers.put(placementId + adNetwork.name(), record);
        }
        record.markWin();
        makeReport(placementId);
    }

    public void onFailedToLoad(String placementId) {
        logDebugWithTag(false, "ReportManager", "failedToLoad");
        makeReport(placementId);
    }

    private void bindAdNetworkData(String placementId, AdNetworkEnum adNetwork, ReportModel report) {
        logDebugWithTag(false, "ReportManager", "bind ad network data: " + adNetwork.name());
        // Removing the record means each one is reported at most once, even if the send is later
        // dropped. A network with no record adds no entry to the waterfall.
        RequestRecord requestRecord = requestTimers.remove(placementId + adNetwork.name());
        if (requestRecord == null) return;
        WaterfallReportModel model = new WaterfallReportModel();
        model.adNetwork = adNetwork;
        model.responseTime = requestRecord.responseTime;
        model.isFilled = requestRecord.isFilled;
        model.isWin = requestRecord.isWin;
        model.message = requestRecord.message;
        report.waterfall.add(model);

    }

    private void sendReport(String placementId, ReportModel report) {
        logDebugWithTag(false, "ReportManager", "send report");
        WaterfallModel model = WaterfallStore.getInstance().getWaterfall(placementId);
        // Without a stored waterfall there is no request id, and the report is discarded;
        // makeReport has already removed the records by this point.
        if (model == null) return;
        WebServices.sendReport(model.getRequestId(),report);
    }

    private void makeReport(String placementId) {
        logDebugWithTag(false, "ReportManager", "make report");
        ReportModel reportModel = new ReportModel(random.nextInt());
        // Networks are bound in this fixed order, which sets the order of the entries in the
        // report's waterfall list.
        bindAdNetworkData(placementId, AdNetworkEnum.GALDETRA, reportModel);
        bindAdNetworkData(placementId, AdNetworkEnum.CHART_BOOST, reportModel);
        bindAdNetworkData(placementId, AdNetworkEnum.AD_MOB, reportModel);
        bindAdNetworkData(placementId, AdNetworkEnum.UNITY_ADS, reportModel);
        bindAdNetworkData(placementId, AdNetworkEnum.FACEBOOK, reportModel);
        sendReport(placementId, reportModel);
    }

}

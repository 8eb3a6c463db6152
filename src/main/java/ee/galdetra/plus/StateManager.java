/*
 * Keeps a waterfall state per placement id in a singleton map. newRequest decides whether a load
 * should start, is already running, or can be served from ResponseManager. incrementStep walks
 * through the placement's zones from WaterfallStore until the last one, or until the state is
 * delivered or finished. An unknown placement reads as both finished and delivered, while getStep
 * needs an existing entry.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.model.RequestStateEnum;
import ee.galdetra.plus.model.WaterfallState;

import java.util.HashMap;

public class StateManager {
    private static StateManager instance;
    private StateManager(){}

    /**
     * Entries are added only by newRequest and never removed here.
     */
    private HashMap<String, WaterfallState> states = new HashMap<>();

    public static StateManager getInstance() {
        if (instance == null) {
            SdkLogger.logDebugWithTag(false, "StateManager", "make instance");
            instance = new StateManager();
        }
        return instance;
    }
    void setDelivered(String placementId) {
        SdkLogger.logDebugWithTag(false, "StateManager", "set delivered");
        WaterfallState waterFallState = states.get(placementId);
        // Unknown placements are ignored, so a call before any newRequest has no effect.
        if (waterFallState == null) return;
        waterFallState.state = RequestStateEnum.DELIVERED;
    }
    public void setFinished(String placementId) {
        SdkLogger.logDebugWithTag(false, "StateManager", "set finished");
        WaterfallState waterFallState = states.get(placementId);
        if (waterFallState == null) return;
        waterFallState.state = RequestStateEnum.FINISHED;
    }
    boolean isFinished(String placementId) {
        WaterfallState waterFallState = states.get(placementId);
        // No entry counts as finished, and isDelivered also returns true, so an unrequested
        // placement passes both checks.
        if (waterFallState == null) return true;

        return waterFallState.state == RequestStateEnum.FINISHED;
    }
    boolean isDelivered(String placementId) {
        WaterfallState waterFallState = states.get(placementId);
        if (waterFallState == null) return true;
        return waterFallState.state == RequestStateEnum.DELIVERED;

    }
    boolean incrementStep(String placementId) {
        SdkLogger.logDebugWithTag(false, "StateManager", "inc state");
        WaterfallState waterFallState = states.get(placementId);
        if (waterFallState == null) return false;
        // Advances only while active and another zone remains: with 3 zones, steps 0 and 1 move
        // on, and step 2 returns false.
        if (waterFallState.state != RequestStateEnum.FINISHED
                && waterFallState.state != RequestStateEnum.DELIVERED
                && waterFallState.step < WaterfallStore.getInstance().getZones(placementId).size() - 1) {
            waterFallState.step++;
        } else {
            return false;
        }
        return true;
    }
    int getStep(String placementId) {
        // Throws NullPointerException for a placement never seen by newRequest.
        return  states.get(placementId).step;
    }
    RequestStateEnum newRequest(String placementId) {
        SdkLogger.logDebugWithTag(false, "StateManager", "new request");
        WaterfallState waterFallState = states.get(placementId);
        if (waterFallState == null) {
            SdkLogger.logDebugWithTag(false, "StateManager", "waterFallState is null -> new request");

            // Stored as IN_REQUEST but reported as SEND_REQUEST, so only this caller starts
            // loading.
            states.put(placementId, new WaterfallState(RequestStateEnum.IN_REQUEST));
            return RequestStateEnum.SEND_REQUEST;
        }
        if (waterFallState.state == RequestStateEnum.IN_REQUEST) {
            SdkLogger.logDebugWithTag(false, "StateManager", "waterFallState is in request");
            return  RequestStateEnum.IN_REQUEST;

        } else if (ResponseManager.getInstance().isAvailable(placementId)) {
            SdkLogger.logDebugWithTag(false, "StateManager", "responseManager is available");
            return RequestStateEnum.IS_READY;
        }
        SdkLogger.logDebugWithTag(false, "StateManager", "new request");

        // Otherwise the waterfall restarts at the first zone, whatever its previous state.
        waterFallState.state = RequestStateEnum.IN_REQUEST;
        waterFallState.step = 0;
        return RequestStateEnum.SEND_REQUEST;
    }
}

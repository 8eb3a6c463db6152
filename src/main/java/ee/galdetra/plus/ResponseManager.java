/*
 * Keeps, per placement, which ad networks have an ad ready and how many load errors occurred, in
 * one lazily created shared instance. Loading code puts networks and increments errors, and
 * ShowManager checks availability, reads the entry and finally calls clear. Both maps are keyed by
 * placementId and are reset together.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.model.AdNetworkEnum;
import ee.galdetra.plus.model.AdTypeEnum;
import ee.galdetra.plus.model.AvailableAds;

import java.util.HashMap;

import static ee.galdetra.plus.SdkLogger.logDebugWithTag;

public class ResponseManager {
    private static ResponseManager instance = null;
    public static ResponseManager getInstance() {
        if (instance == null){
            logDebugWithTag(false, "ResponseManager", "make instance");
            instance = new ResponseManager();
        }
        return instance;
    }

    private HashMap<String, AvailableAds> availableAds;
    private HashMap<String, Integer> errorCounts;


    private ResponseManager(){
        availableAds = new HashMap<>();
        errorCounts = new HashMap<>();
    }

    boolean isAvailable(String placementId){
        logDebugWithTag(false, "ResponseManager", "is available? "+placementId);
        // A placement counts as available only when it has an entry whose network map is not
        // empty.
        AvailableAds availableAds = this.availableAds.get(placementId);
        if(availableAds == null) return false;
        return availableAds.availableAdNetwork.size() > 0;
    }

    AvailableAds getAvailableAds(String placementId){
         return availableAds.get(placementId) ;
    }

    void putAvailableAdNetwork(String placementId, AdTypeEnum adType, AdNetworkEnum adNetwork){
        logDebugWithTag(false, "ResponseManager", "put " + adNetwork.name());
        AvailableAds ads = availableAds.get(placementId);
        if(ads == null) {
            // The first network put for a placement creates the entry with this adType. Later
            // calls only add networks, so the first adType is kept.
            availableAds.put(placementId, new AvailableAds(adType, adNetwork));
            return;
        }
        // A network that is put again just overwrites its own entry, so repeats do not add
        // duplicates.
        ads.availableAdNetwork.put(adNetwork, true);

    }
    Integer incrementErrorCount(String placementId){
        logDebugWithTag(false, "ResponseManager", "put error " + placementId);
        Integer errorCount = errorCounts.get(placementId);
        // Counts start at zero, so the first error stores and returns 1, and a stored 2 becomes 3.
        if (errorCount == null) errorCount = 0;
        errorCounts.put(placementId, errorCount + 1);
        return errorCount + 1;
    }

    public void clear(String placementId){
        logDebugWithTag(false, "ResponseManager", "clear");
        // Both maps are cleared together, which resets the placement's availability and its error
        // count.
        availableAds.remove(placementId);
        errorCounts.remove(placementId);
    }



}

/*
 * Records which networks can serve one ad type. The constructor marks one network true, and the
 * map can take more entries later.
 */
package ee.galdetra.plus.model;

import java.util.HashMap;

public class AvailableAds {
    public AdTypeEnum adType;
    public HashMap<AdNetworkEnum, Boolean> availableAdNetwork = new HashMap<>();

    public AvailableAds(AdTypeEnum adType, AdNetworkEnum adNetworkEnum) {
        this.adType = adType;
        this.availableAdNetwork.put(adNetworkEnum, true);
    }
}

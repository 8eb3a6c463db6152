// Stand-in for the ad SDK's missing class AdInfo: the advertising id and its tracking flag.
package ee.galdetra.sdk.models.requestModels.userExtraInfo;

public class AdInfo {
    private final String advertisingId;
    private final boolean limitAdTrackingEnabled;

    public AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
        this.advertisingId = advertisingId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean getLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}

// Stand-in for the ad SDK's missing class SdkConfig: the engine's settings, kept in memory.
package ee.galdetra.sdk;

import android.content.Context;

public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    private Context context;
    private boolean consent;
    private boolean privacyMode;
    private String userId;
    private String galdetraUserId;
    private String advertisingId;
    private boolean limitAdTrackingEnabled;

    public static SdkConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Ready once initialised. */
    public boolean isReady() {
        return context != null;
    }

    public void setConsent(boolean consent) {
        this.consent = consent;
    }

    public void setPrivacyMode(boolean privacyMode) {
        this.privacyMode = privacyMode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGaldetraUserId(String galdetraUserId) {
        this.galdetraUserId = galdetraUserId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setLimitAdTrackingEnabled(boolean limitAdTrackingEnabled) {
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }
}

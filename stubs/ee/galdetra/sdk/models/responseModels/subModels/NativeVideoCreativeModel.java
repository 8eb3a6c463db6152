// Stand-in for the ad SDK's missing class NativeVideoCreativeModel.
package ee.galdetra.sdk.models.responseModels.subModels;

public class NativeVideoCreativeModel {
    private String callToActionUrl;
    private String callToActionText;
    private boolean supported;

    public String getCallToActionUrl() {
        return callToActionUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public boolean isSupported() {
        return supported;
    }
}

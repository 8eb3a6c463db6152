// Stand-in for the ad SDK's missing class NativeBannerCreativeModel.
package ee.galdetra.sdk.models.responseModels.subModels;

public class NativeBannerCreativeModel {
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

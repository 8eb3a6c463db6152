// Stand-in for the ad SDK's missing creative model of a direct ad.
package ee.galdetra.sdk.models.responseModels.subModels;

public class DirectCreativeModel {
    private Integer ctaType;
    private String ctaUrl;
    private VastTrackingData vastTrackingData;
    private SkipStart skipStartPercentage;

    public Integer getCtaType() {
        return ctaType;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public VastTrackingData getVastTrackingData() {
        return vastTrackingData;
    }

    public SkipStart getSkipStartPercentage() {
        return skipStartPercentage;
    }

    public static class SkipStart {
        private Integer skipStartPercentage;

        public Integer getSkipStartPercentage() {
            return skipStartPercentage;
        }
    }
}

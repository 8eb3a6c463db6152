// Stand-in for the ad SDK's missing class GaldetraNativeBanner: the fields of a native banner ad.
package ee.galdetra.sdk.nativeads;

public class GaldetraNativeBanner {
    public String adId;
    public String title;
    public String description;
    public String callToActionText;
    public String iconUrl;
    public String portraitImageUrl;
    public String landscapeImageUrl;
}

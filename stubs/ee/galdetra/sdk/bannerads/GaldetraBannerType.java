// Stand-in for the ad SDK's missing class GaldetraBannerType.
package ee.galdetra.sdk.bannerads;

public enum GaldetraBannerType {
    BANNER_320x50, BANNER_320x100, BANNER_250x250, BANNER_300x250
}

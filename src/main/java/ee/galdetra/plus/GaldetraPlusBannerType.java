package ee.galdetra.plus;

/**
 * A public type of the SDK, marked by AdObject; the size appears only in each constant name.
 */
public enum GaldetraPlusBannerType implements AdObject {
    BANNER_320x50,
    BANNER_320x100,
    BANNER_250x250,
    BANNER_300x250,
    BANNER_468x60,
    BANNER_728x90,
}

/*
 * Kinds of ad placement, with UNKNOWN as a catch-all value.
 */
package ee.galdetra.plus.model;

public enum AdTypeEnum {
    REWARDED_VIDEO,
    INTERSTITIAL,
    NATIVE_BANNER,
    STANDARD_BANNER,
    UNKNOWN,
}

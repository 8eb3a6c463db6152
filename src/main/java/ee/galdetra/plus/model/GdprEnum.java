/*
 * Location and user-consent states, with UNKNOWN as a fallback value.
 */
package ee.galdetra.plus.model;

public enum GdprEnum {
    UNKNOWN_LOCATION,
    OUTSIDE_EU,
    UNKNOWN_USER_CONSENT,
    USER_APPROVED,
    USER_DECLINE,
    UNKNOWN,
}

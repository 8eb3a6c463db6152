// Stand-in for the ad SDK's missing class AdEvent: the VAST player's events.
package ee.galdetra.sdk.vast;

public enum AdEvent {
    LOADED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, PAUSED, RESUMED, ALL_ADS_COMPLETED
}

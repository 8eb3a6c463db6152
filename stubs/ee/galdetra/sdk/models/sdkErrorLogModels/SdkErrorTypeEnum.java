// Stand-in for the ad SDK's missing class SdkErrorTypeEnum.
package ee.galdetra.sdk.models.sdkErrorLogModels;

public enum SdkErrorTypeEnum {
    GALDETRA_BANNER, GALDETRA_VIDEO, GALDETRA_VAST
}

// Stand-in for the ad SDK's missing class ImageLoadOptions.
package ee.galdetra.sdk.networkcacheutils;

public class ImageLoadOptions {
    InitialReplacementType initialReplacementType;
    BitmapDecodingMethod bitmapDecodingMethod;

    public enum InitialReplacementType { HIDE_IMAGE_VIEW }

    public enum BitmapDecodingMethod { HIGHEST_CONFIG_LOW_MEMORY }

    public void setInitialReplacementType(InitialReplacementType type) {
        initialReplacementType = type;
    }

    public void setBitmapDecodingMethod(BitmapDecodingMethod method) {
        bitmapDecodingMethod = method;
    }
}

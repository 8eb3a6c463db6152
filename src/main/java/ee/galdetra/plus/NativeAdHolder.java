/*
 * Public wrapper around one NativeBannerViewManager that is passed between facade calls.
 */
package ee.galdetra.plus;

public class NativeAdHolder implements AdObject {
    public NativeBannerViewManager view;

    public NativeAdHolder(NativeBannerViewManager view) {
        this.view = view;
    }
}

package ee.galdetra.plus;

/**
 * Callbacks for showing an ad, passed on to GaldetraPlusController.showAd.
 */
public interface InterstitialListener2 extends AdObject {
    void onDismissed();

    void onClicked();

    void onDisplayed();

    void onError(String error);
}

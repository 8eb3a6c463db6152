package ee.galdetra.plus;

/**
 * Callbacks for showing an ad, passed on to AdController.showAd.
 */
public interface AdDisplayListener extends AdObject {
    void onDismissed();

    void onClicked();

    void onDisplayed();

    void onError(String error);
}

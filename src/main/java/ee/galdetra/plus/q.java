package ee.galdetra.plus;

/**
 * The show listener under the name an app calls it by: b() for onClicked, c() for onDismissed,
 * d() for onDisplayed, and onError. Being an InterstitialListener2, it is handed to the SDK as it
 * is.
 */
public interface q extends InterstitialListener2 {
    void b();

    void c();

    void d();

    @Override
    default void onClicked() {
        b();
    }

    @Override
    default void onDismissed() {
        c();
    }

    @Override
    default void onDisplayed() {
        d();
    }
}

package ee.galdetra.plus;

/**
 * The load listener under the name an app calls it by: a() for a loaded ad, a(String) for an
 * error. Being an AdResponseListener, it is handed to the SDK as it is.
 */
public interface p extends AdResponseListener {
    void a();

    void a(String error);

    @Override
    default void onSuccess() {
        a();
    }

    @Override
    default void onError(String error) {
        a(error);
    }
}

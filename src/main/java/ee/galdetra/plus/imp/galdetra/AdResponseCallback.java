package ee.galdetra.plus.imp.galdetra;

/**
 * The outcome of one Galdetra load: the response, or an error message.
 */
public interface AdResponseCallback {
    void onSuccess(GaldetraAdResponse response);

    void onError(String error);
}

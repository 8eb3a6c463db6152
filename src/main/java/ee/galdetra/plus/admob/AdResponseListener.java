package ee.galdetra.plus.admob;

/**
 * The outcome of one AdMob load: the loaded ad, or an error message.
 */
public interface AdResponseListener {
    void onLoaded(AdHolder holder);

    void onError(String error);
}

// Stand-in for the ad SDK's missing class GaldetraAdRequestListener: the answers to an ad request.
package ee.galdetra.sdk;

public abstract class GaldetraAdRequestListener implements NoProguard {

    public abstract void onAdAvailable(GaldetraAd ad);

    public abstract void onNoAdAvailable();

    public abstract void onNoNetwork();

    public abstract void onError(String message);

    public abstract void onExpiring(GaldetraAd ad);
}

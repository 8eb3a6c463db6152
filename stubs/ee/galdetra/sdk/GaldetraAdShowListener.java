// Stand-in for the ad SDK's missing class GaldetraAdShowListener: the events of a shown ad.
package ee.galdetra.sdk;

public abstract class GaldetraAdShowListener implements NoProguard {

    public abstract void onOpened(GaldetraAd ad);

    public abstract void onClosed(GaldetraAd ad);
}

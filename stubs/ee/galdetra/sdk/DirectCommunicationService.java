// Stand-in for the ad SDK's missing class DirectCommunicationService: where DirectAdDispatcher
// delivers direct-ad events on the main thread.
package ee.galdetra.sdk;

public abstract class DirectCommunicationService {

    public abstract boolean needsDirectAdCaching();

    public abstract void subscribeDirectAdRequestCallbacks(String zoneId, GaldetraAdRequestListener listener);

    public abstract void subscribeDirectAdShowCallbacks(String zoneId, GaldetraAdShowListener listener);

    public abstract void setDirectAdRewardCallback(GaldetraRewardListener listener);

    public abstract void removeZoneListenerAfterDirectAdShowingWasCalled(String zoneId);

    public abstract void onDirectAdAvailable(String zoneId, GaldetraAd ad);

    public abstract void onDirectNoAdAvailable(String zoneId);

    public abstract void onDirectError(String zoneId, String message);

    public abstract void onDirectAdExpiring(String zoneId, GaldetraAd ad);

    public abstract void onDirectAdOpened(String adId, GaldetraAd ad);

    public abstract void onDirectAdClosed(String adId, GaldetraAd ad);

    public abstract void onDirectAdShowFinished(String zoneId, GaldetraAd ad, boolean completed);
}

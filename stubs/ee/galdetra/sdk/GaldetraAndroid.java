// Stand-in for the ad SDK's missing class GaldetraAndroid: hands each direct-ad event to the
// listener subscribed for its zone.
package ee.galdetra.sdk;

import java.util.HashMap;
import java.util.Map;

class GaldetraAndroid extends DirectCommunicationService {
    private final Map<String, GaldetraAdRequestListener> requestListeners = new HashMap<>();
    private final Map<String, GaldetraAdShowListener> showListeners = new HashMap<>();
    private GaldetraRewardListener rewardListener;

    @Override
    public boolean needsDirectAdCaching() {
        return true;
    }

    @Override
    public synchronized void subscribeDirectAdRequestCallbacks(String zoneId, GaldetraAdRequestListener listener) {
        requestListeners.put(zoneId, listener);
    }

    @Override
    public synchronized void subscribeDirectAdShowCallbacks(String zoneId, GaldetraAdShowListener listener) {
        showListeners.put(zoneId, listener);
    }

    @Override
    public void setDirectAdRewardCallback(GaldetraRewardListener listener) {
        rewardListener = listener;
    }

    @Override
    public synchronized void removeZoneListenerAfterDirectAdShowingWasCalled(String zoneId) {
        requestListeners.remove(zoneId);
    }

    private synchronized GaldetraAdRequestListener requestListener(String zoneId) {
        return requestListeners.get(zoneId);
    }

    private synchronized GaldetraAdShowListener showListener(GaldetraAd ad) {
        return showListeners.get(ad.getZoneId());
    }

    @Override
    public void onDirectAdAvailable(String zoneId, GaldetraAd ad) {
        GaldetraAdRequestListener listener = requestListener(zoneId);
        if (listener != null) listener.onAdAvailable(ad);
    }

    @Override
    public void onDirectNoAdAvailable(String zoneId) {
        GaldetraAdRequestListener listener = requestListener(zoneId);
        if (listener != null) listener.onNoAdAvailable();
    }

    @Override
    public void onDirectError(String zoneId, String message) {
        GaldetraAdRequestListener listener = requestListener(zoneId);
        if (listener != null) listener.onError(message);
    }

    @Override
    public void onDirectAdExpiring(String zoneId, GaldetraAd ad) {
        GaldetraAdRequestListener listener = requestListener(zoneId);
        if (listener != null) listener.onExpiring(ad);
    }

    @Override
    public void onDirectAdOpened(String adId, GaldetraAd ad) {
        GaldetraAdShowListener listener = showListener(ad);
        if (listener != null) listener.onOpened(ad);
    }

    @Override
    public void onDirectAdClosed(String adId, GaldetraAd ad) {
        GaldetraAdShowListener listener = showListener(ad);
        if (listener != null) listener.onClosed(ad);
    }

    @Override
    public void onDirectAdShowFinished(String zoneId, GaldetraAd ad, boolean completed) {
        if (rewardListener != null) rewardListener.onAdShowFinished(ad, completed);
    }
}

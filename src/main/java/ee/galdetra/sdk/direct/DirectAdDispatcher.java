package ee.galdetra.sdk.direct;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ee.galdetra.sdk.DirectCommunicationService;
import ee.galdetra.sdk.GaldetraAd;
import ee.galdetra.sdk.GaldetraAdRequestListener;
import ee.galdetra.sdk.GaldetraAdShowListener;
import ee.galdetra.sdk.GaldetraInjector;
import ee.galdetra.sdk.GaldetraRewardListener;
import ee.galdetra.sdk.logging.Logger;

import java.util.concurrent.Semaphore;

/**
 * This is an internal core class for dispatching Direct Ad API's calls on the main thread
 */
public final class DirectAdDispatcher {

    /**
     * Guards creation only. Once the instance exists, the outer null check skips it.
     */
    private static final Semaphore initLock = new Semaphore(1);
    private static DirectAdDispatcher instance;

    /**
     * May be null; every task and subscribe method checks it before use.
     */
    final DirectCommunicationService directService;

    private final Handler mainHandler;

    private DirectAdDispatcher() {
        this.directService = new GaldetraInjector().getDirectCommunicationService();
        // All posted tasks run on the main looper, in the order they were posted.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static DirectAdDispatcher getInstance() {

        if (instance == null) {
            initLock.acquireUninterruptibly();
            // The second check stops two racing callers from both constructing an instance.
            if (instance == null)
                instance = new DirectAdDispatcher();
            initLock.release();
        }
        return instance;
    }

    /**
     * This method is internal and needed for dispatching
     * onDirectAdClosed(adId, ad)
     * event to the direct communication service
     */
    public void postAdClosed(Context context, GaldetraAd ad) {

        // The context is not used. The event is only queued, so it runs after this method returns.
        mainHandler.post(new DirectAdClosedTask(this, ad));
    }

    /**
     * This method is internal and needed for dispatching
     * onDirectAdShowFinished(zoneId, ad, completed)
     * event to the direct communication service
     */
    public void postAdShowFinished(Context context, GaldetraAd ad, boolean completed) {

        Logger.debug("notifyOnAdShowFinished");

        // Runs later on the main thread; the caching choice is made then, not at posting time.
        mainHandler.post(new DirectAdShowFinishedTask(this, ad, completed));
    }

    /**
     * This method is internal and needed for dispatching
     * onDirectAdOpened(adId, ad)
     * event to the direct communication service
     */
    public void postAdOpened(GaldetraAd ad) {

        mainHandler.post(new DirectAdOpenedTask(this, ad));
    }

    /**
     * Set reward calback for Direct Ad
     *
     * @param listener is a GaldetraRewardListener callback
     */
    public void setRewardListener(GaldetraRewardListener listener) {

        // Unlike the post methods, this runs at once on the caller's thread.
        if (directService != null)
            directService.setDirectAdRewardCallback(listener);
    }

    /**
     * This method is internal and needed for removing zone listeners
     * after Direct Ad showing was called
     *
     * @param zoneId is the zone identifier to remove subscriptions to
     */
    public void postRemoveZoneListener(String zoneId) {

        // Queued behind any events already posted, so earlier callbacks still reach the zone
        // listener.
        mainHandler.post(new ZoneListenerRemovalTask(this, zoneId));
    }

    /**
     * This method is internal and needed for dispatching
     * onDirectAdAvailable(zoneId, ad)
     * event to the direct communication service
     */
    public void postAdAvailable(String zoneId, GaldetraAd ad) {

        mainHandler.post(new DirectAdAvailableTask(this, ad, zoneId));
    }

    /**
     * Method for subscribing for Direct Ad
     * callbacks related to the request
     *
     * @param zoneId is the zone which will be requested
     * @param requestCallback is a GaldetraAdRequestListener with event callbacks for related zone ID
     */
    public void subscribeRequestCallbacks(String zoneId, GaldetraAdRequestListener requestCallback) {

        // Runs at once on the caller's thread; without a direct service the listener is not
        // stored.
        if (directService != null)
            directService.subscribeDirectAdRequestCallbacks(zoneId, requestCallback);
    }

    /**
     * Method for subscribing for Direct Ad
     * callbacks related to the showing process
     *
     * @param zoneId is the zone which will used for showing
     * @param showCallback is a GaldetraAdShowListener with event callbacks for related zone ID
     */
    public void subscribeShowCallbacks(String zoneId, GaldetraAdShowListener showCallback) {

        if (directService != null)
            directService.subscribeDirectAdShowCallbacks(zoneId, showCallback);
    }

    /**
     * This method is internal and needed for dispatching
     * onDirectError(zoneId, errorMessage)
     * event to the direct communication service
     */
    public void postError(String zoneId, String errorMessage) {

        mainHandler.post(new DirectErrorTask(this, zoneId, errorMessage));
    }

    /**
     * This method is internal and needed for dispatching
     * onDirectNoAdAvailable(zoneId)
     * event to the direct communication service
     */
    public void postNoAdAvailable(String zoneId) {

        mainHandler.post(new DirectNoAdTask(this, zoneId));
    }

    /**
     * This method is internal and needed for dispatching
     * onDirectAdExpiring(zoneId, ad)
     * event to the direct communication service
     */
    public void postAdExpiring(String zoneId, GaldetraAd ad) {

        // The zoneId argument is not forwarded; the task reads the zone from the ad.
        mainHandler.post(new DirectAdExpiringTask(this, ad));
    }
}

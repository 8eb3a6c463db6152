/*
 * Connects the SDK's load and show requests to Audience Network interstitial and rewarded video
 * ads. requestAd either answers at once from the loadedAds cache or starts a load through a
 * manager created on first use; the manager's load callback stores the result keyed by banner id.
 * showAd registers the show callback in listeners, then takes the cached ad out and passes it to
 * the matching manager. Display events return through AdEventRelay, which reads the same listeners
 * map. Only one static instance exists, so both maps are shared by every caller.
 */
package ee.galdetra.plus.facebook;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import ee.galdetra.plus.BannerHolder;
import ee.galdetra.plus.InterstitialListener2;
import ee.galdetra.plus.ReportManager;
import ee.galdetra.plus.ResponseManager;
import ee.galdetra.plus.ShowRequest;
import ee.galdetra.plus.SdkLogger;
import ee.galdetra.plus.StateManager;
import ee.galdetra.plus.GaldetraUtils;
import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.listener.AdEventCallback;
import ee.galdetra.plus.model.AdNetworkEnum;
import ee.galdetra.plus.model.AdTypeEnum;

import java.util.HashMap;

public class FacebookAdapter {

	private static FacebookAdapter instance;

	private InterstitialManager interstitialManager;
	private RewardedVideoManager rewardedVideoManager;
	/**
	 * One relay is shared by both managers, so events from either ad type reach the same listeners
	 * map.
	 */
	private AdEventCallback callback;
	/**
	 * Holds ads that finished loading, keyed by Facebook banner id; showInterstitial and
	 * showRewardedVideo remove an entry when they find it.
	 */
	private HashMap<String, LoadedAd> loadedAds;
    /**
     * Holds show callbacks keyed by banner id; showAd writes them and the notify methods read them
     * when display events arrive.
     */
    private HashMap<String, InterstitialListener2> listeners;

	private FacebookAdapter(Application application) {
        this.callback = new AdEventRelay(this);
        this.loadedAds = new HashMap<String, LoadedAd>();
		this.listeners = new HashMap<String, InterstitialListener2>();

		initialize2(application);
	}

	/**
	 * The first call creates the adapter; later calls return that instance and ignore their
	 * Application argument.
	 */
	public static FacebookAdapter getInstance(Application application) {
		if (instance == null) {
			instance = new FacebookAdapter(application);
		}
		return instance;
	}

	/**
	 * The manager is built on first use, so an adapter that never serves interstitials never
	 * creates one.
	 */
	private InterstitialManager interstitialManager() {
		if (interstitialManager == null) {
			interstitialManager = new InterstitialManager(callback);
		}
		return interstitialManager;
	}

    private RewardedVideoManager rewardedVideoManager() {
        if (rewardedVideoManager == null) {
            rewardedVideoManager = new RewardedVideoManager(callback);
        }
        return rewardedVideoManager;
    }

	/**
	 * Looks up the Audience Network class by name first, so the SDK initialisation below runs only
	 * when that library is present; the init result is only logged.
	 */
	private void initialize2(Application application) {
		if (!GaldetraUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds")) {
			SdkLogger.logErrorWithTag("FacebookImp", "facebook imp error");
			return;
		}
		SdkLogger.logDebugWithTag(false, "FacebookImp", "initialize");
		AudienceNetworkAds.buildInitSettings(application)
				.withInitListener(result -> onInitResult(result))
				.initialize();
	}

	private static void onInitResult(AudienceNetworkAds.InitResult initResult) {
		SdkLogger.logDebugWithTag(false, "FacebookImp", "AudienceNetworkInitializeReady" + initResult.getMessage());
	}

	/**
	 * holder.placementId is the key for ReportManager, while bannerId is the Facebook placement
	 * used for loading and caching. When the library is missing, the error goes both to the report
	 * and to the listener.
	 */
	public void requestAd(Context context, BannerHolder holder, String bannerId, ee.galdetra.plus.listener.AdLoadCallback listener) {
		if (!GaldetraUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds")) {
			SdkLogger.logErrorWithTag("FacebookImp", "facebook imp error");
            ReportManager.getInstance().onError(holder.placementId, AdNetworkEnum.FACEBOOK, "facebook imp error");
            listener.onError("facebook imp error");
	    	return;
		}
		SdkLogger.logDebugWithTag(false, "FacebookImp", "requestAd");
		switch (holder.adType) {
			case INTERSTITIAL: {
                requestInterstitial(context, holder.placementId, bannerId, listener);
				break;
			}
            case REWARDED_VIDEO: {
                requestRewardedVideo(context, holder.placementId, bannerId, listener);
                break;
            }
			default: {
				break;
			}
		}
	}

	/**
	 * Registers show.callback under bannerId before showing, so relayed display events can find
	 * it. When the library is missing, the callback is told of the error but is not registered.
	 */
	public void showAd(ShowRequest show, String bannerId, AdTypeEnum adtype) {
		if (!GaldetraUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds")) {
			SdkLogger.logErrorWithTag("FacebookImp", "facebook imp error");
			WebServices.sendErrorReport(null, "facebook imp error", "PLUS_SHOW_ERROR");
			if (show.callback != null) {
				show.callback.onError("facebook imp error");
			}
			return;
		}
        // This replaces any callback registered earlier for the same banner id.
        listeners.put(bannerId, show.callback);
        SdkLogger.logDebugWithTag(false, "FacebookImp", "showAd");
		switch (adtype) {
			case INTERSTITIAL: {
				showInterstitial(bannerId, show);
				break;
			}
            case REWARDED_VIDEO: {
                showRewardedVideo(bannerId, show);
                break;
            }
		}
	}

	/**
	 * A ready cached ad is reported as loaded at once, with no new ReportManager request.
	 * Otherwise a request is recorded under key, and InterstitialLoadCallback later caches the
	 * result under bannerId.
	 */
	private void requestInterstitial(Context context, String key, String bannerId, ee.galdetra.plus.listener.AdLoadCallback listener) {
		SdkLogger.logDebugWithTag(false, "FacebookImp", "requestInterstitial");
		if (!isAdUnavailable(bannerId)) {
			listener.onLoaded(AdNetworkEnum.FACEBOOK);
        } else {
            ReportManager.getInstance().onNewRequest(key, AdNetworkEnum.FACEBOOK);

            interstitialManager().loadInterstitial(context, bannerId, new InterstitialLoadCallback(this, key, bannerId, listener));
		}
	}

	private void showInterstitial(String bannerId, ShowRequest show) {
		SdkLogger.logDebugWithTag(false, "FacebookImp", "showInterstitial");
		// The cached ad is removed even when the manager reports it expired or not loaded, so the
		// next requestAd for this id starts a fresh load.
		LoadedAd loadedAd = loadedAds.get(bannerId);
		if (loadedAd != null) {
			interstitialManager().showInterstitial(loadedAd, show);
			//clear ad
			loadedAds.remove(bannerId);
		} else {
			deliverError(show, "Ad is not ready");
		}
	}

    private void requestRewardedVideo(Context context, String key, String bannerId, ee.galdetra.plus.listener.AdLoadCallback listener) {
        SdkLogger.logDebugWithTag(false, "FacebookImp", "requestRewardedVideoAd");

        if (!isAdUnavailable(bannerId)) {
            listener.onLoaded(AdNetworkEnum.FACEBOOK);
        } else {
			ReportManager.getInstance().onNewRequest(key, AdNetworkEnum.FACEBOOK);

            rewardedVideoManager().loadRewardedVideo(context, bannerId, new RewardedLoadCallback(this, key, bannerId, listener));
        }
    }

    /**
     * Works like showInterstitial through the rewarded manager. If the cached entry under this id
     * holds an interstitial, rewardedVideoAd is null and the manager reports "The ad wasn't loaded
     * yet."
     */
    private void showRewardedVideo(String bannerId, ShowRequest show) {
        SdkLogger.logDebugWithTag(false, "FacebookImp", "showRewardedVideo");
        LoadedAd loadedAd = loadedAds.get(bannerId);
        if (loadedAd != null) {
            rewardedVideoManager().showRewardedVideo(loadedAd, show);
            //clear ad
            loadedAds.remove(bannerId);
        } else {
            deliverError(show, "Ad is not ready");
        }
    }

    // true when no ready ad is cached for this id, so a new request is needed
    private boolean isAdUnavailable(String bannerId) {
		LoadedAd loadedAd = loadedAds.get(bannerId);
		// An entry counts as available only while its ready flag is true, and LoadedAd starts that
		// flag as true.
		return loadedAd == null || !loadedAd.ready;
	}

    /**
     * Both load callbacks call this; it overwrites any earlier ad for the id before telling the
     * requester it loaded.
     */
    void storeResponse(String placementId, LoadedAd loadedAd, ee.galdetra.plus.listener.AdLoadCallback listener) {
        SdkLogger.logDebugWithTag(false, "FacebookImp", "requestResponse " + placementId);
        loadedAds.put(placementId, loadedAd);
        listener.onLoaded(AdNetworkEnum.FACEBOOK);
    }

	/**
	 * Each notify method looks up the callback by banner id and does nothing when showAd never
	 * registered one for that id.
	 */
	final void notifyClosed(String bannerId) {
		InterstitialListener2 listener = listeners.get(bannerId);
		if (listener != null) {
			listener.onDisplayed();
		}
	}

	void notifyImpression(String bannerId) {
		InterstitialListener2 listener = listeners.get(bannerId);
		if (listener != null) {
			listener.onClicked();
		}
	}

	final void notifyCompleted(String bannerId) {
		InterstitialListener2 listener = listeners.get(bannerId);
		if (listener != null) {
			listener.onDismissed();
		}
	}

	void notifyError(String bannerId, String error) {
		InterstitialListener2 listener = listeners.get(bannerId);
        // The error report is sent even when no listener is registered.
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
		if (listener != null) {
			listener.onError(error);
		}
	}

	/**
	 * Runs when no cached ad exists. It clears the response and shower state for the show's
	 * placement id, reports the error, then calls the callback once and nulls it, so a repeated
	 * call on the same request stays silent.
	 */
	private void deliverError(ShowRequest show, String error) {
		SdkLogger.logDebugWithTag(false, "FacebookImp", "deliver error " + error);
        clearState(show);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
		if (show.callback != null) {
			show.callback.onError(error);
			show.callback = null;
		}
	}

    private void clearState(ShowRequest show) {
        SdkLogger.logDebugWithTag(false, "FacebookImp", "clear state");
        //clear Response State
        ResponseManager.getInstance().clear(show.placementId);

        //clear Shower state
        StateManager.getInstance().setFinished(show.placementId);
    }
}

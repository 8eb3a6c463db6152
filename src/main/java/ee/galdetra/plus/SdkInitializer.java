/*
 * Starts the SDK once per process. The first getInstance call fixes the activity and id, and later
 * calls get the same object whatever arguments they pass. The constructor starts Galdetra on a
 * pool thread, then starts networks from the list cached by the last run, then requests a fresh
 * list. When that list arrives it is cached for the next start and supplies the user id. It starts
 * networks only when no cached list existed, so a changed list takes effect on the following
 * launch. Each network start stores its ids in DataProvider before creating that network's
 * manager.
 */
package ee.galdetra.plus;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;

import ee.galdetra.plus.admob.AdMobImp;
import ee.galdetra.plus.adnetwork.chartboost.ChartBoostManager;
import ee.galdetra.plus.facebook.FacebookAdapter;
import ee.galdetra.plus.adnetwork.unity.UnityAdsManager;
import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.imp.galdetra.GaldetraImp;
import ee.galdetra.plus.model.AdNetworkListModel;
import ee.galdetra.plus.model.AdNetworkModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkInitializer {
    private static SdkInitializer instance;
    /**
     * Set only from the cache. Non-null means networks were already started from it, so the server
     * response then only refreshes the cache.
     */
    private AdNetworkListModel adNetworkList;
    private Application application;
    private Activity activity;
    /**
     * A cached pool reuses idle threads or creates new ones, so network starts run concurrently
     * and in no fixed order.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private SdkInitializer(Activity activity, String galdetraId) {
        application = activity.getApplication();
        this.activity = activity;
        // Galdetra starts on a pool thread while the cached network list is applied and a fresh
        // list is requested in parallel.
        executor.execute(() -> runGaldetraInit(galdetraId));
        // This reads preferences on the calling thread, so PreferencesManager.init must already
        // have run.
        loadCachedConfig();
        fetchAdNetworks(galdetraId);
    }

    /**
     * A serialization failure is swallowed and nothing is cached, so the next launch starts
     * networks from the server response instead.
     */
    private void cacheConfig(AdNetworkListModel networkList) {
        try {
            String config = new Gson().toJson(networkList);
            PreferencesManager.getInstance().putString("PREF_AD_NETWORK_CONFIG", config);
        } catch (Exception ignored) {
        }
    }

    private void runGaldetraInit(String galdetraId) {
        initGaldetra(galdetraId);
    }

    private void initFacebook(AdNetworkModel network) {
        SdkLogger.logDebugWithTag(false, "InitAdNetworks", "init facebook");
        // The id is stored before the adapter instance is created.
        DataProvider.getInstance().adNetworksInfo.facebookId = network.getParams().getId();
        FacebookAdapter.getInstance(application);
    }

    private void initFacebookAsync(final AdNetworkModel network) {
        initFacebook(network);
    }

    private void initChartBoostAsync(final AdNetworkModel network) {
        initChartBoost(network);
    }

    private void initAdMobAsync(final AdNetworkModel network) {
        initAdMob(network);
    }

    private void initUnityAsync(final AdNetworkModel network) {
        initUnity(network);
    }

    public static SdkInitializer getInstance(Activity activity, String galdetraId) {
        if (instance == null) {
            instance = new SdkInitializer(activity, galdetraId);
        }
        return instance;
    }

    private void initAdNetworks(AdNetworkListModel networkList) {
        SdkLogger.logDebugWithTag(false, "InitAdNetworks", "on ad network response");
        // Each known network gets its own pool task. UNKNOWN is logged as an error, and any other
        // value is skipped.
        for (AdNetworkModel model : networkList.getAdNets()) {
            switch (model.getAdNetwork()) {
                case UNITY_ADS:
                    executor.execute(() -> initUnityAsync(model));
                    break;
                case AD_MOB:
                    executor.execute(() -> initAdMobAsync(model));
                    break;
                case CHART_BOOST:
                    executor.execute(() -> initChartBoostAsync(model));
                    break;
                case FACEBOOK:
                    executor.execute(() -> initFacebookAsync(model));
                    break;
                case UNKNOWN:
                    SdkLogger.logErrorWithTag("InitAdNetworks", "UNKNOWN AD Network");
                    break;
                default:
                    break;
            }
        }
    }

    private void initGaldetra(String galdetraId) {
        SdkLogger.logDebugWithTag(false, "InitAdNetworks", "init galdetra");
        DataProvider.getInstance().adNetworksInfo.galdetraId = galdetraId;
        GaldetraImp.getInstance(application);
    }

    /**
     * If the stored text is missing or cannot be parsed, adNetworkList stays null and no network
     * starts until the server list arrives.
     */
    private void loadCachedConfig() {
        SdkLogger.logDebugWithTag(false, "InitAdNetworks", "load from cache");
        String savedNetwork = PreferencesManager.getInstance()
            .getString("PREF_AD_NETWORK_CONFIG");
        try {
            adNetworkList = new Gson().fromJson(savedNetwork, AdNetworkListModel.class);
        } catch (Exception ignored) {
        }
        if (adNetworkList != null) {
            initAdNetworks(adNetworkList);
        }
    }

    private void initAdMob(AdNetworkModel network) {
        SdkLogger.logDebugWithTag(false, "InitAdNetworks", "init adMob");
        DataProvider.getInstance().adNetworksInfo.adMobId = network.getParams().getId();
        AdMobImp.getInstance(application);
    }

    private void fetchAdNetworks(String galdetraId) {
        SdkLogger.logDebugWithTag(false, "InitAdNetworks", "get ad networks");
        WebServices.fetchAdNetworks(galdetraId, new AdNetworkListCallback(this));
    }

    private void initChartBoost(AdNetworkModel network) {
        SdkLogger.logDebugWithTag(false, "InitAdNetworks", "init chartBoost");
        DataProvider.getInstance().adNetworksInfo.chartBoostId = network.getParams().getId();
        // Chartboost needs both an id and a signature from the server parameters.
        DataProvider.getInstance().adNetworksInfo.chartBoostSig = network.getParams().getSignature();
        if (activity != null) {
            ChartBoostManager.getInstance(activity);
        }
    }

    /**
     * On a first launch with no cache, networks start from this response. On the next launch they
     * start from the cache written here, and a new response only overwrites the cache.
     */
    void onAdNetworkListReceived(AdNetworkListModel response) {
        if (response.isDebugMode()) {
            GaldetraPlusController.setDebugLevel(Log.DEBUG);
        }

        cacheConfig(response);
        DataProvider.getInstance().setUserId(response.getUserId());

        if (adNetworkList == null) {
            initAdNetworks(response);
        }
    }

    private void initUnity(AdNetworkModel network) {
        SdkLogger.logDebugWithTag(false, "InitAdNetworks", "init unity");
        DataProvider.getInstance().adNetworksInfo.unityAdId = network.getParams().getId();
        UnityAdsManager.getInstance(application);
    }
}

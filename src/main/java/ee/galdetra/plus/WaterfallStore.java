/*
 * Holds each placement's waterfall in memory, backed by a JSON copy in PreferencesManager under
 * the same key. Lookups try memory first, then the cache, and a cache read puts its result into
 * memory. getWaterfallMode also starts a new fetch, and its WaterfallCallback writes both copies
 * through storeWaterfall. getWaterfall and getTimeout read memory alone.
 */
package ee.galdetra.plus;

import com.google.gson.Gson;

import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.model.WaterfallAvailable;
import ee.galdetra.plus.model.WaterfallModel;
import ee.galdetra.plus.model.ZoneModel;

import java.util.HashMap;
import java.util.List;

public class WaterfallStore {
    private HashMap<String, WaterfallModel> waterfalls = new HashMap<>();

    private static WaterfallStore instance;

    private WaterfallStore() {
    }

    public static WaterfallStore getInstance() {
        if (instance == null) {
            SdkLogger.logDebugWithTag(false, "WaterfallStore", "make instance");
            instance = new WaterfallStore();
        }
        return instance;
    }



    /**
     * Starts a fetch, then decides from memory or cache: no waterfall gives GALDETRA, an empty zone
     * list gives NONE, and anything else gives WATERFALL.
     */
    WaterfallAvailable getWaterfallMode(String zone) {
        SdkLogger.logDebugWithTag(false, "WaterfallStore", "get waterfall mode");
        // The fetch starts on every call, but the mode below comes from whatever memory or cache
        // holds at this moment.
        updateWaterfall(zone);
        WaterfallModel waterfall = waterfalls.get(zone);
        if (waterfall == null) {
            waterfall = loadFromCache(zone);
        }
        if (waterfall == null) {
            SdkLogger.logDebugWithTag(false, "WaterfallStore", "waterfall mode is acmeads");
            return WaterfallAvailable.GALDETRA;
        }
        if (waterfall.getWaterfall().size() == 0) {
            SdkLogger.logDebugWithTag(false, "WaterfallStore", "waterfall mode is none");
            return WaterfallAvailable.NONE;
        }
        SdkLogger.logDebugWithTag(false, "WaterfallStore", "waterfall mode is waterfall");
        return WaterfallAvailable.WATERFALL;
    }

    ZoneModel getZoneModel(String zone, int step) {
        SdkLogger.logDebugWithTag(false, "WaterfallStore", "get zone model " + step);
        WaterfallModel waterfall = waterfalls.get(zone);
        if (waterfall == null) {
            waterfall = loadFromCache(zone);
        }
        if (waterfall == null) {
            SdkLogger.logDebugWithTag(false, "WaterfallStore", "null zone model");
            return null;
        }
        if (waterfall.getWaterfall().size() == 0) {
            SdkLogger.logDebugWithTag(false, "WaterfallStore", "waterfall size is zero");
            return null;
        }
        // step must be a valid index into the zone list, because List.get throws otherwise.
        return waterfall.getWaterfall().get(step);
    }

    public WaterfallModel getWaterfall(String zone) {
        return waterfalls.get(zone);
    }

    public long getTimeout(String zone) {
        WaterfallModel waterfall = waterfalls.get(zone);
        // Example: a stored timeout of 1500, or no waterfall in memory, gives 10000; a timeout of
        // 5000 gives 5000.
        if (waterfall == null || waterfall.getTimeout() < 2000) {
            return 10000;
        }
        return waterfall.getTimeout();
    }

    private void updateWaterfall(String zone) {
        SdkLogger.logDebugWithTag(false, "WaterfallStore", "update waterFall");
        WebServices.fetchWaterfall(DataProvider.getInstance().getAppId(), zone, new WaterfallCallback(this, zone));
    }

    void storeWaterfall(String key, WaterfallModel data) {
        SdkLogger.logDebugWithTag(false, "WaterfallStore", "waterfall is ready");
        waterfalls.put(key, data);
        // A failed write to preferences is ignored; the memory copy is already updated, so only
        // the cached copy goes stale.
        try {
            PreferencesManager.getInstance().putString(key, new Gson().toJson(data));
        } catch (Exception ignore) {

        }
    }

    List<ZoneModel> getZones(String key) {
        WaterfallModel model = waterfalls.get(key);
        if (model == null) {
            model = loadFromCache(key);
        }
        if (model == null) {
            return null;
        }
        return model.getWaterfall();
    }

    private WaterfallModel loadFromCache(String key) {
        try {
            SdkLogger.logDebugWithTag(false, "WaterfallStore", "load from cache");
            String waterfallString = PreferencesManager.getInstance().getString(key);
            // Gson returns null for a missing string, and a malformed string throws into the
            // catch; in both cases the caller gets null.
            WaterfallModel waterfall = new Gson().fromJson(waterfallString, WaterfallModel.class);
            // The parsed result is put into memory even when it is null; a null entry still reads
            // as absent, so the next lookup tries the cache again.
            waterfalls.put(key, waterfall);
            return waterfall;
        } catch (Exception e) {
            return null;
        }
    }

    final void reportLoadFailure(String error) {
        // Failures are only logged; no state changes, and callers keep using what memory or cache
        // holds.
        SdkLogger.logErrorWithTag("WaterfallStore", "can't get waterfall: " + error);
    }
}

/*
 * Process-wide entry point for storing and loading cached ads and done/doing records through
 * AdStorage. A null Context is tolerated throughout: writes do nothing, and reads return null or
 * an empty array. Records are kept as one JSON string under a single key. Ads go through
 * AdStorage's own save and load calls, either directly or queued as a SaveAdTask.
 */
package ee.galdetra.sdk;

import android.content.Context;

import ee.galdetra.sdk.models.internalModels.ClientDoneAndDoingRecordCache;
import ee.galdetra.sdk.utils.AdStorage;
import ee.galdetra.sdk.utils.GsonHelper;

import java.util.concurrent.Semaphore;

public class AdCacheManager {
    /**
     * Created lazily; the semaphore lets one thread at a time run the inner null check and the
     * creation.
     */
    private static AdCacheManager instance;
    private static final Semaphore instanceLock = new Semaphore(1);

    public static AdCacheManager getInstance() {
        if (instance == null) {
            instanceLock.acquireUninterruptibly();
            if (instance == null) {
                instance = new AdCacheManager();
            }
            instanceLock.release();
        }
        return instance;
    }

    private String readString(Context context, String key) {
        if (context == null)
            return null;
        return AdStorage.getInstance(context).readString(key, null);
    }

    private void writeString(Context context, String key, String data) {
        if (context == null)
            return;
        AdStorage.getInstance(context).writeString(key, data);
    }

    public void saveAd(Context context, GaldetraAd ad) {
        // Ads without a suggestion id are skipped rather than stored.
        if (context == null || ad == null || ad.getAd() == null || ad.getAd().getSuggestionId() == null)
            return;
        AdStorage.getInstance(context).saveAd(ad);
    }

    public void saveAds(Context context, GaldetraAd[] ads) {
        if (context == null || ads == null || ads.length == 0)
            return;
        for (GaldetraAd ad : ads) {
            saveAd(context, ad);
        }
    }

    public void saveDoneDoingRecords(Context context, ClientDoneAndDoingRecordCache[] records) {
        // The whole array is replaced as one JSON string; a null array passes null as the data.
        writeString(context, "client-done-doing-record", records == null ? null : GsonHelper.getCustomGson().toJson(records));
    }

    public ClientDoneAndDoingRecordCache[] loadDoneDoingRecords(Context context) {
        String s = readString(context, "client-done-doing-record");
        // Null here means either no context or nothing stored yet.
        if (s == null)
            return null;
        return GsonHelper.getCustomGson().fromJson(s, ClientDoneAndDoingRecordCache[].class);
    }

    public void queueSaveAd(Context context, GaldetraAd ad) {
        // Unlike saveAd, no suggestion id is required; the write runs later through
        // AdStorage.execute.
        if (context == null || ad == null || ad.getAd() == null)
            return;
        AdStorage.execute(new SaveAdTask(this, context, ad));
    }

    public GaldetraAd[] loadAds(Context context) {
        if (context == null) {
            return new GaldetraAd[0];
        } else {
            return AdStorage.getInstance(context).loadAds();
        }
    }
}

// Stand-in for the ad SDK's missing class AdStorage: the engine's one worker thread, its
// key-value store (shared preferences) and the ads it keeps (in memory).
package ee.galdetra.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ee.galdetra.sdk.GaldetraAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdStorage {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "galdetra-storage");
        thread.setDaemon(true);
        return thread;
    });
    private static AdStorage instance;
    private final SharedPreferences prefs;
    private final List<GaldetraAd> ads = new ArrayList<>();

    private AdStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("galdetra_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized AdStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AdStorage(context);
        }
        return instance;
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public String readString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void writeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public synchronized void saveAd(GaldetraAd ad) {
        ads.add(ad);
    }

    public void storeAd(GaldetraAd ad) {
        saveAd(ad);
    }

    public synchronized GaldetraAd[] loadAds() {
        return ads.toArray(new GaldetraAd[0]);
    }
}

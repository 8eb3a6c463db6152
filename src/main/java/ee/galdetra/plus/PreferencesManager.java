/*
 * A lazily created singleton around one private SharedPreferences file. init(context) must run
 * before any get or put; until then getPreferences throws a RuntimeException. Writes use apply(),
 * which updates memory at once and writes to disk in the background.
 */
package ee.galdetra.plus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private static PreferencesManager instance;
    private SharedPreferences preferences;


    public static PreferencesManager getInstance() {
        if (instance == null) {
            SdkLogger.logDebugWithTag(false, "PreferencesManager", "make instance");
            instance = new PreferencesManager();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            throw new RuntimeException("pref in null");
        }
        return preferences;
    }

    public void putInt(String key, int value) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor prefs = getPreferences().edit();
        prefs.putInt(key, value);
        prefs.apply();
    }

    /**
     * Calling init again simply reopens the same named file.
     */
    void init(Context context) {
        preferences = context.getSharedPreferences("galdetraPlusPreferences", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int v) {
        return getPreferences().getInt(key, v);
    }

    public void putString(String key, String value) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor prefs = getPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * When the key is missing this returns an empty string, which callers such as GdprManager
     * treat as "not stored".
     */
    public String getString(String key) {
        return getPreferences().getString(key, "");
    }
}

/*
 * Holds the SDK's identity and device data for the whole process. App and user ids are cached in
 * memory and persisted through PreferencesManager. init builds the device description that is sent
 * to the server. init must run before applyAndroidId or any request that reads userInfo, because
 * userInfo stays null until then. The Android ID is read at init, but it is copied into userInfo,
 * and ready is set, only when the GDPR status allows it.
 */
package ee.galdetra.plus;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import ee.galdetra.plus.model.AdNetworksInfo;
import ee.galdetra.plus.model.GdprEnum;
import ee.galdetra.plus.model.UserInfoBody;

import java.util.Locale;

public class DataProvider {

    private static DataProvider instance;

    public AdNetworksInfo adNetworksInfo = new AdNetworksInfo();

    private String appId;

    private String userId;

    public UserInfoBody userInfo;

    private String androidId;

    /**
     * Becomes true only in applyAndroidId, and no method here sets it back to false.
     */
    public boolean ready;

    private String sessionId;

    public static DataProvider getInstance() {
        if (instance == null) {
            SdkLogger.logDebugWithTag(false, "DataProvider", "make instance");
            instance = new DataProvider();
        }
        return instance;
    }

    public String getAppId() {
        // Loaded from preferences on the first call and then cached; while the lookup yields null,
        // it is repeated on each call.
        if (appId == null) {
            appId = PreferencesManager.getInstance().getString("PREF_APP_ID");
        }
        return appId;
    }

    public String getUserId() {
        if (userId == null) {
            userId = PreferencesManager.getInstance().getString("PREF_USER_ID");
        }
        return userId;
    }

    /**
     * Unlike setAppId, this accepts any value, including null, and caches and stores it as given.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        PreferencesManager.getInstance().putString("PREF_USER_ID", userId);
    }

    public void setAppId(String appId) {
        if (appId == null) {
            throw new RuntimeException("appId should not be null");
        }

        if (appId.isEmpty()) {
            throw new RuntimeException("appId should not be empty");
        }

        this.appId = appId;
        PreferencesManager.getInstance().putString("PREF_APP_ID", appId);
    }

    public void init(Context context) {
        userInfo = buildUserInfo(context.getApplicationContext());
        ContentResolver contentResolver = context.getContentResolver();
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);

        // Without consent the ID is held back; a later applyAndroidId call attaches it.
        GdprEnum gdprStatus = GdprManager.getGdprStatus();
        if (gdprStatus == GdprEnum.OUTSIDE_EU || gdprStatus == GdprEnum.USER_APPROVED) {
            applyAndroidId();
        }

        sessionId = GaldetraUtils.getUserAgent();
    }

    public void applyAndroidId() {
        // Throws NullPointerException if init has not yet built userInfo.
        userInfo.androidId = androidId;
        ready = true;
    }

    private UserInfoBody buildUserInfo(Context context) {
        UserInfoBody body = new UserInfoBody();
        body.deviceOs = "android";
        body.developmentPlatform = "android";

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignored) {

        }

        if (pInfo != null) {
            body.appVersionCode = pInfo.versionCode;
            body.appVersionName = pInfo.versionName;
        }

        body.deviceManufacturer = Build.MANUFACTURER;
        body.deviceBrand = Build.BRAND;
        body.deviceModel = Build.MODEL;
        body.packageName = context.getPackageName();
        // This is the language name as shown in the default locale, for example English on an
        // English-locale device.
        body.deviceLanguage = Locale.getDefault().getDisplayLanguage();
        body.deviceOsVersion = Build.VERSION.SDK_INT;

        return body;
    }

    public String getSessionId() {
        return sessionId;
    }
}

/*
 * Static entry point of the SDK. initialize stores the application context, sets up SdkConfig and
 * SdkManager once, installs a crash handler and queues an InitializeTask. Loading, requesting,
 * prefetching and status or error reporting are each wrapped in a task object and handed to
 * AdStorage.execute. Consent, user id and privacy mode go to the SdkConfig singleton, and ads are
 * kept in a synchronized map keyed by their id. A stack-trace check logs a debug-only warning when
 * initialization does not seem to come from an Application class.
 */
package ee.galdetra.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ee.galdetra.sdk.debug.DebugMode;
import ee.galdetra.sdk.logging.Logger;
import ee.galdetra.sdk.manager.SdkManager;
import ee.galdetra.sdk.utils.AdStorage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GaldetraCore {
    public static Context appContext;

    /**
     * Keyed by ad id, so a second ad with the same id replaces the first; synchronizedMap makes
     * each put and remove atomic across threads.
     */
    private static final Map<String, GaldetraAd> adCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards the one-time setup in initialize; it is never reset, so later calls skip that setup
     * for the life of the process.
     */
    private static boolean initialized = false;
    public static boolean testMode;
    public static String appKey;

    public GaldetraCore() {
    }

    public static String getSdkVersion() {
        return "1.1.1";
    }

    public static void notifyStatus(final int code) {
        AdStorage.execute(new NotifyStatusTask(code));
    }

    public static void initialize(Application application, GaldetraConfiguration config, String queueKey, String appKey) {
        warnIfNotInOnCreate();
        Context context = application.getApplicationContext();
        initialize(context, config, queueKey, appKey);
    }

    public static void initialize(Context context, GaldetraConfiguration config, String queueKey, String appKey) {
        // appKey is overwritten on every call, even when the SDK is already initialized and the
        // rest of the setup is skipped.
        GaldetraCore.appKey = appKey;
        if (initialized) {
            return;
        }
        appContext = context.getApplicationContext();
        SdkConfig.getInstance().init(context.getApplicationContext());
        SdkManager.init(context.getApplicationContext(), queueKey);
        SdkManager.getInstance().start();
        // Set before the crash handler is installed and InitializeTask is queued, so any later
        // call returns at the initialized check above.
        initialized = true;
        installCrashHandler(context);
        AdStorage.execute(new InitializeTask(context, config, queueKey));
        warnIfNotInOnCreate();
    }

    public static void loadAd(Context context, String slot, GaldetraAdRequestOptions options, GaldetraAdRequestListener listener) {
        AdStorage.execute(new LoadAdTask(context, listener, slot, options));
    }

    public static void setConsent(Context context, boolean hasConsent) {
        Logger.setConsent(hasConsent);
        SdkConfig.getInstance().setConsent(hasConsent);
    }

    public static void cacheAd(GaldetraAd ad) {
        // A null ad or an ad without an id is ignored because the id is the map key; removeAd
        // applies the same rule.
        if (ad != null && ad.getId() != null) {
            adCache.put(ad.getId(), ad);
        }

    }

    public static void setUserId(String userId) {
        SdkConfig.getInstance().setUserId(userId);
    }

    public static void setTestMode(boolean testModeActive) {
        GaldetraCore.testMode = testModeActive;
    }

    public static boolean isReady(Context context) {
        return SdkConfig.getInstance().isReady();
    }

    static void requestAdInternal(Context context, String slot, GaldetraAdRequestOptions options) {
        AdStorage.execute(new RequestAdTask(slot, options, context));
    }
    public static void prefetchAds() {
        AdStorage.execute(new PrefetchTask());
    }
    public static void removeAd(GaldetraAd ad) {
        if (ad != null && ad.getId() != null) {
            adCache.remove(ad.getId());
        }
    }

    static void setPrivacyMode(boolean privacyMode) {
        SdkConfig.getInstance().setPrivacyMode(privacyMode);
        SdkManager.getInstance().refresh();
    }

    public static void notifyError(final int code) {
        AdStorage.execute(new NotifyErrorTask(code));
    }


    private static void installCrashHandler(final Context context) {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is passed to CrashHandler, so the reference to whatever was
        // installed before is kept rather than dropped.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, currentHandler));
    }

    // Looks through the current call stack for a class that extends an Application class.
    private static boolean isCalledFromApplication() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String appName = null;
        String mdmAppName = null;
        String appAppName = null;
        try {
            // Each lookup can fail when that class is not on the classpath; the name then stays
            // null, and equals against null never matches a superclass name.
            appName = Class.forName("android.app.Application").toString();
        } catch (ClassNotFoundException ignored) {

        }
        try {
            mdmAppName = Class.forName("androidx.multidex.MultiDexApplication").toString();
        } catch (ClassNotFoundException ignored) {

        }
        try {
            appAppName = Class.forName("android.support.multidex.MultiDexApplication").toString();
        } catch (ClassNotFoundException ignored) {

        }

        // For example, a frame from a class extending android.app.Application matches in any
        // method, while one extending android.support.multidex.MultiDexApplication matches only
        // inside onCreate. Only the direct superclass of each frame's class is compared.
        for (StackTraceElement element : stackTrace) {
            Class<?> klass;
            try {
                klass = Class.forName(element.getClassName());
                Class<?> superKlass = klass.getSuperclass();
                String superName = superKlass.toString();
                if (superName == null) {
                    continue;
                }
                if (superName.equals(appName) || superName.equals(mdmAppName)) {
                    return true;
                } else if (superName.equals(appAppName)) {
                    if (element.getMethodName().equals("onCreate")) {
                        return true;
                    }
                }
            } catch (ClassNotFoundException e) {
                // A frame whose class cannot be loaded is printed and skipped, and the scan goes
                // on with the next frame.
                e.printStackTrace();
            }
        }
        return false;
    }

    private static void warnIfNotInOnCreate() {
        boolean onCreate = GaldetraCore.isCalledFromApplication();
        if (!onCreate) {
            // The warning is logged only with DebugMode enabled; otherwise the stack check has no
            // visible effect.
            if (DebugMode.isEnabled()) {
                Log.e("Galdetra", "Galdetra initialize function should be called in onCreate method of your Application class. In the next version of galdetra this will cause error.");
            }
        }
    }
}

/*
 * Writes SDK messages to the Android log under tags prefixed "TAP_SDK_". Warnings and errors are
 * always written. Debug and info messages appear only after setLogLevel has turned logging on,
 * only when the caller's boolean flag is false, and only at or above the chosen level. Each
 * message is split into pieces of at most 1000 characters before printing.
 */
package ee.galdetra.plus;

import android.util.Log;

public class SdkLogger {
    /**
     * The prefix is 8 characters, which leaves 15 characters of the 23-character limit for the
     * caller's tag.
     */
    private static final int PREFIX_LENGTH = "TAP_SDK_".length();
    public static boolean enabled = false;
    private static int logLevel = Log.DEBUG;

    /**
     * Any call turns logging on, even one that sets a high level.
     */
    public static void setLogLevel(int level) {
        enabled = true;
        logLevel = level;
    }

    // Android log tags are limited to 23 characters
    private static String buildTag(String tag) {
        // Longer tags are cut to 14 characters. For example, "NativeBannerViewManager" becomes
        // "TAP_SDK_NativeBannerVi", which is 22 characters.
        if (tag.length() > 23 - PREFIX_LENGTH) {
            return "TAP_SDK_" + tag.substring(0, 23 - PREFIX_LENGTH - 1);
        }
        return "TAP_SDK_" + tag;
    }

    private static boolean isEnabled() {
        return enabled;
    }

    public static void logDebug(boolean s, String text) {
        logChunked(s, Log.DEBUG, defaultTag(), text);
    }

    private static String defaultTag() {
        return buildTag("");
    }

    public static void logDebugWithTag(boolean s, String tag, String text) {
        logChunked(s, Log.DEBUG, buildTag(tag), text);
    }

    public static void logInfoWithTag(boolean s, String tag, String text) {
        logChunked(s, Log.INFO, buildTag(tag), text);
    }

    public static void logError(String text) {
        logChunked(false, Log.ERROR, defaultTag(), text);
    }

    public static void logErrorWithTag(String tag, String text) {
        logChunked(false, Log.ERROR, buildTag(tag), text);
    }

    /**
     * WARN and above skip both the enabled switch and the caller's flag.
     */
    private static boolean shouldLog(boolean prohibited, int level) {
        if (level >= Log.WARN) {
            return true;
        }
        if (!isEnabled()) {
            return false;
        }
        if (prohibited) {
            return false;
        }
        return logLevel <= level;
    }

    private static void logChunked(boolean s, int level, String tag, String text) {
        logChunkedWithThrowable(s, level, tag, text, null);
    }

    private static void logChunkedWithThrowable(boolean s, int level, String tag,
                                                String text, Throwable tr) {
        if (!shouldLog(s, level)) {
            return;
        }
        int i = 0;
        // The loop runs length/1000 + 1 times. For example, 2500 characters print as pieces
        // 0–1000, 1000–2000 and 2000–2500, and an empty text prints once as an empty message.
        while (i <= text.length() / 1000) {
            printLog(level, tag, text.substring(i * 1000, (i + 1) * 1000 > text.length()
                ? text.length() : (i + 1) * 1000), tr);
            i = i + 1;
        }
    }

    /**
     * Levels outside these five print nothing.
     */
    private static void printLog(int level, String tag, String message, Throwable tr) {
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, message, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, message, tr);
                break;
            case Log.INFO:
                Log.i(tag, message, tr);
                break;
            case Log.WARN:
                Log.w(tag, message, tr);
                break;
            case Log.ERROR:
                Log.e(tag, message, tr);
                break;
        }
    }
}

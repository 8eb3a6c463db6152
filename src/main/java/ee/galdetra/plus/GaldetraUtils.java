/*
 * Stateless static helpers for text cleanup, runtime class checks, URL launching and error reports
 * built from build, SDK and installed-package details.
 */
package ee.galdetra.plus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import ee.galdetra.plus.model.ErrorReportModel;

import okio.Buffer;

public class GaldetraUtils {
    public static String getUserAgent() {
        // The http.agent property may be absent, which leads to the fixed fallback.
        String userAgent = System.getProperty("http.agent");

        if (userAgent != null) userAgent = sanitizeUserAgent(userAgent);
        // Also falls back when sanitising removed everything, such as an agent made only of
        // control characters.
        if (userAgent != null && !userAgent.isEmpty()) {
            return userAgent;
        }
        return "Android-Agent";
    }

    public static String stripHtml(String htmlString) {
        // Null yields an empty string instead of reaching Html.fromHtml.
        if (htmlString == null) return "";
        return Html.fromHtml(htmlString).toString();
    }

    // Drops every code point outside printable ASCII
    private static String sanitizeUserAgent(String str) {
        int length = str.length();
        // Scans for the first offending code point; an already clean string is returned as is,
        // with no buffer allocated.
        for (int offset = 0; offset < length; ) {
            int c = str.codePointAt(offset);
            if (c <= 0x1f || c >= 0x7f) {
                Buffer result = new Buffer();
                // The clean prefix is copied once, then the rest is filtered: "Ab\tc" keeps "Ab",
                // skips the tab at offset 2 and yields "Abc".
                result.writeUtf8(str, 0, offset);
                while (offset < length) {
                    c = str.codePointAt(offset);
                    if (c > 0x1f && c < 0x7f) {
                        result.writeUtf8CodePoint(c);
                    }
                    // Advancing by charCount keeps surrogate pairs together, so a supplementary
                    // character is dropped as one unit.
                    offset += Character.charCount(c);
                }
                str = result.readUtf8();
                break;
            }
            offset += Character.charCount(c);
        }
        return str;
    }

    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initialises a found class, so its static initialiser runs as a
            // side effect.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context,
                    "No application can handle this request. Please install a web browser",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public static ErrorReportModel buildErrorReport(Context context, String message, String errorType) {
        ErrorReportModel errorReportModel = new ErrorReportModel();
        errorReportModel.message = message;
        errorReportModel.errorType = errorType;
        errorReportModel.manufacturer = Build.MANUFACTURER;
        errorReportModel.model = Build.MODEL;
        errorReportModel.brand = Build.BRAND;
        errorReportModel.fingerPrint = Build.FINGERPRINT;
        errorReportModel.osSdkVersion = Build.VERSION.SDK_INT;
        // SDK identity fields are fixed literals here.
        errorReportModel.sdkVersionName = "1.1.1";
        errorReportModel.sdkVersionCode = 5;
        errorReportModel.sdkPluginVersion = "0.0.0";
        errorReportModel.sdkBuildType = "release";
        errorReportModel.sdkPlatform = "android";
        // With a null context the report still carries device and SDK fields but no app package
        // data.
        if (context != null) {
            errorReportModel.appPackageName = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // API 28 and later use the long version code; older releases read the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    errorReportModel.appVersionCode = info.getLongVersionCode();
                } else {
                    errorReportModel.appVersionCode = info.versionCode;
                }
                errorReportModel.appVersion = info.versionName;
                errorReportModel.appTargetSdkVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                SdkLogger.logDebug(false, e.getMessage());
            }
        }
        return errorReportModel;
    }
}

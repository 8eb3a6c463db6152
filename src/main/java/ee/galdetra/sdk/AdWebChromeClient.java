/*
 * Watches JavaScript activity in the ad's web view. Console messages, alerts and script timeouts
 * go to the error reporter as banner errors. Before-unload, confirm and prompt dialogs are only
 * logged. Every handler then returns WebChromeClient's default result, so dialogs and console
 * handling behave as they would without these overrides.
 */
package ee.galdetra.sdk;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ee.galdetra.sdk.error.reporting.ErrorReporter;
import ee.galdetra.sdk.models.sdkErrorLogModels.SdkErrorTypeEnum;

class AdWebChromeClient extends WebChromeClient {
    final GaldetraAdActivity activity;

    AdWebChromeClient(GaldetraAdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Every console message is reported, whatever its level, and none is written to logcat.
        String errorMsg = "Error Console message:" + consoleMessage.message();
        ErrorReporter.report(activity, errorMsg, SdkErrorTypeEnum.GALDETRA_BANNER);
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Alerts are both logged under the WCC tag and reported, unlike confirm and prompt
        // dialogs, which are only logged.
        String errorMsg = "Error js alert:" + message;
        Log.e("WCC", errorMsg);
        ErrorReporter.report(activity, errorMsg, SdkErrorTypeEnum.GALDETRA_BANNER);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        Log.e("WCC", "Error js before unload:" + message);
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Log.e("WCC", "Error js confirm:" + message);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Log.e("WCC", "Error js prompt:" + message);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        // A timeout carries no message, so it is logged and reported with fixed text.
        Log.e("WCC", "Error js timeout");
        ErrorReporter.report(activity, "Error js timeout", SdkErrorTypeEnum.GALDETRA_BANNER);
        return super.onJsTimeout();
    }
}

// Stand-in for the ad SDK's missing class ErrorReporter: the report to the ad server is dropped,
// the error logged.
package ee.galdetra.sdk.reporting.errors;

import android.content.Context;

import ee.galdetra.sdk.logging.Logger;
import ee.galdetra.sdk.models.sdkErrorLogModels.SdkErrorTypeEnum;

public class ErrorReporter {
    public static void report(Context context, String message, SdkErrorTypeEnum type) {
        Logger.error(type + ": " + message);
    }
}

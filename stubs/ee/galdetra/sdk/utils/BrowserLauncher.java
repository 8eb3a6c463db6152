// Stand-in for the ad SDK's missing class BrowserLauncher: opens a url in the browser.
package ee.galdetra.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ee.galdetra.sdk.logging.Logger;

public class BrowserLauncher {

    public static Uri parseUri(String uri) {
        return Uri.parse(uri);
    }

    public static void launch(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.error("no browser for " + uri);
        }
    }
}

/*
 * Runs a creative's call-to-action. It may first end the ad show, then builds an intent from the
 * given action and URI. Depending on the string flags, that intent is started as a service, as a
 * plain activity, or as an activity for result. If any step throws, the URI is opened through
 * BrowserLauncher instead.
 */
package ee.galdetra.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ee.galdetra.sdk.logging.Logger;
import ee.galdetra.sdk.utils.BrowserLauncher;
import ee.galdetra.sdk.utils.WebViewDefaultInterface;

class CtaClickRunnable implements Runnable {
    final GaldetraAdActivity activity;
    final String action;
    final String uri;
    final String packageName;
    final String launchAsService;
    final String requestCode;

    CtaClickRunnable(GaldetraAdActivity activity, String action, String uri, String packageName, String launchAsService, String requestCode) {
        this.activity = activity;
        this.action = action;
        this.uri = uri;
        this.packageName = packageName;
        this.launchAsService = launchAsService;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // The show is reported as finished, with true, before the intent fires, but only for cta
        // type 2 and only while no result has been returned.
        if(!activity.isResultReturned && activity.ad != null && activity.ad.getAd() != null && activity.ad.getAd().getCreative() != null
                && activity.ad.getAd().getCreative().getCtaType().intValue() == 2){
            activity.onAdShowStoppedOrFinished(true);
        }

        try {
            Intent intent = new Intent(action, Uri.parse(uri));

            // A null package name, or one shorter than MIN_PACKAGE_LENGTH, leaves the intent
            // implicit so the system picks the handler.
            if (packageName != null && packageName.length() >= WebViewDefaultInterface.MIN_PACKAGE_LENGTH.intValue()) {
                intent.setPackage(packageName);
            }

            // Only a case-insensitive "true" starts a service; null or any other string falls
            // through to the activity branches.
            if (Boolean.parseBoolean(launchAsService)) {
                activity.startService(intent);
            } else if(requestCode.equals(WebViewDefaultInterface.REQUEST_CODE_TO_BE_IGNORED)){
                if (Intent.ACTION_VIEW.equalsIgnoreCase(action)) {
                    Bundle browserHeaders = new Bundle();
                    browserHeaders.putString("Referer", "exampleads");
                    browserHeaders.putString("Referrer", "exampleads");
                    intent.putExtra("com.android.browser.headers", browserHeaders);
                }

                activity.startActivity(intent);
            }else {
                // requestCode must be an integer string here; a NumberFormatException, like a null
                // requestCode at the equals check above, is caught below.
                activity.startActivityForResult(intent, Integer.parseInt(requestCode));
            }
        } catch (Exception e) {
            Logger.log("Can't start cta uri.");
            BrowserLauncher.launch(activity.getBaseContext(), BrowserLauncher.parseUri(uri));
        }
    }
}

/*
 * Loads an ad's call-to-action url in a new WebView built on the request's context.
 */
package ee.galdetra.sdk;

import android.webkit.WebView;

import ee.galdetra.sdk.logging.Logger;

class OpenCtaWebViewTask implements Runnable {
    final AdRequest2 request;
    final GaldetraAd ad;

    OpenCtaWebViewTask(AdRequest2 request, GaldetraAd ad) {
        this.request = request;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            WebView webView = new WebView(request.context);
            webView.loadUrl(ad.getAd().getCreative().getCtaUrl());
        } catch (Throwable t) {
            Logger.log("web view error");
            AdSelector.removeZone(request.zoneId);
        }
    }
}

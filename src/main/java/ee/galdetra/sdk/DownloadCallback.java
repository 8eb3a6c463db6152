/*
 * Turns a finished video download into a cached ad. It builds a GaldetraAd from the candidate and
 * the request, queues the ad for storage, frees the zone in AdSelector and tells the dispatcher
 * the ad is available. On failure it frees the zone and posts an error carrying the url.
 */
package ee.galdetra.sdk;

import java.io.File;
import java.util.Calendar;

import ee.galdetra.sdk.logging.Logger;
import ee.galdetra.sdk.direct.DirectAdDispatcher;
import ee.galdetra.sdk.suggestions.AdCandidate;
import ee.galdetra.sdk.networkcacheutils.VideoDownloader;

class DownloadCallback implements VideoDownloader.DownloadListener {
    final AdRequest2 request;
    final AdCandidate adData;

    DownloadCallback(AdRequest2 request, AdCandidate adData) {
        this.request = request;
        this.adData = adData;
    }

    @Override
    public void onDownloaded(String url, File cacheFile) {
        Logger.log("ad file downloaded");
        GaldetraAd ad = new GaldetraAd();
        ad.setAd(adData);
        // The download time in milliseconds is stored as the cache time.
        ad.setCacheTime(Calendar.getInstance().getTimeInMillis());
        ad.setZoneId(request.zoneId);
        ad.setRequestOptions(request.requestOptions);
        ad.setVideoFilePath(cacheFile.getAbsolutePath());
        AdCacheManager.getInstance().queueSaveAd(request.context, ad);
        AdSelector.removeZone(request.zoneId);
        DirectAdDispatcher.getInstance().postAdAvailable(request.zoneId, ad);
        // The expiration value is used as a delay from now. When it elapses, ExpireAdTask reports
        // the ad as expiring, and the task is registered under the zone id.
        if (ad.getAd() != null && ad.getAd().getExpirationTimeInMillis() != null) {
            ExpireAdTask task = new ExpireAdTask(this, ad);
            AdSelector.expireTasks.put(ad.getZoneId(), task);
            AdSelector.getHandler().postDelayed(task, ad.getAd().getExpirationTimeInMillis());
        }
    }

    @Override
    public void onDownloadFailed(String url) {
        AdSelector.removeZone(request.zoneId);
        DirectAdDispatcher.getInstance().postError(request.zoneId, url);
    }
}

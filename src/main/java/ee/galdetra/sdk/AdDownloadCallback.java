/*
 * Finishes a direct-ad show once the creative's video has been downloaded. On success it records
 * the chosen candidate, the cache time and the local file path on the pending ad. It then queues
 * the ad for saving, closes the dialog, marks the zone shown and shows the ad. All state is read
 * through the DirectAdResponseCallback that created this callback.
 */
package ee.galdetra.sdk;

import java.io.File;
import java.util.Calendar;

import ee.galdetra.sdk.logging.Logger;
import ee.galdetra.sdk.direct.DirectAdDispatcher;
import ee.galdetra.sdk.ads.AdCandidate;
import ee.galdetra.sdk.networkcacheutils.VideoDownloader;

class AdDownloadCallback implements VideoDownloader.DownloadListener {
    final DirectAdResponseCallback parent;
    final AdCandidate ad;

    AdDownloadCallback(DirectAdResponseCallback parent, AdCandidate ad) {
        this.parent = parent;
        this.ad = ad;
    }

    @Override
    public void onDownloadSuccess(String url, File file) {
        Logger.log("ad file downloaded");

        // The ad is updated before it is queued for saving, so the saved copy carries the
        // downloaded file's absolute path.
        parent.showRequest.ad.setAd(ad);
        parent.showRequest.ad.setCacheTime(Calendar.getInstance().getTimeInMillis());
        parent.showRequest.ad.setZoneId(parent.showRequest.ad.zoneId);
        parent.showRequest.ad.setRequestOptions(parent.showRequest.ad.requestOptions);
        parent.showRequest.ad.setVideoFilePath(file.getAbsolutePath());

        AdCacheManager.getInstance().queueSaveAd(parent.showRequest.context, parent.showRequest.ad);

        parent.showRequest.ad.closeDialog(parent.progressDialog);

        AdSelector.markZoneShown(parent.showRequest.ad.getZoneId());
        parent.showRequest.ad.showAd(parent.showRequest.context, parent.showOptions, parent.showRequest.listener);
    }

    @Override
    public void onDownloadFailed(String message) {
        // On failure the ad is neither saved nor removed: the dialog closes and a show-finished
        // event with false is posted.
        parent.showRequest.ad.closeDialog(parent.progressDialog);

        DirectAdDispatcher.getInstance().postAdShowFinished(parent.showRequest.context, parent.showRequest.ad, false);
        Logger.log("download failed: " + message);
    }
}

/*
 * Handles the server's reply to a direct-ad request made for a pending show. A success may update
 * the user id and shuffle the list randomly, then picks a candidate ad. Depending on the
 * creative's cta type and the server's cache type, it either downloads the video through
 * AdDownloadCallback or stores and shows the ad at once. Errors and transport failures only close
 * the dialog. The showRequest, progressDialog and showOptions fields are shared with
 * AdDownloadCallback, which reads them after the download completes.
 */
package ee.galdetra.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

import ee.galdetra.sdk.logging.CrashReporter;
import ee.galdetra.sdk.logging.Logger;
import ee.galdetra.sdk.network.BaseResponseCallback;
import ee.galdetra.sdk.direct.DirectAdDispatcher;
import ee.galdetra.sdk.filecache.naming.CacheFileNameBuilder;
import ee.galdetra.sdk.ads.AdCandidate;
import ee.galdetra.sdk.models.responseModels.DefaultErrorModel;
import ee.galdetra.sdk.models.responseModels.SuggestionListDirectResponseModel;
import ee.galdetra.sdk.networkcacheutils.CacheDirectoryProvider;
import ee.galdetra.sdk.networkcacheutils.VideoDownloader;
import ee.galdetra.sdk.utils.RandomDirectAdSelector;

import java.util.Calendar;

import retrofit2.Call;

class DirectAdResponseCallback extends BaseResponseCallback {

    final AdShowRequest showRequest;
    final ProgressDialog progressDialog;
    final GaldetraShowOptions showOptions;

    DirectAdResponseCallback(AdShowRequest showRequest, ProgressDialog progressDialog, GaldetraShowOptions showOptions) {
        super();

        this.showRequest = showRequest;
        this.progressDialog = progressDialog;
        this.showOptions = showOptions;
    }

    public void handleErrorResponse(Call<SuggestionListDirectResponseModel> call, DefaultErrorModel errorModel) {
        showRequest.ad.closeDialog(progressDialog);
    }

    public void handleSuccessResponse(Call<SuggestionListDirectResponseModel> call, SuggestionListDirectResponseModel suggestionListDirectResponseModel) {
        // If the request came from an Activity that AdSelector rejects, the reply is dropped
        // without closing the dialog or posting any event.
        if (showRequest.context instanceof Activity && !AdSelector.isValidActivity((Activity) showRequest.context)) {
            return;
        }

        if (suggestionListDirectResponseModel != null && suggestionListDirectResponseModel.getGaldetraUserId() != null) {
            SdkConfig.getInstance().setGaldetraUserId(suggestionListDirectResponseModel.getGaldetraUserId().toString());
        }

        // Random selection works on the model before AdSelector.selectAd reads it; a null flag
        // counts as false.
        if (suggestionListDirectResponseModel != null && suggestionListDirectResponseModel.getSelectDirectAdRandomly() != null && suggestionListDirectResponseModel.getSelectDirectAdRandomly()) {
            RandomDirectAdSelector.select(suggestionListDirectResponseModel);
        }

        // A null result takes the no-fill path below.
        AdCandidate adCandidate = AdSelector.selectAd(showRequest.context, suggestionListDirectResponseModel);
        if (adCandidate == null) {
            Logger.log("suitable ad not found! :(");

            try {
                // The dialog is dismissed directly here; any Throwable is reported, and the
                // failure handling still runs.
                progressDialog.dismiss();
            } catch (Throwable throwable) {
                CrashReporter.report(throwable);
            }

            // Listeners hear about the failure first. The ad is then removed from GaldetraCore and
            // saved with the application context.
            DirectAdDispatcher.getInstance().postAdShowFinished(showRequest.context, showRequest.ad, false);
            GaldetraCore.removeAd(showRequest.ad);
            AdCacheManager.getInstance().saveAd(showRequest.context.getApplicationContext(), showRequest.ad);
        } else {
            Logger.log("suitable ad found");
            // The candidate is set and reported as filled before the creative is checked, so a
            // fill is reported even when the creative turns out to be unsupported.
            showRequest.ad.setAd(adCandidate);
            adCandidate.reportAdIsFilled(showRequest.context);

            if (adCandidate.getCreative() == null || adCandidate.getCreative().getCtaType() == null) {
                showRequest.ad.closeDialog(progressDialog);
                Logger.log("The ad creative is not supported");
                return;
            }

            String url = adCandidate.getCreative().getCtaUrl();
            String fileName;

            // cta types 1 and 3 depend on the server suggested cache type, 2 is an interstitial webview
            switch (adCandidate.getCreative().getCtaType()){
                case 1:
                case 3:
                    // A null cache type ends the case here with the dialog closed and nothing
                    // shown.
                    if(suggestionListDirectResponseModel != null && suggestionListDirectResponseModel.getServerSuggestedCacheType() == null){
                        showRequest.ad.closeDialog(progressDialog);
                        Logger.log("The server suggested cache type is null");
                        break;
                    }

                    // cache type 1: download the video before showing, cache type 2: stream it
                    if (suggestionListDirectResponseModel != null
                            && suggestionListDirectResponseModel.getServerSuggestedCacheType().intValue() == 1) {
                        Logger.log("downloading video of suitable ad");

                        CacheFileNameBuilder cacheFileNameBuilder = new CacheFileNameBuilder();
                        // CacheFileNameBuilder derives the file name from the cta URL, and the
                        // file goes into CacheDirectoryProvider's directory. The show continues in
                        // AdDownloadCallback once the download ends.
                        fileName = cacheFileNameBuilder.buildFileName(url);

                        VideoDownloader.getInstance().download(showRequest.context, url, CacheDirectoryProvider.getCacheDirectory(showRequest.context),
                                fileName, new AdDownloadCallback(this, adCandidate));
                    } else if(suggestionListDirectResponseModel != null
                            && suggestionListDirectResponseModel.getServerSuggestedCacheType().intValue() == 2){
                        Logger.log("suitable ad found, streamed no need to download");

                        // Streamed ads store a null video path. Otherwise the steps and their
                        // order match AdDownloadCallback.onDownloadSuccess: update the ad, queue
                        // the save, close the dialog, mark the zone shown, then show.
                        showRequest.ad.setAd(adCandidate);
                        showRequest.ad.setCacheTime(Calendar.getInstance().getTimeInMillis());
                        showRequest.ad.setZoneId(showRequest.ad.zoneId);
                        showRequest.ad.setRequestOptions(showRequest.ad.requestOptions);
                        showRequest.ad.setVideoFilePath(null);

                        AdCacheManager.getInstance().queueSaveAd(showRequest.context, showRequest.ad);

                        showRequest.ad.closeDialog(progressDialog);

                        AdSelector.markZoneShown(showRequest.ad.getZoneId());

                        showRequest.ad.showAd(showRequest.context, showOptions, showRequest.listener);
                    } else{
                        showRequest.ad.closeDialog(progressDialog);
                        Logger.log("The server suggested cache type " + suggestionListDirectResponseModel.getServerSuggestedCacheType() + " ad is not supported");
                    }
                    break;
                case 2:
                    Logger.log("Interstitial webview ad found.");
                    // The same sequence as the streaming branch; the server's cache type is not
                    // consulted for this cta type.
                    showRequest.ad.setAd(adCandidate);
                    showRequest.ad.setCacheTime(Calendar.getInstance().getTimeInMillis());
                    showRequest.ad.setZoneId(showRequest.ad.zoneId);
                    showRequest.ad.setRequestOptions(showRequest.ad.requestOptions);
                    showRequest.ad.setVideoFilePath(null);

                    AdCacheManager.getInstance().queueSaveAd(showRequest.context, showRequest.ad);

                    showRequest.ad.closeDialog(progressDialog);

                    AdSelector.markZoneShown(showRequest.ad.getZoneId());

                    showRequest.ad.showAd(showRequest.context, showOptions, showRequest.listener);
                    break;
                default:
                    // Any other cta type, for example 0 or 4, closes the dialog without showing
                    // the ad.
                    showRequest.ad.closeDialog(progressDialog);
                    Logger.log("The ad cta type" + adCandidate.getCreative().getCtaType() + " is not supported");
                    break;
            }
        }
    }

    @Override
    public void onError(Call call, Object o) {
        handleErrorResponse(call, (DefaultErrorModel) o);
    }

    @Override
    public void onSuccess(Call call, Object o) {
        // Likewise, the body must be a SuggestionListDirectResponseModel or null.
        handleSuccessResponse(call, (SuggestionListDirectResponseModel) o);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Transport failures only close the dialog; no show-finished event is posted here.
        showRequest.ad.closeDialog(progressDialog);
    }
}

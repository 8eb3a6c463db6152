/*
 * Ends the ad after a call-to-action. When ctaType is 2 and no result was sent yet, it first
 * reports the show as not finished; it then finishes the activity in every case.
 */
package ee.galdetra.sdk;

class CtaFinishTask implements Runnable {
    final GaldetraAdActivity activity;

    CtaFinishTask(GaldetraAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isResultReturned && activity.ad != null
                && activity.ad.getAd() != null && activity.ad.getAd().getCreative() != null
                && activity.ad.getAd().getCreative().getCtaType() == 2) {
            activity.onAdShowStoppedOrFinished(false);
        }
        activity.finishActivity();
    }
}

/*
 * Callback reporting that an ad finished showing and whether it completed.
 */
package ee.galdetra.sdk;

public interface GaldetraRewardListener extends NoProguard {
    void onAdShowFinished(GaldetraAd ad, boolean completed);
}

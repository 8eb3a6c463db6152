// Stand-in for the ad SDK's missing class GaldetraVast: the VAST player on the IMA SDK, whose
// state its IMA handlers read and write.
package ee.galdetra.sdk.vast;

public class GaldetraVast {
    final String TAG = "GaldetraVast";
    GaldetraVastAdsListener galdetraVastAdsListener;
    Object mAdsManager;
}

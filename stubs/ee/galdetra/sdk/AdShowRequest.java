// Stand-in for the ad SDK's missing class AdShowRequest: an ad to show, where and to whom.
package ee.galdetra.sdk;

import android.content.Context;

class AdShowRequest {
    GaldetraAd ad;
    Context context;
    GaldetraAdShowListener listener;
}

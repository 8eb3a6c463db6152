// Stand-in for the ad SDK's missing class AdRequest2: a zone's ad request.
package ee.galdetra.sdk;

import android.content.Context;

class AdRequest2 {
    String zoneId;
    GaldetraAdRequestOptions requestOptions;
    Context context;
}

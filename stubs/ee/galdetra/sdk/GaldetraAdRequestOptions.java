// Stand-in for the ad SDK's missing class GaldetraAdRequestOptions.
package ee.galdetra.sdk;

public class GaldetraAdRequestOptions implements NoProguard {
    int cacheType;

    public GaldetraAdRequestOptions() {
    }

    public GaldetraAdRequestOptions(int cacheType) {
        this.cacheType = cacheType;
    }
}

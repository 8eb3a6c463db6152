// Stand-in for the ad SDK's missing class CacheFileNameBuilder: one file name per url.
package ee.galdetra.sdk.filecache.naming;

public class CacheFileNameBuilder {
    public String buildFileName(String url) {
        return Integer.toHexString(url.hashCode());
    }
}

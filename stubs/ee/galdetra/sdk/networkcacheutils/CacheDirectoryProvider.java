// Stand-in for the ad SDK's missing class CacheDirectoryProvider.
package ee.galdetra.sdk.networkcacheutils;

import android.content.Context;

import java.io.File;

public class CacheDirectoryProvider {
    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }
}

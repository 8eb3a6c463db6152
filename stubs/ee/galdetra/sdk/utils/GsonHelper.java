// Stand-in for the ad SDK's missing class GsonHelper.
package ee.galdetra.sdk.utils;

import com.google.gson.Gson;

public class GsonHelper {
    public static Gson getCustomGson() {
        return new Gson();
    }
}

// Stand-in for the ad SDK's missing class DebugMode, set by GaldetraConfiguration.
package ee.galdetra.sdk.debug;

public class DebugMode {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}

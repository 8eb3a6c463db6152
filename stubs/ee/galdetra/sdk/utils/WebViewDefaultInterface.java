// Stand-in for the ad SDK's missing class WebViewDefaultInterface: the constants of the ad web
// view's script interface, which the stand-in does not open.
package ee.galdetra.sdk.utils;

public class WebViewDefaultInterface {
    /** The request code of a cta that wants no result. */
    public static final String REQUEST_CODE_TO_BE_IGNORED = "-1";
    /** The shortest package name, "a.b". */
    public static final Integer MIN_PACKAGE_LENGTH = 3;
}

// Stand-in for the ad SDK's missing class ImaBridge: the reflective bridge to the IMA SDK, an ad
// service that is not here. It starts, loads and plays nothing; an event or error passed in is
// read as its own name or message.
package ee.galdetra.sdk.vast;

import java.lang.reflect.InvocationHandler;

class ImaBridge {

    static Object getAdsManager(Object adsManagerLoadedEvent) {
        return null;
    }

    static void addAdErrorListener(Object adsManager, InvocationHandler handler) {
    }

    static void addAdEventListener(Object adsManager, InvocationHandler handler) {
    }

    static void initAdsManager(Object adsManager) {
    }

    static void startAdsManager(Object adsManager) {
    }

    static void destroyAdsManager(Object adsManager) {
    }

    static Object getAdEventType(Object adEvent) {
        return adEvent;
    }

    static String getErrorMessage(Object adErrorEvent) {
        return String.valueOf(adErrorEvent);
    }

    static Object toImaProgressUpdate(VideoProgressUpdate update) {
        return update;
    }
}

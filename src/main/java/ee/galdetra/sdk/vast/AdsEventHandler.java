/*
 * Receives ads manager events through a dynamic proxy and turns the event types it knows into
 * AdEvent values for the GaldetraVast listener. It reads and writes the ads manager and listener
 * held on the GaldetraVast reached through the loaded handler, so it shares that state with the
 * other handlers.
 */
package ee.galdetra.sdk.vast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler that maps ads manager events to GaldetraVast listener events.
 */
class AdsEventHandler implements InvocationHandler
{
  final AdsLoadedHandler outer;

  AdsEventHandler(AdsLoadedHandler outer) {this.outer=outer;}

  @Override
  public Object invoke(Object o, Method method, Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    if (method.getName().equals("onAdEvent"))
    {
      // Event types are matched by the text of their names; any other type falls to default and is
      // ignored.
      switch (ImaBridge.getAdEventType(args[0]).toString())
      {
        // The manager is started before the listener hears LOADED.
        case "LOADED":
          // Ads are ready, start playback
          ImaBridge.startAdsManager(outer.vast.mAdsManager);
          if(outer.vast.galdetraVastAdsListener!=null)
            outer.vast.galdetraVastAdsListener.onAdEvent(AdEvent.LOADED);
          break;
        case "CONTENT_PAUSE_REQUESTED":
          if(outer.vast.galdetraVastAdsListener!=null)
            outer.vast.galdetraVastAdsListener.onAdEvent(AdEvent.CONTENT_PAUSE_REQUESTED);
          break;
        case "CONTENT_RESUME_REQUESTED":
          if(outer.vast.galdetraVastAdsListener!=null)
            outer.vast.galdetraVastAdsListener.onAdEvent(AdEvent.CONTENT_RESUME_REQUESTED);
          break;
        case "PAUSED":
          if(outer.vast.galdetraVastAdsListener!=null)
            outer.vast.galdetraVastAdsListener.onAdEvent(AdEvent.PAUSED);
          break;
        case "RESUMED":
          if(outer.vast.galdetraVastAdsListener!=null)
            outer.vast.galdetraVastAdsListener.onAdEvent(AdEvent.RESUMED);
          break;
        case "ALL_ADS_COMPLETED":
          // Release the ads manager once all ads have completed
          if(outer.vast.mAdsManager!=null)
          {
            // The field is cleared after destruction, so the null check above skips a second
            // destroy if ALL_ADS_COMPLETED arrives again.
            ImaBridge.destroyAdsManager(outer.vast.mAdsManager);
            outer.vast.mAdsManager=null;
          }
          if(outer.vast.galdetraVastAdsListener!=null)
            outer.vast.galdetraVastAdsListener.onAdEvent(AdEvent.ALL_ADS_COMPLETED);
          break;
        default:
          break;
      }
    }
    // Every call returns null, whether it was handled or not.
    return null;
  }
}

package ee.galdetra.sdk.vast;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler that sets up the ads manager once it has been loaded.
 */
class AdsLoadedHandler implements InvocationHandler
{
  final GaldetraVast vast;
  final Context context;

  AdsLoadedHandler(GaldetraVast vast,Context context)
  {
    this.vast=vast;
    this.context=context;
  }

  @Override
  public Object invoke(Object o, Method method, Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    if (method.getName().equals("onAdsManagerLoaded"))
    {
      // Stored on GaldetraVast first, because the event handlers read the manager from there.
      vast.mAdsManager = ImaBridge.getAdsManager(args[0]);
      // Both listeners are added before init, so events raised from init on reach them.
      ImaBridge.addAdErrorListener(vast.mAdsManager,new AdsErrorHandler(this));
      ImaBridge.addAdEventListener(vast.mAdsManager,new AdsEventHandler(this));
      ImaBridge.initAdsManager(vast.mAdsManager);
    }
    return null;
  }
}

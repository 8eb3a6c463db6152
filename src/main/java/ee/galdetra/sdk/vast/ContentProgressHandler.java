/*
 * Answers content progress queries through a dynamic proxy by converting the provider's
 * VideoProgressUpdate with ImaBridge; any other method name gets null.
 */
package ee.galdetra.sdk.vast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler that answers content progress queries from the provider.
 */
class ContentProgressHandler implements InvocationHandler
{
  final GaldetraVast vast;
  final ContentProgressProvider provider;

  ContentProgressHandler(GaldetraVast vast,ContentProgressProvider provider)
  {
    this.vast=vast;
    this.provider=provider;
  }

  @Override
  public Object invoke(Object o, Method method, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
  {
    if (method.getName().equals("getContentProgress"))
    {
      // The provider is asked twice, once for the time and once for the duration; a
      // VIDEO_TIME_NOT_READY answer passes on -1 for both.
      return ImaBridge.toImaProgressUpdate(new VideoProgressUpdate(provider.getContentProgress().getCurrentTime(),
              provider.getContentProgress().getDuration()));
    }
    return null;
  }
}

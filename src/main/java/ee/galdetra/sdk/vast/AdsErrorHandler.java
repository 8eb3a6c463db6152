package ee.galdetra.sdk.vast;

import ee.galdetra.sdk.logging.GaldetraLogger;
import ee.galdetra.sdk.reporting.errors.ErrorReporter;
import ee.galdetra.sdk.models.sdkErrorLogModels.SdkErrorTypeEnum;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler for ad error callbacks of the ads manager.
 */
class AdsErrorHandler implements InvocationHandler
{
  final AdsLoadedHandler outer;

  AdsErrorHandler(AdsLoadedHandler outer) { this.outer=outer; }

  /**
   * Same as VastErrorHandler, but takes the context and GaldetraVast from the loaded handler.
   */
  @Override
  public Object invoke(Object o, Method method, Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    if (method.getName().equals("onAdError"))
    {
      // Report the error, then forward its message to the listener
      try
      {
        ErrorReporter.report(outer.context,ImaBridge.getErrorMessage(args[0]), SdkErrorTypeEnum.GALDETRA_VAST);
      }
      catch(Exception ex)
      {
        GaldetraLogger.logError(outer.vast.TAG,ex);
      }

      if(outer.vast.galdetraVastAdsListener!=null)
        outer.vast.galdetraVastAdsListener.onAdError(ImaBridge.getErrorMessage(args[0]));
    }
    // Null is returned for every method, which suits void callbacks only.
    return null;
  }
}

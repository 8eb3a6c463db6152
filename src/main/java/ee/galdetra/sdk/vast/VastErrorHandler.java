/*
 * Handles error callbacks from the ads loader through a dynamic proxy: each onAdError call is
 * reported to ErrorReporter with the GALDETRA_VAST type, and its message then goes to the
 * GaldetraVast listener if one is set.
 */
package ee.galdetra.sdk.vast;

import android.content.Context;

import ee.galdetra.sdk.logging.GaldetraLogger;
import ee.galdetra.sdk.reporting.errors.ErrorReporter;
import ee.galdetra.sdk.models.sdkErrorLogModels.SdkErrorTypeEnum;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler for ad error callbacks of the ads loader.
 */
class VastErrorHandler implements InvocationHandler
{
  final GaldetraVast vast;
  final Context context;

  VastErrorHandler(GaldetraVast vast,Context context)
  {
    this.vast=vast;
    this.context=context;
  }

  @Override
  public Object invoke(Object o, Method method, Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    if (method.getName().equals("onAdError"))
    {
      // Report the error, then forward its message to the listener
      try
      {
        // A failure while reporting is only logged, so the listener is still told of the error.
        ErrorReporter.report(context,ImaBridge.getErrorMessage(args[0]), SdkErrorTypeEnum.GALDETRA_VAST);
      }
      catch(Exception ex)
      {
        GaldetraLogger.logError(vast.TAG,ex);
      }

      // The message is read from the error event again rather than reused from the report call.
      if(vast.galdetraVastAdsListener!=null)
        vast.galdetraVastAdsListener.onAdError(ImaBridge.getErrorMessage(args[0]));
    }
    return null;
  }
}

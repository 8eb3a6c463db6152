package ee.galdetra.sdk.vast;

import ee.galdetra.sdk.NoProguard;

/**
 * Interface for classes that listen to GaldetraVast video ad player events.
 */
public interface GaldetraVastAdsListener extends NoProguard
{
  /**
   * Triggered when GaldetraVast player encounters an error.
   * @param message Error message
   */
  void onAdError(String message);
  /**
   * Triggered when an event occurs in the video player.
   * @param event Type of event
   */
  void onAdEvent(AdEvent event);
}

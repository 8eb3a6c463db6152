package ee.galdetra.sdk.vast;

import ee.galdetra.sdk.NoProguard;

/**
 * Defines a callback to get the current content progress.
 */
public interface ContentProgressProvider extends NoProguard {

  /**
   * Returns the current video time information.
   */
  public VideoProgressUpdate getContentProgress();
}

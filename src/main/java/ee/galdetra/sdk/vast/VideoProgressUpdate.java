package ee.galdetra.sdk.vast;

import ee.galdetra.sdk.NoProguard;

/**
 * A class representing the current video progress information.  Specifically,
 * it stores the current time and duration.
 */
public final class VideoProgressUpdate implements NoProguard {
  /**
   * Shared instance with time and duration both -1, marking progress that is not yet available.
   */
  public static final VideoProgressUpdate VIDEO_TIME_NOT_READY =
      new VideoProgressUpdate(-1, -1);

  private long currentTime;
  private long duration;

  /**
   * Values are stored as given with no range check, so -1 passes through.
   */
  public VideoProgressUpdate(long currentTime, long duration) {
    this.currentTime = currentTime;
    this.duration = duration;
  }

  public long getCurrentTime() {
    return currentTime;
  }

  public long getDuration() {
    return duration;
  }

  @Override
  public String toString() {
    return "VideoProgressUpdate [currentTime=" + currentTime + ", duration="
        + duration + "]";
  }
}

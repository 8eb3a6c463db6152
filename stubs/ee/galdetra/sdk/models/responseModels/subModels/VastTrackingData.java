// Stand-in for the ad SDK's missing class VastTrackingData: the VAST tracker urls of a creative.
package ee.galdetra.sdk.models.responseModels.subModels;

import java.util.HashSet;
import java.util.List;

public class VastTrackingData {
    private List<String> startTrackerUrls;
    private List<String> firstQuartileTrackerUrls;
    private List<String> midpointTrackerUrls;
    private List<String> thirdQuartileTrackerUrls;
    private HashSet<KeyValuePair<String, String>> progressTrackingUrls;
    private List<String> replayTrackerUrls;
    private List<String> skipTrackerUrls;
    private List<String> unmuteTrackerUrls;
    private List<String> muteTrackerUrls;
    private boolean startTrackerReported;
    private boolean firstQuartileTrackerReported;
    private boolean midpointTrackerReported;
    private boolean thirdQuartileTrackerReported;
    private boolean skipTrackerReported;

    public List<String> getStartTrackerUrls() {
        return startTrackerUrls;
    }

    public List<String> getFirstQuartileTrackerUrls() {
        return firstQuartileTrackerUrls;
    }

    public List<String> getMidpointTrackerUrls() {
        return midpointTrackerUrls;
    }

    public List<String> getThirdQuartileTrackerUrls() {
        return thirdQuartileTrackerUrls;
    }

    public HashSet<KeyValuePair<String, String>> getProgressTrackingUrls() {
        return progressTrackingUrls;
    }

    public List<String> getReplayTrackerUrls() {
        return replayTrackerUrls;
    }

    public List<String> getSkipTrackerUrls() {
        return skipTrackerUrls;
    }

    public List<String> getUnmuteTrackerUrls() {
        return unmuteTrackerUrls;
    }

    public List<String> getMuteTrackerUrls() {
        return muteTrackerUrls;
    }

    public boolean isStartTrackerReported() {
        return startTrackerReported;
    }

    public void setStartTrackerReported(boolean reported) {
        startTrackerReported = reported;
    }

    public boolean isFirstQuartileTrackerReported() {
        return firstQuartileTrackerReported;
    }

    public void setFirstQuartileTrackerReported(boolean reported) {
        firstQuartileTrackerReported = reported;
    }

    public boolean isMidpointTrackerReported() {
        return midpointTrackerReported;
    }

    public void setMidpointTrackerReported(boolean reported) {
        midpointTrackerReported = reported;
    }

    public boolean isThirdQuartileTrackerReported() {
        return thirdQuartileTrackerReported;
    }

    public void setThirdQuartileTrackerReported(boolean reported) {
        thirdQuartileTrackerReported = reported;
    }

    public boolean isSkipTrackerReported() {
        return skipTrackerReported;
    }

    public void setSkipTrackerReported(boolean reported) {
        skipTrackerReported = reported;
    }
}

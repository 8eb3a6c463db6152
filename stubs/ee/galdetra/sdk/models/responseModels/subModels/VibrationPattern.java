// Stand-in for the ad SDK's missing class VibrationPattern: a vibration at a moment of a video ad.
package ee.galdetra.sdk.models.responseModels.subModels;

import java.util.List;

public class VibrationPattern {
    private int vibrationStartMomentInSeconds;
    private List<Long> pattern;

    public int getVibrationStartMomentInSeconds() {
        return vibrationStartMomentInSeconds;
    }

    public List<Long> getPattern() {
        return pattern;
    }
}

// Stand-in for the ad SDK's missing class SuggestionListNativeVideoResponseModel.
package ee.galdetra.sdk.models.responseModels;

import ee.galdetra.sdk.suggestions.VideoSuggestion;

import java.util.ArrayList;

public class SuggestionListNativeVideoResponseModel {
    private String galdetraUserId;
    private ArrayList<VideoSuggestion> suggestions;

    public String getGaldetraUserId() {
        return galdetraUserId;
    }

    public ArrayList<VideoSuggestion> getSuggestions() {
        return suggestions;
    }
}

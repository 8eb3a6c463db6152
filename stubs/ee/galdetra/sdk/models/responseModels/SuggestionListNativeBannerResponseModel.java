// Stand-in for the ad SDK's missing class SuggestionListNativeBannerResponseModel.
package ee.galdetra.sdk.models.responseModels;

import ee.galdetra.sdk.suggestions.BannerSuggestion;

import java.util.ArrayList;

public class SuggestionListNativeBannerResponseModel {
    private String galdetraUserId;
    private ArrayList<BannerSuggestion> suggestions;

    public String getGaldetraUserId() {
        return galdetraUserId;
    }

    public ArrayList<BannerSuggestion> getSuggestions() {
        return suggestions;
    }
}

// Stand-in for the ad SDK's missing class RandomDirectAdSelector: puts the suggestions in random
// order; a direct answer of the stand-in holds none.
package ee.galdetra.sdk.utils;

import android.content.Context;

import ee.galdetra.sdk.models.responseModels.SuggestionListDirectResponseModel;
import ee.galdetra.sdk.models.responseModels.SuggestionListNativeBannerResponseModel;
import ee.galdetra.sdk.models.responseModels.SuggestionListNativeVideoResponseModel;

import java.util.Collections;

public class RandomDirectAdSelector {

    public static void select(SuggestionListDirectResponseModel response) {
    }

    public static void select(Context context, SuggestionListNativeBannerResponseModel response) {
        if (response.getSuggestions() != null) Collections.shuffle(response.getSuggestions());
    }

    public static void select(Context context, SuggestionListNativeVideoResponseModel response) {
        if (response.getSuggestions() != null) Collections.shuffle(response.getSuggestions());
    }
}

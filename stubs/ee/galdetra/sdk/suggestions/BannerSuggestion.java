// Stand-in for the ad SDK's missing class BannerSuggestion: a native banner suggestion.
package ee.galdetra.sdk.suggestions;

import ee.galdetra.sdk.models.responseModels.subModels.BaseAdSuggestionModel;

public class BannerSuggestion extends BaseAdSuggestionModel {
}

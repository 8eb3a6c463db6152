// Stand-in for the ad SDK's missing class VideoSuggestion: a native video suggestion.
package ee.galdetra.sdk.suggestions;

import ee.galdetra.sdk.models.responseModels.subModels.BaseAdSuggestionModel;

public class VideoSuggestion extends BaseAdSuggestionModel {
}

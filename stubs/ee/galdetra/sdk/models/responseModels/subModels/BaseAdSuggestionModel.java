// Stand-in for the ad SDK's missing class BaseAdSuggestionModel: a suggestion and its creative.
package ee.galdetra.sdk.models.responseModels.subModels;

public class BaseAdSuggestionModel {
    private Object creative;

    public Object getCreative() {
        return creative;
    }
}

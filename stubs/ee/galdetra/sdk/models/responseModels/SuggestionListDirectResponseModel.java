// Stand-in for the ad SDK's missing class SuggestionListDirectResponseModel: the ad server's
// answer to a direct-ad request.
package ee.galdetra.sdk.models.responseModels;

public class SuggestionListDirectResponseModel {
    private String galdetraUserId;
    private Boolean selectDirectAdRandomly;
    private Integer serverSuggestedCacheType;

    public String getGaldetraUserId() {
        return galdetraUserId;
    }

    public Boolean getSelectDirectAdRandomly() {
        return selectDirectAdRandomly;
    }

    public Integer getServerSuggestedCacheType() {
        return serverSuggestedCacheType;
    }
}

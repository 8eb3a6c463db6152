// Stand-in for the ad SDK's missing class AdCandidate: a direct-ad suggestion picked by AdSelector.
package ee.galdetra.sdk.ads;

import android.content.Context;

import ee.galdetra.sdk.models.responseModels.subModels.DirectCreativeModel;

public class AdCandidate implements ee.galdetra.sdk.suggestions.AdCandidate {
    private String suggestionId;
    private DirectCreativeModel creative;
    private Long expirationTimeInMillis;

    @Override
    public String getSuggestionId() {
        return suggestionId;
    }

    @Override
    public DirectCreativeModel getCreative() {
        return creative;
    }

    @Override
    public Long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }

    /** The fill report to the ad server is dropped. */
    public void reportAdIsFilled(Context context) {
    }
}

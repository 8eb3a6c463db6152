// Stand-in for the ad SDK's missing class AdCandidate: the suggestion an ad holds.
package ee.galdetra.sdk.suggestions;

import ee.galdetra.sdk.models.responseModels.subModels.DirectCreativeModel;

public interface AdCandidate {

    String getSuggestionId();

    DirectCreativeModel getCreative();

    Long getExpirationTimeInMillis();
}

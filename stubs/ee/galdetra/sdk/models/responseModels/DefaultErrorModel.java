// Stand-in for the ad SDK's missing class DefaultErrorModel: an ad-server error answer.
package ee.galdetra.sdk.models.responseModels;

public class DefaultErrorModel {
}

// Stand-in for the ad SDK's missing class ClientDoneAndDoingRecordCache: a record of the ads a
// client has shown, kept as JSON by AdCacheManager.
package ee.galdetra.sdk.models.internalModels;

public class ClientDoneAndDoingRecordCache {
}

// Stand-in for the ad SDK's missing class NoProguard: the marker of its public API.
package ee.galdetra.sdk;

public interface NoProguard {
}

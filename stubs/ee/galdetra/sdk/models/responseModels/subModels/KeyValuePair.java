// Stand-in for the ad SDK's missing class KeyValuePair.
package ee.galdetra.sdk.models.responseModels.subModels;

public class KeyValuePair<F, S> {
    private F first;
    private S second;

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}

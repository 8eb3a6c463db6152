/*
 * Callback that receives item ids on success or an error id on failure.
 */
package ee.galdetra.sdk;

public interface AdRequestCallback extends NoProguard {
    void onResponse(String[] itemId);

    void onFailed(String errorId);
}

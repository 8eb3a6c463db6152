/*
 * Result of an ad request: onSuccess, or onError with a message.
 */
package ee.galdetra.plus;

public interface AdResponseListener extends AdObject {
    void onSuccess();

    void onError(String error);
}

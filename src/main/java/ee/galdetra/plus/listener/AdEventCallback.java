/*
 * Show-time events for an ad, each naming the ad by its id.
 */
package ee.galdetra.plus.listener;

public interface AdEventCallback {

    void onClosed(String placementId);

    void onShowError(String placementId, String error);

    void onOpened(String placementId);

    void onRewarded(String placementId);
}

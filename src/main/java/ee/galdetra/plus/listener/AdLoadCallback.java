/*
 * Outcome of one load request: onLoaded with the serving network, or onError with a message.
 */
package ee.galdetra.plus.listener;

import ee.galdetra.plus.model.AdNetworkEnum;

public interface AdLoadCallback {

    void onLoaded(AdNetworkEnum network);

    void onError(String error);
}

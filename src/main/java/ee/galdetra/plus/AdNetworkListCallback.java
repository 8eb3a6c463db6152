/*
 * Passes a successfully received ad network list on to its SdkInitializer. API errors and request
 * failures are ignored with no retry, so in that case the SDK runs only with whatever list was
 * cached before.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.api.ApiCallback;
import ee.galdetra.plus.model.AdNetworkListModel;
import ee.galdetra.plus.model.DefaultErrorModel;

import retrofit2.Call;

class AdNetworkListCallback extends ApiCallback<AdNetworkListModel, DefaultErrorModel> {
    final SdkInitializer owner;

    AdNetworkListCallback(SdkInitializer sdkInitializer) {
        owner = sdkInitializer;
    }

    @Override
    public void onSuccess(Call<AdNetworkListModel> call, AdNetworkListModel response) {
        owner.onAdNetworkListReceived(response);
    }

    @Override public void onApiError(
        Call<AdNetworkListModel> call, DefaultErrorModel errorModel) {
    }

    @Override public void onRequestFailure(Call<AdNetworkListModel> call, Throwable t) {
    }
}

package ee.galdetra.plus;

import ee.galdetra.plus.api.ApiCallback;
import ee.galdetra.plus.model.DefaultErrorModel;
import ee.galdetra.plus.model.LocationEuropean;

import retrofit2.Call;

/**
 * Stores the EU location answer. Errors and failures store nothing, so the location stays unknown
 * and the next getGdprStatus call asks again.
 */
final class LocationCallback extends ApiCallback<LocationEuropean, DefaultErrorModel> {
    @Override public void onSuccess(Call<LocationEuropean> call, LocationEuropean model) {
        GdprManager.saveLocation(model);
    }

    @Override public void onApiError(
        Call<LocationEuropean> call, DefaultErrorModel errorModel) {
    }

    @Override public void onRequestFailure(Call<LocationEuropean> call, Throwable t) {
    }
}

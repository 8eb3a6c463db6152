package ee.galdetra.plus;

import android.app.Activity;

import ee.galdetra.plus.api.ApiCallback;
import ee.galdetra.plus.model.DefaultErrorModel;
import ee.galdetra.plus.model.LocationEuropean;

import retrofit2.Call;

/**
 * Stores the EU location answer. Errors and failures store nothing, so the location stays unknown
 * and the next getGdprStatus call asks again. A consent check that waits for the answer (its
 * activity given) checks again once the location is stored, and goes on unasked when none is.
 */
final class LocationCallback extends ApiCallback<LocationEuropean, DefaultErrorModel> {
    private final Activity activity;

    private final Callback callback;

    LocationCallback() {
        this(null, null);
    }

    LocationCallback(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override public void onSuccess(Call<LocationEuropean> call, LocationEuropean model) {
        GdprManager.saveLocation(model);
        goOn(() -> GdprManager.checkConsent(activity, callback));
    }

    @Override public void onApiError(
        Call<LocationEuropean> call, DefaultErrorModel errorModel) {
        goOn(() -> callback.onResult());
    }

    @Override public void onRequestFailure(Call<LocationEuropean> call, Throwable t) {
        goOn(() -> callback.onResult());
    }

    private void goOn(Runnable next) {
        if (activity != null) {
            UiThreadRunner.run(activity, next);
        }
    }
}

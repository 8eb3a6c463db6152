package ee.galdetra.plus.api;

import ee.galdetra.plus.model.DefaultErrorModel;

import retrofit2.Call;

/**
 * Fire-and-forget handler: errors and successes go to empty hooks, and request failures are
 * dropped. Its fixed Void and DefaultErrorModel type arguments satisfy ApiCallback's superclass
 * lookup.
 */
final class NoOpCallback extends ApiCallback<Void, DefaultErrorModel> {

    @Override
    public void onApiError(Call<Void> call, DefaultErrorModel error) {
        onDefaultError(call, error);
    }

    @Override
    public void onSuccess(Call<Void> call, Void response) {
        onDefaultSuccess(call, response);
    }

    @Override
    public void onRequestFailure(Call<Void> call, Throwable throwable) {
    }

    public void onDefaultError(Call<Void> call, DefaultErrorModel error) {
    }

    public void onDefaultSuccess(Call<Void> call, Void response) {
    }
}

/*
 * Receives the result of one waterfall fetch for a single key. A parsed model is stored in
 * WaterfallStore under that key, in both memory and cache. An API error or a transport failure is
 * only logged through reportLoadFailure, and any waterfall already stored stays in place.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.api.ApiCallback;
import ee.galdetra.plus.model.DefaultErrorModel;
import ee.galdetra.plus.model.WaterfallModel;

import retrofit2.Call;

class WaterfallCallback extends ApiCallback<WaterfallModel, DefaultErrorModel> {
    final WaterfallStore store;
    final String key;

    WaterfallCallback(WaterfallStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void onSuccess(Call<WaterfallModel> call, WaterfallModel response) {
        handleWaterfall(call, response);
    }

    @Override
    public void onApiError(Call<WaterfallModel> call, DefaultErrorModel errorModel) {
        handleError(call, errorModel);
    }

    public void handleWaterfall(Call<WaterfallModel> call, WaterfallModel response) {
        store.storeWaterfall(key, response);
    }

    @Override
    public void onRequestFailure(Call<WaterfallModel> call, Throwable t) {
        // A throwable with no message is logged as the text null.
        store.reportLoadFailure(t.getMessage());
    }

    public void handleError(Call<WaterfallModel> call, DefaultErrorModel errorModel) {
        store.reportLoadFailure(errorModel.getName());
    }
}

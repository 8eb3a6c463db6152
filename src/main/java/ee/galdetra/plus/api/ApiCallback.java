package ee.galdetra.plus.api;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns Retrofit's two callbacks into three handlers: successful bodies, HTTP error bodies parsed
 * by Gson into type E, and every thrown failure.
 */
public abstract class ApiCallback<R, E> implements Callback<R> {

    private Type responseType;

    @SuppressWarnings("unchecked")
    protected ApiCallback() {
        super();
        // extract E type from super class hierarchy
        ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
        // The direct superclass must be a parameterized ApiCallback, as NoOpCallback declares it;
        // otherwise the cast or the index fails during construction.
        this.responseType = genericSuperclass.getActualTypeArguments()[1];
    }

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(call, response.body());
            } else if (response.code() >= 400) {
                E error = new Gson().fromJson(response.errorBody().string(), responseType);
                onApiError(call, error);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            onRequestFailure(call, t);
        }
    }

    @Override
    public final void onFailure(Call<R> call, Throwable t) {
        onRequestFailure(call, t);
    }

    public abstract void onApiError(Call<R> call, E error);

    public abstract void onSuccess(Call<R> call, R response);

    public abstract void onRequestFailure(Call<R> call, Throwable throwable);
}

// Stand-in for the ad SDK's missing class BaseResponseCallback: the answers of an ad-server call.
package ee.galdetra.sdk.network;

import retrofit2.Call;

public abstract class BaseResponseCallback {

    public abstract void onSuccess(Call call, Object body);

    public abstract void onError(Call call, Object error);

    public abstract void onFailure(Call call, Throwable throwable);
}

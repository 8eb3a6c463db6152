/*
 * Pairs one network name with its params. Getters fall back to UNKNOWN, and to a new params object
 * whose id and signature read as empty strings.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

public class AdNetworkModel {
    @SerializedName("name")
    private AdNetworkEnum adNetwork;
    @SerializedName("params")
    private AdNetworkParamsModel params;

    public AdNetworkEnum getAdNetwork() {
        return adNetwork == null ? AdNetworkEnum.UNKNOWN : adNetwork;
    }

    public AdNetworkParamsModel getParams() {
        return params == null ? new AdNetworkParamsModel() : params;
    }
}

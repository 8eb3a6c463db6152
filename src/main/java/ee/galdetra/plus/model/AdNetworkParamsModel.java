/*
 * Holds a network's app id and signature from the JSON keys appId and appSignature, returning
 * empty strings when either is absent.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

public class AdNetworkParamsModel {
    @SerializedName("appId")
    private String id;
    @SerializedName("appSignature")
    private String signature;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }
}

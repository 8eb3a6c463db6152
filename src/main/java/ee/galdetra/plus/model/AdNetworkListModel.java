/*
 * Gson-mapped list of ad networks, with a user id and debug flag. Getters hand back empty values
 * in place of null.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdNetworkListModel {
    @SerializedName("adNets")
    private List<AdNetworkModel> adNets;
    @SerializedName("userId")
    private String userId;
    @SerializedName("debugMode")
    private boolean debugMode;

    /**
     * When the key was absent, a fresh empty list comes back, so anything added to it is not kept.
     */
    public List<AdNetworkModel> getAdNets() {
        return adNets == null ? new ArrayList<>() : adNets;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}

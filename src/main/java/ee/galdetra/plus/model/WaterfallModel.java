/*
 * Waterfall response with a request id, three timing values and a list of zones. The timing values
 * are longs that stay 0 when absent. The request id falls back to an empty string and the list to
 * a fresh empty one, and changes to that fresh list are not kept.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WaterfallModel {
    @SerializedName("requestId")
    private String requestId;
    @SerializedName("primaryGapTime")
    private long primaryGapTime;
    @SerializedName("timeout")
    private long timeout;
    @SerializedName("ttl")
    private long ttl;
    @SerializedName("waterfall")
    private List<ZoneModel> waterfall;

    public long getPrimaryGapTime() {
        return primaryGapTime;
    }

    public String getRequestId() {
        return requestId == null ? "" : requestId;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getTtl() {
        return ttl;
    }

    public List<ZoneModel> getWaterfall() {
        return waterfall == null ? new ArrayList<>() : waterfall;
    }
}

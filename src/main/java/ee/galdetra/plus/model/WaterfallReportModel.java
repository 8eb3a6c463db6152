/*
 * One network's entry in a ReportModel: fill and win flags, a message and the response time, under
 * JSON names such as adnet.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

public class WaterfallReportModel {
    @SerializedName("isFilled")
    public boolean isFilled;
    @SerializedName("isWin")
    public boolean isWin;
    @SerializedName("adnet")
    public AdNetworkEnum adNetwork;
    @SerializedName("message")
    public String message;
    @SerializedName("responseTime")
    public long responseTime;
}

/*
 * Report for one request, collecting WaterfallReportModel entries in a list that starts empty. The
 * constructor turns the int id into text, so 42 becomes "42".
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportModel {
    @SerializedName("clientRequestId")
    public String clientRequestId;
    @SerializedName("waterfall")
    public List<WaterfallReportModel> waterfall = new ArrayList<>();

    public ReportModel(int id) {
        clientRequestId = id + "";
    }
}

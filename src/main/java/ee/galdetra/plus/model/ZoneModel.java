/*
 * One waterfall zone: network, zone id, options and gap time. Getters replace absent values with
 * UNKNOWN, an empty string, or a new OptionModel carrying its defaults. gapTime stays 0 when
 * absent.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

public class ZoneModel {
    @SerializedName("name")
    private AdNetworkEnum name;
    @SerializedName("zoneId")
    private String zoneId;
    @SerializedName("options")
    private OptionModel options;
    @SerializedName("gapTime")
    private long gapTime;

    public long getGapTime() {
        return gapTime;
    }

    public AdNetworkEnum getName() {
        return name == null ? AdNetworkEnum.UNKNOWN : name;
    }

    public OptionModel getOptions() {
        return options == null ? new OptionModel() : options;
    }

    public String getZoneId() {
        return zoneId == null ? "" : zoneId;
    }
}

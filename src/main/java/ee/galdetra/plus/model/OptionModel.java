/*
 * Per-zone display options. The field initializers act as defaults, so a missing JSON key keeps
 * its value, and ZoneModel hands out a fresh instance with these values when options are absent.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

public class OptionModel {
    @SerializedName("cache")
    public int cache = 1;
    @SerializedName("backDisabled")
    public boolean backDisabled = false;
    @SerializedName("immersive")
    public boolean immersive = false;
    @SerializedName("rotationMode")
    public int rotationMode = 3;
    @SerializedName("showDialog")
    public boolean showDialog = false;
}

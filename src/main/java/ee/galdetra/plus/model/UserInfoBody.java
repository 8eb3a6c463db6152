/*
 * Device and app details sent as JSON under the keys named on each field. Every field is public
 * and left unset until a caller fills it in.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoBody {
    @SerializedName("advertisingId")
    public String advertisingId;
    /**
     * Boxed, so it can stay null when unknown, unlike the int fields, which default to 0.
     */
    @SerializedName("limitAdTrackingEnabled")
    public Boolean limitAdTrackingEnabled;
    @SerializedName("androidId")
    public String androidId;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("appVersionCode")
    public int appVersionCode;
    @SerializedName("appVersionName")
    public String appVersionName;
    @SerializedName("deviceLanguage")
    public String deviceLanguage;
    @SerializedName("deviceOs")
    public String deviceOs;
    @SerializedName("deviceOsVersion")
    public int deviceOsVersion;
    @SerializedName("developmentPlatform")
    public String developmentPlatform;
    @SerializedName("deviceManufacturer")
    public String deviceManufacturer;
    @SerializedName("deviceModel")
    public String deviceModel;
    @SerializedName("deviceBrand")
    public String deviceBrand;
}

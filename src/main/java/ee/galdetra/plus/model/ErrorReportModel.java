/*
 * A plain data class that Gson serializes. Each field's JSON key is fixed by its SerializedName
 * annotation, so renaming a Java field does not change the keys the server receives.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * One error report: what failed, on which device, in which SDK and app build.
 */
public class ErrorReportModel {
    @SerializedName("message")
    public String message;
    @SerializedName("errorType")
    public String errorType;
    @SerializedName("manufacturer")
    public String manufacturer;
    @SerializedName("model")
    public String model;
    @SerializedName("brand")
    public String brand;
    /**
     * The key keeps this exact capital P, so the server must match it case for case.
     */
    @SerializedName("fingerPrint")
    public String fingerPrint;
    @SerializedName("osSdkVersion")
    public int osSdkVersion;
    @SerializedName("sdkVersionName")
    public String sdkVersionName;
    @SerializedName("sdkVersionCode")
    public int sdkVersionCode;
    @SerializedName("sdkPluginVersion")
    public String sdkPluginVersion;
    @SerializedName("sdkBuildType")
    public String sdkBuildType;
    @SerializedName("sdkPlatform")
    public String sdkPlatform;
    @SerializedName("appPackageName")
    public String appPackageName;
    /**
     * This field is declared long while the other code fields are int; Gson writes both as plain
     * JSON numbers.
     */
    @SerializedName("appVersionCode")
    public long appVersionCode;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("appTargetSdkVersion")
    public int appTargetSdkVersion;
}

/*
 * Ad networks as named in JSON; UNKNOWN has no JSON name and is what the getters return when a
 * network is absent.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

public enum AdNetworkEnum {
    @SerializedName("tapsell") GALDETRA,
    @SerializedName("unityads") UNITY_ADS,
    @SerializedName("admob") AD_MOB,
    @SerializedName("chartboost") CHART_BOOST,
    @SerializedName("facebook") FACEBOOK,
    UNKNOWN,
}

/*
 * Wraps one boolean from the JSON key result; it reads false when the key is absent.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

public class LocationEuropean {
    @SerializedName("result")
    public boolean result;
}

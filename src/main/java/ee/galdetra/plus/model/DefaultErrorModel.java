/*
 * Error id and name read from JSON; both getters return an empty string instead of null when a key
 * is missing.
 */
package ee.galdetra.plus.model;

import com.google.gson.annotations.SerializedName;

public class DefaultErrorModel {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}

/*
 * Holds one user id under the JSON key id.
 */
package ee.galdetra.plus.model.sentry;

import com.google.gson.annotations.SerializedName;

public class UserModel {
    @SerializedName("id")
    public String id;
}

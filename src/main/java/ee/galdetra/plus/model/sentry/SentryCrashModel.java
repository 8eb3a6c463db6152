package ee.galdetra.plus.model.sentry;

import com.google.gson.annotations.SerializedName;

/**
 * A crash event as the crash report server takes it: the exception's type and message, its stack
 * trace and the user it happened to.
 */
public class SentryCrashModel {
    @SerializedName("event_id")
    public String eventId;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("level")
    public String level;
    @SerializedName("platform")
    public String platform;
    @SerializedName("release")
    public String release;
    @SerializedName("message")
    public String message;
    @SerializedName("stacktrace")
    public StackTraceModel stacktrace;
    @SerializedName("user")
    public UserModel user;
}

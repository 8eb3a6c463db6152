package ee.galdetra.plus.model.sentry;

import com.google.gson.annotations.SerializedName;

/**
 * One stack frame of a crash report; inApp marks the SDK's own frames.
 */
public class FrameModel {
    @SerializedName("module")
    public String module;
    @SerializedName("function")
    public String function;
    @SerializedName("filename")
    public String filename;
    @SerializedName("lineno")
    public int lineno;
    @SerializedName("in_app")
    public boolean inApp;
}

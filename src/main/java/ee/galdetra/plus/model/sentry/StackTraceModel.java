/*
 * Holds a list of FrameModel entries under the JSON key frames.
 */
package ee.galdetra.plus.model.sentry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StackTraceModel {
    @SerializedName("frames")
    public List<FrameModel> frames;
}

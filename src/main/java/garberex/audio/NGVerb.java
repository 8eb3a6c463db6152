/*
 * Java bindings for the native ngverb library, which is loaded when the class initializes. open
 * returns a long handle. Every other method takes it first: the set methods change one setting,
 * while flush, close and the two process methods act on that handle.
 */
package garberex.audio;

public class NGVerb {
    static {
        System.loadLibrary("ngverb");
    }

    public static native long open(long sampleRate, int channels, float roomSize, float revTime, float damping, float inputBandwidth, float earlyLevel, float tailLevel, float stereoWidth, float spread);

    public static native void setroomsize(long reverb, float roomSize);

    public static native void setrevtime(long reverb, float revTime);

    public static native void setdamping(long reverb, float damping);

    public static native void setinputbandwidth(long reverb, float inputBandwidth);

    public static native void setearlylevel(long reverb, float earlyLevel);

    public static native void settaillevel(long reverb, float tailLevel);

    public static native void flush(long reverb);

    public static native void close(long reverb);

    public static native int processLeft(long reverb, long data);

    public static native int processRight(long reverb, long data);
}

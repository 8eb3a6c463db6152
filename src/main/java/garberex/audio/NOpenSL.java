/*
 * Native audio playback and recording through the nopensl library, which is loaded when the class
 * initializes. Each try method wraps one native call: Start and RecordStart return their own
 * result, while Stop and RecordStop report true. Any Exception becomes false instead of
 * propagating. Errors, such as a failed native link, are not Exceptions and still propagate.
 */
package garberex.audio;

import garberex.music.Music;

public class NOpenSL {
    public static boolean tryStart(Music music, int sampleRate, int channels, int bitsPerSample) {
        try {
            return Start(music, sampleRate, channels, bitsPerSample);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean tryRecordStop() {
        try {
            RecordStop();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean tryStop() {
        try {
            Stop();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean tryRecordStart() {
        try {
            return RecordStart();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The left and right arrays each take their own offset.
     */
    public static native void MixPut(short[] left, short[] right, int leftOffset, int rightOffset, int lengthInBytes);

    public static native void MixWrite(short[] left, short[] right, int leftOffset, int rightOffset, int lengthInBytes);

    public static native boolean RecordStart();

    public static native void RecordStop();

    public static native void Put(short[] buffer, int length);

    public static native void Stop();

    public static native boolean Start(Music music, int sampleRate, int channels, int bitsPerSample);

    public static native void Write(short[] buffer, int length);

    static {
        System.loadLibrary("nopensl");
    }
}

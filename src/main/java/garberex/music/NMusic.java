/*
 * Wraps the "nmusic" native library. It provides memory allocation and copying, and opening,
 * copying and processing native channel records. The two Java helpers adapt native calls to
 * simpler use.
 */
package garberex.music;

import java.nio.ByteBuffer;

//---------------------------------------------------------------------------
public class NMusic
{
   //---------------------------------------------------------------------------
   static
   {
	  // Runs once when the class is first initialized. If the library cannot be loaded, any first
	  // use of NMusic fails.
	  System.loadLibrary("nmusic");
   }

   public static ByteBuffer getMemSafe(long size)
   {
      try
      {
         // Any Exception from the native allocation is swallowed, and null is returned instead.
         return GetMem(size);
      }
      catch (Exception e)
      {

      }
      return null;
   }

   public static void copyMemToArray(ByteBuffer buffer, byte[] arr)
   {
      // The number of bytes copied, starting at offset 0, is always the array's length.
      MemToByteArray(buffer, arr, 0, arr.length);
   }

   //---------------------------------------------------------------------------
   public static native int Mix0(int randkey, short l);
   public static native int Mix1(float ivl, float ivr, float pitch, long data, int samplesPerCh);
   public static native int Mix2(float ivl, float ivr, float pitch, float pitchShift, float volumeShift, long data, int samplesPerCh);
   public static native ByteBuffer GetMem(long size);
   public static native void FreeMem(ByteBuffer buffer);
   public static native int SysBits();
   public static native void MemToByteArray(ByteBuffer mem, byte[] a, long start, long src_length);
   public static native void MemToShortArray(ByteBuffer mem, short[] a, long start, long src_length);
   public static native int code(String s, int r);
   public static native long ChannelOpen();
   public static native void ChannelClose(long pointer);
   public static native void ChannelReset(long pointer);
   /**
    * The destination comes first and the source second, which is how Channel.copyFrom calls it.
    */
   public static native void ChannelCopy(long torec, long fromrec);
   public static native boolean ChannelProcess(long rec, int state, Channel chData, ByteBuffer mem, long[] MusicBuf0, long[] MusicBuf1, int maxtime, int ivl, int ivr, boolean effectAllow, int BufferSize, int SysBits);
   //---------------------------------------------------------------------------
}
//---------------------------------------------------------------------------

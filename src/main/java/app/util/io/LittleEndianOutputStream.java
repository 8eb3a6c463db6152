/*
 * Mirror of LittleEndianInputStream: writes ints, shorts and doubles byte-reversed through
 * DataOutputStream, and strings or byte arrays after a 4-byte little-endian length. IOExceptions
 * escape unchecked through sneakyThrow. Each value reads back with the matching
 * LittleEndianInputStream method, for example writeString with readString, or writeBooleans with
 * readBooleansInto given an array of the same length.
 */
package app.util.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class LittleEndianOutputStream extends DataOutputStream {
   public LittleEndianOutputStream(OutputStream out) {
      super(out);
   }//LittleEndianOutputStream(OutputStream out)

   public void writeIntLE(int v) {
      try {
         writeInt(Integer.reverseBytes(v));
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writeIntLE

   public void writeUnsignedShortLE(int v) {
      // Keeps only the low 16 bits, so 65535 is written as FF FF and 65536 as 00 00.
      writeShortLE((short)(v & 0xFFFF));
   }//writeUnsignedShortLE()

   public void writeShortLE(short v) {
      try {
         writeShort(Short.reverseBytes(v));
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writeShortLE()

   public void writeString(String s) {
      try {
         // The length counts encoded bytes, not characters, so multi-byte characters are covered
         // by the prefix.
         byte[] bytes = s.getBytes();
         writeIntLE(bytes.length);
         write(bytes, 0, bytes.length);
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writeString(String s)

   public void writeDoubleLE(double v) {
      try {
         writeLong(Long.reverseBytes(Double.doubleToLongBits(v)));
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writeDoubleLE()

   public void writePaddedString(String s, int maxlen) {
      try {
         // Only the low 8 bits of maxlen are written, and readPaddedString skips this byte in
         // favour of its own maxlen argument.
         writeByte(maxlen);//len
         byte[] bytes = s.getBytes();
         int len = maxlen - 1;
         // copyOf pads with zeros or truncates to exactly maxlen-1 bytes; for example, "ab" with
         // maxlen 5 gives 61 62 00 00. On reading, the first zero ends the string.
         write(Arrays.copyOf(bytes, len), 0, len);
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writePaddedString(String s, int maxlen)

   public void writeBytes(byte[] bytes) {
      try {
         // Length prefix, then data: the layout readBytes expects.
         int len = bytes.length;
         writeIntLE(len);
         write(bytes, 0, len);
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writeBytes(byte[] bytes)

   public void writeRawBytes(byte[] bytes) {
      try {
         // No length prefix is written; readBytesInto with an array of the same size reads this
         // back.
         for (int i = 0; i < bytes.length; i++)
            writeByte(bytes[i]);
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writeRawBytes(byte[] bytes)

   public void writeBooleans(boolean[] flags) {
      try {
         // One byte per flag and no count.
         for (int i = 0; i < flags.length; i++)
            writeBoolean(flags[i]);
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writeBooleans(boolean[] flags)

   //rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      throw (T) t;
   }//sneakyThrow()
}//class LittleEndianOutputStream

/*
 * Reads little-endian values by reading big-endian with DataInputStream and reversing the bytes.
 * It also reads length-prefixed strings and byte arrays whose 4-byte little-endian count comes
 * first. The added methods rethrow IOException unchecked, so callers get no compile-time check but
 * still see EOFException and other IOExceptions at run time. Strings are decoded with the platform
 * default charset, the same one LittleEndianOutputStream encodes with.
 */
package app.util.io;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class LittleEndianInputStream extends DataInputStream {
   public LittleEndianInputStream(InputStream in) {
      super(in);
   }//LittleEndianInputStream(InputStream in)

   public double readDoubleLE() {
      try {
         // For example, bytes 00 00 00 00 00 00 F0 3F read big-endian and reversed give
         // 0x3FF0000000000000, which is 1.0.
         return Double.longBitsToDouble(Long.reverseBytes(readLong()));
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//readDoubleLE()

   public int readIntLE() {
      try {
         // For example, bytes 01 00 00 00 give 1 instead of 16777216.
         return Integer.reverseBytes(readInt());
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//readIntLE()

   public short readShortLE() {
      try {
         return Short.reverseBytes(readShort());
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//readShortLE()

   public int readUnsignedShortLE() {
      // Masking removes sign extension, so bytes FF FF give 65535 rather than -1.
      return readShortLE() & 0xFFFF;
   }//readUnsignedShortLE()

   public String readString() {
      try {
         // The length prefix comes first; a negative count makes readCounted throw.
         byte[] bytes = readCounted(readIntLE());
         return new String(bytes, 0, bytes.length);
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//readString()

   public byte[] readBytes() {
      try {
         return readCounted(readIntLE());
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//readBytes()

   public String readPaddedString(int maxlen) {
      try {
         // The leading byte is the length that writePaddedString writes, and it is skipped. The
         // text always takes exactly maxlen-1 bytes after it.
         readByte();//ignore
         int len = maxlen - 1;
         byte[] bytes = new byte[len];
         readFully(bytes, 0, len);
         // Stops at the first zero byte so the padding is dropped; with no zero, all maxlen-1
         // bytes are kept.
         for (int i = 0; i < len; i++) {
            if (bytes[i] == 0) {
               len = i;
               break;
            }//if
         }//for
         return new String(bytes, 0, len);
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//readPaddedString(int maxlen)

   public void readBytesInto(byte[] dest) {
      try {
         // Unlike readBytes, no count is read; dest.length alone decides how many bytes are taken.
         for (int i = 0; i < dest.length; i++)
            dest[i] = readByte();
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//readBytesInto(byte[] dest)

   public void readBooleansInto(boolean[] dest) {
      try {
         for (int i = 0; i < dest.length; i++)
            dest[i] = readBoolean();
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//readBooleansInto(boolean[] dest)

   //reads len bytes, growing the buffer only as data actually arrives
   private byte[] readCounted(int len) throws IOException {
      if (len < 0)
         throw new IOException("Invalid length: " + len);
      // Starting with at most 8192 bytes means a large count does not allocate memory before any
      // data arrives. For example, a count of 20000 is read in requests of at most 8192, 8192 and
      // 3616 bytes.
      int chunkSize = Math.min(len, 8192);
      ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
      byte[] chunk = new byte[chunkSize];
      int remaining = len;
      while (remaining > 0) {
         int n = read(chunk, 0, Math.min(remaining, chunk.length));
         // End of stream before len bytes arrive becomes EOFException.
         if (n < 0)
            throw new EOFException();
         buf.write(chunk, 0, n);
         remaining -= n;
      }//while
      return buf.toByteArray();
   }//readCounted()

   //rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      // The cast is unchecked, so the original exception is thrown unchanged. The declared return
      // type only lets callers write throw sneakyThrow(e).
      throw (T) t;
   }//sneakyThrow()
}//class LittleEndianInputStream

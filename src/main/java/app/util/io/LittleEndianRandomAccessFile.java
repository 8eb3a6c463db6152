/*
 * Adds little-endian int and short writes to a RandomAccessFile by reversing the bytes before the
 * big-endian write at the current file pointer. IOExceptions escape unchecked through sneakyThrow.
 */
package app.util.io;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LittleEndianRandomAccessFile extends RandomAccessFile {
   public LittleEndianRandomAccessFile(String name, String mode)
         throws FileNotFoundException {
      super(name, mode);
   }//constructor

   public void writeIntLE(int v) {
      try {
         writeInt(Integer.reverseBytes(v));
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writeIntLE

   public void writeUnsignedShortLE(int v) {
      // Only the low 16 bits are kept; for example, 0x12345 is written as 45 23.
      writeShortLE((short)(v & 0xFFFF));
   }//writeUnsignedShortLE()

   public void writeShortLE(short v) {
      try {
         writeShort(Short.reverseBytes(v));
      } catch (IOException e) {
         throw sneakyThrow(e);
      }//try
   }//writeShortLE()

   //rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      throw (T) t;
   }//sneakyThrow()
}//class LittleEndianRandomAccessFile

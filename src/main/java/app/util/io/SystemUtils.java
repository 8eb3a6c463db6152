/*
 * Assorted helpers: integer clamping and random numbers, memory queries, a blocking wait, bit
 * packing of boolean arrays and number parsing with a fallback value.
 */
package app.util.io;

public class SystemUtils {
   public static final String lineSeparator = System.getProperty("line.separator");

   public static int clamp(int value, int min, int max) {
      // If min is greater than max, the result is min whatever value is; for example, clamp(5, 10,
      // 0) gives 10.
      return Math.max(Math.min(value, max), min);
   }//clamp()

   public static long getMaxMemory() {
      return Runtime.getRuntime().maxMemory();
   }//getMaxMemory()

   public static void forceGc() {
      System.runFinalization();//call all pending finalize() methods
      Runtime.getRuntime().gc();
      System.gc();
      // Then spins for 250 ms through sleep, keeping the calling thread busy.
      sleep(250);
   }//forceGc()

   public static int randomInt(int min, int max) {
      // Both ends are inclusive because Math.random() is below 1, so randomInt(0, 9) yields 0 to
      // 9.
      return (int) (Math.random() * (max - min + 1)) + min;
   }//randomInt()

   //busy-waits for the given number of milliseconds
   public static void sleep(int ms) {
      long now = System.currentTimeMillis();
      final long future = now + ms;
      do {
         now = System.currentTimeMillis();
      } while (now < future);
   }//sleep()

   public static long getFreeMemory() {
      // Free memory here is maxMemory minus the used heap, so it includes heap not yet reserved
      // from the system. Each call first pays for forceGc and its 250 ms wait.
      forceGc();
      return (Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().
            totalMemory() - Runtime.getRuntime().freeMemory()));
   }//getFreeMemory()

   public static int packBits(boolean[] flags) {
      int sum = 0;
      for (int i = 0; i < flags.length; i++) {
         // Bit i stands for flags[i]; for example, {true, false, true} gives 5. Flags past index
         // 31 do not fit in an int.
         if (flags[i])
            sum += 1 << i;
      }//for
      return sum;
   }//packBits()

   public static void unpackBits(int sum, boolean[] dest) {
      // Inverse of packBits; for example, 5 into a 3-element array gives {true, false, true}.
      for (int i = 0; i < dest.length; i++) {
         boolean bit = true;
         if ((sum & (1 << i)) == 0)
            bit = false;
         dest[i] = bit;
      }//for
   }//unpackBits()

   public static int parseIntOr(String text, int errorcode) {
      try {
         // Returns errorcode for null, empty or non-numeric text, and for values outside the int
         // range.
         return Integer.parseInt(text);
      } catch (NumberFormatException e) {
         return errorcode;
      }//try
   }//parseIntOr()

   public static int parseDigitOr(char c, int errorcode) {
      try {
         // For example, '7' gives 7, while a letter or '-' gives errorcode.
         return Integer.parseInt("" + c);
      } catch (NumberFormatException e) {
         return errorcode;
      }//try
   }//parseDigitOr()

   public static String randomDigits(int count) {
      // Builds a string of count random decimal digits with leading zeros kept; a zero or negative
      // count gives "".
      String result = "";
      for (int i = 0; i < count; i++) {
         result += randomInt(0, 9);
      }//for
      return result;
   }//randomDigits()
}//class SystemUtils

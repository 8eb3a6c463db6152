/*
 * Static helpers for path strings, local files, downloads, zip extraction and human-readable
 * sizes. The file and network methods signal failure through return values such as false, -1 or an
 * empty string, or swallow it, instead of throwing checked exceptions. The path helpers split on
 * File.separator and on the last '.'. unzipFile hands its stream to unzipStream, which uses
 * getParentPath and ensureDirectory to create each entry's folder before writing the entry.
 */
package app.util.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
   /**
    * Adds a leading dot to a non-empty ext, then replaces everything from the last '.' anywhere in
    * the path string. For example, ("a/song.mod", "wav") gives "a/song.wav" and ("a/song", "wav")
    * gives "a/song.wav". An empty ext just strips the extension.
    */
   public static String withExtension(String path, String ext) {
      if (!ext.isEmpty() && !ext.startsWith("."))
         ext = "." + ext;
      if (path.contains("."))//strip...
         return path.subSequence(0, path.lastIndexOf('.')) + ext;
      else
         return path + ext;
   }//withExtension(String path, String ext)

   /**
    * Puts the file name of path, extension kept, inside subdir, and adds a separator only when
    * subdir lacks a trailing one. For example, on Unix ("/a/b.txt", "/out") gives "/out/b.txt".
    */
   public static String joinWithBaseName(String path, String subdir) {
      if (subdir.endsWith(File.separator))
         return subdir + getBaseName(path, true);
      else
         return subdir + File.separator + getBaseName(path, true);
   }//joinWithBaseName()

   public static boolean isRegularFile(String path) {
      File f = new File(path);
      // True for anything that exists and is not a directory.
      return f.exists() && !f.isDirectory();
   }//isRegularFile()

   /**
    * Returns everything before the last separator, or "" when there is none. For example, "/a/b"
    * gives "/a".
    */
   public static String getParentPath(String path) {
      if (path.contains(File.separator)) {
         String result = (String) path.subSequence(0,
               path.lastIndexOf(File.separator));
         return result;
      } else {
         return "";
      }
   }//getParentPath()

   /**
    * Cuts from the last '.', so "song.mod" gives "song". A one-character name, "." included, and a
    * name with no dot come back unchanged. Unlike getBaseName, it does not strip folders first.
    */
   public static String removeExtension(String name) {
      if (name.length() > 1 && name.contains(".")) {
         String result = (String) name.subSequence(0, name.lastIndexOf('.'));
         return result;
      } else {
         return name;
      }//if
   }//removeExtension()

   /*
    * Returns the file's size, or -1 if it doesn't exist.
    */
   public static long getFileSize(String path) {
      File file = new File(path);
      if (file.exists()) {
         return file.length();
      } else {
         return -1;
      }//if
   }//getFileSize()

   /*
    * Returns true on success, false on error. Can create hierarchies.
    */
   public static boolean ensureDirectory(String dirname) {
      File dir = new File(dirname);
      if (dir.exists() && dir.isDirectory()) {
         return true;
      } else {
         // Recurses on the parent first, so it walks up a chain of missing folders until it finds
         // an existing one. A path with no separator at all gets "" back here and fails instead of
         // being created.
         String parent = getParentPath(dirname);
         if (parent != "")
            if (ensureDirectory(parent))
               return dir.mkdirs();
         return false;
      }//if
   }//ensureDirectory()

   /**
    * Decodes the bytes with the platform default charset. Any error, a missing file included,
    * yields "", so an empty file and a failed read look the same.
    */
   public static String readTextFile(String path) {
      String contents = "";
      try {
         FileInputStream istream = new FileInputStream(path);
         byte[] data = new byte[istream.available()];
         istream.read(data);
         istream.close();
         contents = new String(data);
      } catch (Exception e) {
         //error reading file
      }//try
      return contents;
   }//readTextFile()

   /**
    * Fetches the whole response as text with 10-second connect and read timeouts. An error before
    * reading gives "". An error partway through returns the text read so far, so a short result
    * does not prove success.
    */
   public static String downloadText(String url) {
      String result = "";
      try {
         URLConnection conn = new URL(url).openConnection();
         conn.setUseCaches(false);
         conn.setReadTimeout(10000);
         conn.setConnectTimeout(10000);
         try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[1024];
            int count;
            while ((count = in.read(buf)) != -1)
               result += new String(buf, 0, count);
         }//try
      } catch (Exception e) {
         //potential network errors and whatnot
      }
      return result;
   }//downloadText()

   /**
    * Opens a connection with 2-second timeouts only to read the Content-Length header. It returns
    * -1 when the server sends none or when any step fails.
    */
   public static long getUrlContentLength(String url) {
      try {
         URLConnection conn = new URL(url).openConnection();
         conn.setUseCaches(false);
         conn.setReadTimeout(2000);
         conn.setConnectTimeout(2000);
         long result = conn.getContentLength();//content length or -1
         // For HTTP, an error status makes getInputStream throw, so the method returns -1 even
         // though a length was already read.
         conn.getInputStream().close();
         return result;
      } catch (Exception e) {
         //potential network errors and whatnot
         return -1;
      }//try
   }//getUrlContentLength()

   /**
    * Returns false on any error. Both streams are closed even if the transfer throws.
    */
   public final static boolean copyFile(String sourceFile, String destFile) {
      try (FileInputStream in = new FileInputStream(new File(sourceFile));
            FileOutputStream out = new FileOutputStream(new File(destFile))) {
         FileChannel inChannel = in.getChannel();
         FileChannel outChannel = out.getChannel();
         long size = inChannel.size();
         long pos = 0;
         while (pos < size) {
            // transferTo may move fewer bytes than asked, so the loop runs until pos reaches size.
            // A step that moves nothing returns false instead of looping forever.
            long n = inChannel.transferTo(pos, size - pos, outChannel);
            if (n <= 0)
               return false;
            pos += n;
         }//while
         return true;
      } catch (Exception e) {
         return false;
      }//try
   }//copyFile()

   /**
    * Case-insensitive suffix test against a ';'-separated list; for example, ("Song.MOD",
    * ".mod;.xm") is true. Entries are plain suffixes, so "mod" without a dot also matches "xmod".
    * An empty list gives false.
    */
   public static boolean matchesExtension(String path, String extensions) {
      if (extensions.length() > 0) {
         String[] exts = extensions.toLowerCase(Locale.UK).toLowerCase(Locale.UK).split(";");
         for (String ext : exts) {
            if (path.toLowerCase(Locale.UK).endsWith(ext))
               return true;
         }//for
      }//if
      return false;
   }//matchesExtension()

   /**
    * Overwrites path with the text encoded in the platform default charset. Errors are swallowed,
    * so the caller cannot tell whether the write happened.
    */
   public static void writeTextFile(String text, String path) {
      try {
         FileOutputStream stream = new FileOutputStream(path);
         stream.write(text.getBytes());
         stream.close();
      } catch (Exception e) {
         //error writing file
      }//try
      return;
   }//writeTextFile()

   /**
    * A failed delete, including a non-empty directory, is silently ignored.
    */
   public static void deleteFile(String path) {
      File file = new File(path);
      if (file.exists())
         file.delete();
   }//deleteFile(String path)

   /**
    * Returns false on any error, a cut transfer included. No timeouts are set, so a stalled
    * connection can block this call.
    */
   public static boolean downloadFile(String url, String localPath) {
      try {
         URLConnection connection = new URL(url).openConnection();
         connection.setUseCaches(false);
         // Counts the bytes written so they can be compared with the announced length after both
         // streams close.
         long total = 0;
         try (InputStream inputStream = connection.getInputStream();
               FileOutputStream outputStream = new FileOutputStream(new File(localPath))) {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
               outputStream.write(buffer, 0, count);
               total += count;
            }
         }//try
         // a transfer that ends before the length the server announced is cut short
         return connection.getContentLengthLong() < 0 || total == connection.getContentLengthLong();
      } catch (Exception e) {
         //potential network errors and whatnot
         return false;
      }//try
   }//downloadFile()

   /**
    * Takes what follows the last separator; a string with no separator is used whole. When
    * keepExtension is false it then drops everything from the last '.', so ("/a/b.tar.gz", false)
    * gives "b.tar", while a one-character name keeps its dot.
    */
   public static String getBaseName(String s, boolean keepExtension) {
      if (s.length() > 0) {
         String result = (String) s.subSequence(s.lastIndexOf(File.separator) + 1,
               s.length());
         if (!keepExtension && result.length() > 1 && result.contains("."))
            result = (String) result.subSequence(0, result.lastIndexOf('.'));
         return result;
      } else {
         return "";
      }//if
   }//getBaseName()

   /**
    * Opens the archive and passes the stream to unzipStream. A missing or unreadable file gives
    * false, and the stream is closed here, not in unzipStream.
    */
   public static boolean unzipFile(String zipFilePath, String destDirectory) {
      try (FileInputStream inputStream = new FileInputStream(zipFilePath)) {
         return unzipStream(inputStream, destDirectory);
      } catch (IOException e) {
         return false;
      }//try
   }//unzipFile()

   /**
    * Uses integer division and strict '>' thresholds, so exactly 1024 bytes prints "1024 B" and
    * 1536 prints "1 KB".
    */
   public static String formatSize(final long size) {
      if (size > 1099511627776L) {
         return size / 1099511627776L + " TB";
      } else if (size > 1073741824) {
         return size / 1073741824 + " GB";
      } else if (size > 1048576) {
         return size / 1048576 + " MB";
      } else if (size > 1024) {
         return size / 1024 + " KB";
      } else {
         return size + " B";
      }//if
   }//formatSize()

   /**
    * Uses the same thresholds as formatSize, but divides as a double and prints digits decimals in
    * the default locale. For example, (1536, 1) gives "1.5 KB" in an English locale. Plain byte
    * counts always print with no decimals.
    */
   public static String formatSizeWithDecimals(final long size, int digits) {
      double dsize;
      String units;
      if (size > 1099511627776L) {
         dsize = size;
         dsize /= 1099511627776D;
         units = "TB";
      } else if (size > 1073741824) {
         dsize = size;
         dsize /= 1073741824D;
         units = "GB";
      } else if (size > 1048576) {
         dsize = size;
         dsize /= 1048576D;
         units = "MB";
      } else if (size > 1024) {
         dsize = size;
         dsize /= 1024D;
         units = "KB";
      } else {
         dsize = size;
         units = "B";
         digits = 0;
      }//if
      // digits is spliced into the format string, so it must not be negative.
      return String.format(Locale.getDefault(), "%1$." + digits + "f " + units, dsize);
   }//formatSizeWithDecimals()

   /**
    * Returns -1 for a missing file. File.lastModified itself returns 0 when it cannot read the
    * time.
    */
   public static long getLastModified(String path) {
      File f = new File(path);
      if (f.exists()) {
         return f.lastModified();
      } else {
         return -1;
      }//if
   }//getLastModified()

   /**
    * Works depth-first, deleting children before their folder, because File.delete fails on a
    * non-empty directory. listFiles returns null for a plain file, which ends the recursion.
    * Failures are ignored.
    */
   public static void deleteRecursively(File file) {
      File[] contents = file.listFiles();
      if (contents != null) {
         for (File f : contents) {
            deleteRecursively(f);
         }//for
      }//if
      file.delete();
   }//deleteRecursively()

   /**
    * Extracts each entry under destDirectory, creating parent folders as needed. It returns true
    * once the whole archive is read, or false at the first error, leaving the files written so far
    * in place. The caller closes the given stream.
    */
   public static boolean unzipStream(InputStream stream, String destDirectory) {
      ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(stream,
            32768));
      byte[] buffer = new byte[32768];
      try {
         ZipEntry entry;
         while ((entry = zipIn.getNextEntry()) != null) {
            String filePath = destDirectory + File.separator + entry.getName();
            //skip entries that would end up outside destDirectory
            if (!new File(filePath).getCanonicalPath().startsWith(
                  new File(destDirectory).getCanonicalPath() + File.separator))
               continue;
            if (!entry.isDirectory()) {
               // If the parent folder cannot be created, the entry is skipped and extraction goes
               // on, still ending in true.
               if (ensureDirectory(getParentPath(filePath))) {
                  BufferedOutputStream bos = new
                        BufferedOutputStream(new FileOutputStream(filePath),
                        32768);
                  try {
                     int read;
                     // read on a ZipInputStream stops at the end of the current entry, so this
                     // copies exactly one entry.
                     while ((read = zipIn.read(buffer)) > 0)
                        bos.write(buffer, 0, read);
                  } finally {
                     bos.close();
                  }//try
                  zipIn.closeEntry();
               }//if
            } else {
               // Directory entries only create folders; file entries create their own parents
               // above.
               ensureDirectory(filePath);
            }//if
         }//while
         return true;
      } catch (Exception e) {
         return false;
      }//try
   }//unzipStream()
}//class FileUtils

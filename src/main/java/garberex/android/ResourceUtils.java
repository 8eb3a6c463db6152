/*
 * Static helpers that read asset text with a language fallback, read and probe zip archives
 * through zip4j, find storage directories and write ID3v2 tags. The zip methods set the password
 * only when the archive reports encryption. The two entry readers take the first header whose name
 * matches case-insensitively. Failures come back as "", null, false or a negative code rather than
 * as exceptions. findStorageVolumes gathers candidate directories from fixed names, directory
 * listings and mount tables, then keeps one directory per distinct listing.
 */
package garberex.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import app.util.io.FileUtils;

public class ResourceUtils {
    public static boolean assetExists(Context context, String assetname) {
        try {
            // Only the top level of the assets folder is listed, so a name must match exactly and
            // a path into a subfolder is never found.
            return Arrays.asList(context.getResources().getAssets().list("")).contains(assetname);
        } catch (Exception e) {
            return false;
        }
    }

    public static String readAssetText(Context context, String assetname) {
        String content = "";
        try {
            InputStream is = context.getAssets().open(assetname);
            // The buffer is sized by available() and filled by one read; the bytes are decoded in
            // the platform default charset. A missing asset throws, leaving "".
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            content = new String(buffer);
        } catch (Exception e) {
        }
        return content;
    }

    public static String readLocalizedAsset(Context context, String assetname, String language) {
        // With assetname help and language de, tries help-de.txt and then help.txt. A localized
        // file that exists but is empty also falls back, since emptiness is the only test.
        String content = readAssetText(context, assetname + "-" + language + ".txt");
        if (content.isEmpty()) {
            return readAssetText(context, assetname + ".txt");
        }
        return content;
    }

    // 0: archive not encrypted, 1: first file entry readable with the password,
    // -1: ZipException with code 5, -2: any other failure.
    public static int checkZipEntries(String zipname, String password) {
        // Headers are checked in order, and only the first one that is not a directory is read. It
        // is read to the end, so read errors surface here. If every header is a directory, the
        // result is -2.
        try {
            ZipFile zipFile = new ZipFile(zipname);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
                List fileHeaders = zipFile.getFileHeaders();
                int i = 0;
                while (i < fileHeaders.size()) {
                    FileHeader fileHeader = (FileHeader) fileHeaders.get(i);
                    if (!fileHeader.isDirectory()) {
                        InputStream is = zipFile.getInputStream(fileHeader);
                        byte[] buff = new byte[1024];
                        try {
                            while (true) {
                                if (is.read(buff) == -1) {
                                    break;
                                }
                            }
                        } catch (Exception e4) {
                            try {
                                is.close();
                            } catch (Exception e5) {
                            }
                            // The stream is closed before rethrowing, and the outer handlers turn
                            // the exception into -1 or -2.
                            throw e4;
                        }
                        try {
                            is.close();
                            // A failing close still returns 1, since the entry was already read to
                            // its end.
                            return 1;
                        } catch (Exception e) {
                            return 1;
                        }
                    }
                    i++;
                }
                return -2;
            }
            return 0;
        } catch (ZipException e2) {
            if (e2.getCode() == 5) {
                return -1;
            }
            return -2;
        } catch (Exception e3) {
            return -2;
        }
    }

    public static String readZipEntryText(String zipname, String entryname, String password) {
        InputStream is = null;
        String content = "";
        try {
            // setPassword is called only when the archive is encrypted. Otherwise the headers are
            // read without it.
            ZipFile zipFile = new ZipFile(zipname);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            List fileHeaders = zipFile.getFileHeaders();
            int i = 0;
            while (i < fileHeaders.size()) {
                FileHeader fileHeader = (FileHeader) fileHeaders.get(i);
                // Directories and names that differ after lower-casing in Locale.UK are skipped;
                // entryname README.TXT matches readme.txt.
                if (fileHeader.isDirectory() || !fileHeader.getFileName().toLowerCase(Locale.UK).equals(entryname.toLowerCase(Locale.UK))) {
                    i++;
                } else {
                    is = zipFile.getInputStream(fileHeader);
                    // The text comes from one read of at most 32768 bytes, decoded in the platform
                    // charset. An empty entry makes read return -1, the String constructor throws
                    // and the result stays "".
                    byte[] buffer = new byte[32768];
                    content = new String(buffer, 0, is.read(buffer));
                    break;
                }
            }
            // The stream is closed on both the normal and the exception path; if no entry matches,
            // is stays null and the result is "".
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return content;
    }

    public static Bitmap loadZipBitmap(String zipname, String entryname, String password) {
        Bitmap bitmap = null;
        try {
            ZipFile zipFile = new ZipFile(zipname);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            List fileHeaders = zipFile.getFileHeaders();
            for (int i = 0; i < fileHeaders.size(); i++) {
                FileHeader fileHeader = (FileHeader) fileHeaders.get(i);
                // decodeStream returns null for data it cannot decode, so null means the entry was
                // not found, could not be decoded or failed to read.
                if (!fileHeader.isDirectory() && fileHeader.getFileName().toLowerCase(Locale.UK).equals(entryname.toLowerCase(Locale.UK))) {
                    InputStream is = zipFile.getInputStream(fileHeader);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    return bitmap;
                }
            }
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    public static boolean assetMatches(Context context, String assetName, String filePath) {
        try {
            // Returns FileUtils.unzipStream's result for the asset stream and filePath; a missing
            // asset makes open throw, giving false.
            return FileUtils.unzipStream(context.getAssets().open(assetName), filePath);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Entries go to folders or files depending on isDirectory(), and either list may be null to skip that
     * kind. Returns the archive's comment, or "" on any failure.
     */
    public static String listZipEntries(String zipname, String password, ArrayList<String> folders, ArrayList<String> files) {
        try {
            ZipFile zipFile = new ZipFile(zipname);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            List fileHeaders = zipFile.getFileHeaders();
            for (int i = 0; i < fileHeaders.size(); i++) {
                FileHeader fileHeader = (FileHeader) fileHeaders.get(i);
                if (fileHeader.isDirectory()) {
                    if (folders != null) {
                        folders.add(fileHeader.getFileName());
                    }
                } else if (files != null) {
                    files.add(fileHeader.getFileName());
                }
            }
            return zipFile.getComment();
        } catch (Exception e) {
            return "";
        }
    }

    public static void findStorageVolumes(ArrayList<String> dirlist) {
        ArrayList<String> folderlist = new ArrayList();
        ArrayList<Integer> hashlist = new ArrayList();
        // Candidates are gathered in order and may repeat. Since de-duplication keeps the first
        // directory of each listing, "/" and the external storage root win over the aliases added
        // later.
        String rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        folderlist.add("/");
        folderlist.add(rootpath);
        // Each name is tried under both roots; sdcard1 adds /mnt/sdcard1 and /storage/sdcard1.
        // Paths that don't exist are dropped at the end.
        for (String item : Arrays.asList(new String[]{"ext_card", "external_sd", "external_SD", "ext_sd", "external", "extSdCard", "externalSdCard", "external_SdCard", "sdcard0", "sdcard1", "sdcard2"})) {
            folderlist.add("/mnt/" + item);
            folderlist.add("/storage/" + item);
        }
        File[] storageFiles = new File("/storage/").listFiles();
        for (File file : storageFiles != null ? storageFiles : new File[0]) {
            // Skips children whose path is a prefix of the root; with root /storage/emulated/0,
            // /storage/emulated is left out. A null listFiles result counts as empty.
            if (!rootpath.startsWith(file.getAbsolutePath())) {
                folderlist.add(file.getAbsolutePath());
            }
        }
        File[] mntFiles = new File("/mnt/").listFiles();
        for (File file2 : mntFiles != null ? mntFiles : new File[0]) {
            if (!rootpath.startsWith(file2.getAbsolutePath())) {
                folderlist.add(file2.getAbsolutePath());
            }
        }
        folderlist.add(Environment.getExternalStorageDirectory().getPath() + File.separator + "droid4xShare");
        try {
            File file3 = new File("/proc/mounts");
            if (file3.exists()) {
                Scanner usbscanner = new Scanner(file3);
                try {
                    while (usbscanner.hasNext()) {
                        String line = usbscanner.nextLine();
                        // Takes the second space-separated field, the mount point. A line with
                        // fewer fields throws, which ends the scan of this file but keeps the
                        // earlier additions.
                        if (line.startsWith("/dev/block/vold/")) {
                            folderlist.add(line.split(" ")[1]);
                        }
                    }
                } finally {
                    usbscanner.close();
                }
            }
        } catch (Exception e) {
        }
        try {
            File file4 = new File("/system/etc/vold.fstab");
            if (file4.exists()) {
                Scanner scanner = new Scanner(file4);
                try {
                    while (scanner.hasNext()) {
                        String line2 = scanner.nextLine();
                        if (line2.startsWith("dev_mount")) {
                            // Uses the third field, cut before its first colon, so /mnt/x:1
                            // becomes /mnt/x.
                            String s = line2.split(" ")[2];
                            if (s.contains(":")) {
                                s = s.substring(0, s.indexOf(":"));
                            }
                            folderlist.add(s);
                        }
                    }
                } finally {
                    scanner.close();
                }
            }
        } catch (Exception e) {
        }
        // Directories with identical contents (same name hash) are reported only once
        Iterator it = folderlist.iterator();
        while (it.hasNext()) {
            String currentdir = (String) it.next();
            File dirpath = new File(currentdir);
            if (dirpath.exists() && dirpath.isDirectory()) {
                File[] dirlist2 = dirpath.listFiles();
                // The key is the int sum of the children's name hash codes, which wraps on
                // overflow and ignores order; children a and b give 97 + 98 = 195. Empty or
                // unlistable directories sum to 0 and are never reported.
                int hash = 0;
                if (dirlist2 != null) {
                    for (File element : dirlist2) {
                        hash += element.getName().hashCode();
                    }
                }
                if (!(hash == 0 || hashlist.contains(Integer.valueOf(hash)))) {
                    hashlist.add(Integer.valueOf(hash));
                    // Results are appended to the caller's list, which is not cleared first.
                    dirlist.add(currentdir);
                }
            }
        }
        folderlist.clear();
        hashlist.clear();
    }

    public static void writeMp3Tags(String pathName, String title, String artist, String album, String comment) {
        // Only paths that FileUtils.matchesExtension accepts for .mp3 are touched. Parse, save and
        // replace failures all return silently.
        if (FileUtils.matchesExtension(pathName, ".mp3")) {
            File outfile = new File(pathName);
            Mp3File mp3File = null;
            try {
                mp3File = new Mp3File(outfile);
            } catch (Exception e) {
            }
            if (mp3File != null) {
                try {
                    // An existing ID3v2 tag is reused, so only these four fields change; a file
                    // without one gets a new ID3v2.4 tag.
                    ID3v2 tag = mp3File.hasId3v2Tag() ? mp3File.getId3v2Tag() : new ID3v24Tag();
                    tag.setTitle(title);
                    tag.setArtist(artist);
                    tag.setAlbum(album);
                    tag.setComment(comment);
                    mp3File.setId3v2Tag(tag);
                    // mp3agic can't save over the file it reads: the tagged copy beside it
                    // replaces it.
                    File saved = new File(outfile.getPath() + ".tag");
                    mp3File.save(saved.getPath());
                    // If the delete fails, the original file stays and the tagged copy remains as
                    // path.tag.
                    if (!outfile.delete() || !saved.renameTo(outfile))
                        throw new IOException("cannot replace " + outfile);
                } catch (Exception e) {
                }
            }
        }
    }
}

/*
 * Checks zip reading and MP3 tagging in ResourceUtils against files made on the fly. A helper
 * writes a one-entry archive, optionally AES-encrypted, and the first test reads it back with the
 * right password and with a wrong one. The second test tags a minimal MPEG stream and reads the
 * tags back with mp3agic.
 */
package garberex.android;

import static org.junit.Assert.assertEquals;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Streams one entry named 0.Skin from memory, so no source file is needed; with a password the
     * entry is AES-256 encrypted.
     */
    private String zip(String name, String password) throws Exception {
        File file = new File(tmp.getRoot(), name);
        ZipParameters parameters = new ZipParameters();
        parameters.setSourceExternalStream(true);
        parameters.setFileNameInZip("0.Skin");
        if (password != null) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
            parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
            parameters.setPassword(password);
        }
        new ZipFile(file).addStream(new ByteArrayInputStream("15 6 2 1".getBytes("UTF-8")), parameters);
        return file.getPath();
    }

    @Test
    public void readsZipEntriesAndKeepsProtectedPacksClosed() throws Exception {
        String plain = zip("plain.Skinz", null);
        // An unencrypted archive checks as 0.
        assertEquals(0, ResourceUtils.checkZipEntries(plain, ""));
        // The entry is found even though the name asked for differs in case from 0.Skin.
        assertEquals("15 6 2 1", ResourceUtils.readZipEntryText(plain, "0.SKIN", ""));

        String locked = zip("locked.Skinz", "pack key");
        // 1 when the archive is encrypted and the password opens it, -1 when it does not; a wrong
        // password reads back as empty text rather than throwing.
        assertEquals(1, ResourceUtils.checkZipEntries(locked, "pack key"));
        assertEquals("15 6 2 1", ResourceUtils.readZipEntryText(locked, "0.skin", "pack key"));
        assertEquals(-1, ResourceUtils.checkZipEntries(locked, "guess"));
        assertEquals("", ResourceUtils.readZipEntryText(locked, "0.skin", "guess"));
    }

    @Test
    public void writesMp3Tags() throws Exception {
        // ten silent MPEG-1 layer III frames, 128 kbit/s at 44100 Hz (417 bytes each)
        byte[] frames = new byte[417 * 10];
        // Writes only the three header bytes at the start of each 417-byte frame; the rest stays
        // zero.
        for (int i = 0; i < frames.length; i += 417) {
            frames[i] = (byte) 0xFF;
            frames[i + 1] = (byte) 0xFB;
            frames[i + 2] = (byte) 0x90;
        }
        File mp3 = tmp.newFile("Take 1.mp3");
        Files.write(mp3.toPath(), frames);

        ResourceUtils.writeMp3Tags(mp3.getPath(), "Take 1", "Me", "Demos", "made here");

        // The tags are read back with mp3agic rather than ResourceUtils, so the file must still
        // parse as an MP3 after writing.
        ID3v2 tag = new Mp3File(mp3).getId3v2Tag();
        assertEquals("Take 1", tag.getTitle());
        assertEquals("Me", tag.getArtist());
        assertEquals("Demos", tag.getAlbum());
        assertEquals("made here", tag.getComment());
    }
}

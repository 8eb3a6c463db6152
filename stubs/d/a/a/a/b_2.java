// Stands in for the zip library that ResourceUtils calls under obfuscated names (its zip file):
// a thin replacement handing on to zip4j 1.3.3's ZipFile. A password is only ever the caller's.
package d.a.a.a;

import d.a.a.d.f_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class b_2 {
    private final ZipFile zipFile;

    public b_2(String zipname) throws ZipException {
        zipFile = new ZipFile(zipname);
    }

    /** Whether any entry is encrypted. */
    public boolean c() throws ZipException {
        return zipFile.isEncrypted();
    }

    /** Sets the password the entries are read with. */
    public void b(String password) throws ZipException {
        zipFile.setPassword(password);
    }

    /** The entries' headers, in archive order. */
    public List<f_2> b() throws ZipException {
        List<f_2> headers = new ArrayList<f_2>();
        for (Object header : zipFile.getFileHeaders())
            headers.add(new f_2((FileHeader) header));
        return headers;
    }

    /** The entry's decompressed (and decrypted) content. */
    public InputStream a(f_2 header) throws ZipException {
        return zipFile.getInputStream(header.header);
    }

    /** The archive's comment. */
    public String a() throws ZipException {
        return zipFile.getComment();
    }
}

// Stands in for the zip library's entry header that ResourceUtils calls under obfuscated names:
// a thin replacement handing on to zip4j 1.3.3's FileHeader.
package d.a.a.d;

import net.lingala.zip4j.model.FileHeader;

public class f_2 {
    public final FileHeader header;

    public f_2(FileHeader header) {
        this.header = header;
    }

    /** Whether the entry is a folder. */
    public boolean o() {
        return header.isDirectory();
    }

    /** The entry's path in the archive. */
    public String j() {
        return header.getFileName();
    }
}

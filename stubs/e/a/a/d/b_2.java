// Stands in for the MP3-tag library's reader and writer that ResourceUtils calls under obfuscated
// names: a thin replacement handing on to mp3agic (Mp3File, save).
package e.a.a.d;

import com.mpatric.mp3agic.Mp3File;

import e.a.a.c.a_2;
import e.a.a.c.e_2;

import java.io.File;
import java.io.IOException;

public class b_2 {
    /** Reads the MP3 file's frames and tags. */
    public e_2 a(File file) throws Exception {
        return new e_2(new Mp3File(file));
    }

    /**
     * Writes the file again with the tag. mp3agic cannot save over the file it reads, so the
     * result goes to a file beside it that then replaces it.
     */
    public void a(File file, e_2 mp3File, a_2 tag) throws Exception {
        mp3File.mp3File.setId3v2Tag(tag.tag);
        File saved = new File(file.getPath() + ".tag");
        mp3File.mp3File.save(saved.getPath());
        if (!file.delete() || !saved.renameTo(file))
            throw new IOException("cannot replace " + file);
    }
}

// Stands in for the MP3-tag library's MP3 file that ResourceUtils calls under obfuscated names:
// a thin replacement handing on to mp3agic's Mp3File.
package e.a.a.c;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

public class e_2 {
    public final Mp3File mp3File;

    public e_2(Mp3File mp3File) {
        this.mp3File = mp3File;
    }

    /** The file's ID3v2 tag, or a new empty one when it has none. */
    public a_2 a() {
        return new a_2(mp3File.hasId3v2Tag() ? mp3File.getId3v2Tag() : new ID3v24Tag());
    }
}

// Stands in for the MP3-tag library's tag that ResourceUtils calls under obfuscated names:
// a thin replacement handing on to mp3agic's ID3v2 tag.
package e.a.a.c;

import com.mpatric.mp3agic.ID3v2;

public class a_2 {
    public final ID3v2 tag;

    public a_2(ID3v2 tag) {
        this.tag = tag;
    }

    public void l(String title) {
        tag.setTitle(title);
    }

    public void b(String artist) {
        tag.setArtist(artist);
    }

    public void o(String album) {
        tag.setAlbum(album);
    }

    public void m(String comment) {
        tag.setComment(comment);
    }
}

/*
 * A fixed public list of eleven keywords, in which "wav" appears at two positions.
 */
package f.a;

public class KeywordTable {
    public final static String[] keywords=new String[] {
        "Set", "Music", "mp3", "wav", "System",
        "Style", "Section", "Instrument", "wav", "Track",
        "Chord"
    };
}

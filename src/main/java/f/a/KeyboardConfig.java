/*
 * Reads a line-based keyboard configuration file into a keyboard name, key count, offset and
 * shift, a skin name and a list of command bindings, then answers binding lookups. load skips
 * blank and '/'-prefixed lines and dispatches on each line's first field; command keywords are
 * matched against commandNames, whose index selects the numeric code in commandCodes. findEntry
 * then scans bindings in file order and treats -1 arguments as wildcards.
 */
package f.a;

import app.util.io.FileUtils;
import app.util.io.SystemUtils;

import java.util.ArrayList;
import java.util.Locale;

public class KeyboardConfig {

    /**
     * One binding: the code comes from commandCodes, and the value and arguments are parsed ints;
     * an argument of -1 matches anything in findEntry.
     */
    public static class KeyEntry {
        public int code=0;
        public int value=0;
        public String keyName="";
        public int firstArg=-1, secondArg=-1, thirdArg=-1;
    }

    public String keyboardName="Default 61 Key";
    /**
     * These values are kept when the file is missing or has no key line; load passes the same
     * numbers as fallbacks to parseIntOr.
     */
    public int keyCount=61, keyOffset=36, keyShift=17;
    public String skinName="";

    /**
     * Matched case-insensitively; index k pairs with commandCodes[k], 46 entries each, so both
     * arrays must change together, e.g. Tempo at index 23 maps to 171.
     */
    static final String[] commandNames=new String[] {
        "DragShake", "DNC", "TAB", "METRONOME", "SPLITMIX", "StyleSTARTSTOP", "StyleButtons", "PadButtons",
        "AUTOFILL", "FADEINOUT", "CHORDMEMORY", "CHORDSCAN", "SYNCHROSTARTSTOP", "TAPTEMPORESET",
        "DRUMCHORD", "CHORMUTE", "DRUMMUTE", "SoundLoop", "SoundLoopSTOP", "STYLETOKEYBOARDSET",
        "Style", "MiniKeyboard", "FX", "Tempo", "TEMPOLOCK", "Octave", "Transpose",
        "Instrument", "System", "KeyboardSet", "Track", "SliderMODE", "SliderButtons",
        "SliderAUDIO", "SliderDRUMPAD1", "SliderPERCPAD2", "SliderBASSPAD3", "SliderACC1PAD4",
        "SliderACC2LOWER", "SliderACC3UPPER3", "SliderACC4UPPER2", "SliderACC5UPPER1",
        "SliderMASTER", "SliderBALANCE", "SliderMIC", "SliderCHORDDRUMBALANCE"
    };
    static final int[] commandCodes=new int[] {
        100, 10, 20, 43, 51, 70, 78, 79, 75, 160, 161, 71, 162, 163, 164, 165, 166, 130, 131, 139,
        135, 136, 150, 171, 174, 172, 173, 901, 902, 903, 904, 180, 190, 181, 182, 183, 184,
        185, 186, 187, 188, 189, 191, 192, 193, 194
    };

    ArrayList<KeyEntry> entries=new ArrayList<KeyEntry>();

    public void load(String keyconfigTextName) {
        // A missing or non-regular file changes nothing; a readable one first drops all earlier
        // bindings.
        if (FileUtils.isRegularFile(keyconfigTextName)) {
            entries.clear();

            String[] lines=FileUtils.readTextFile(keyconfigTextName).split("\\r?\\n");
            for (int i=0; i<lines.length; i++) {
                String line=lines[i].trim();
                // Any line starting with '/' is skipped, not only one starting with '//'.
                if (line.isEmpty() || line.charAt(0)=='/')
                    continue;

                // Colon, equals and comma all split fields: 'Tempo=1,knob,7' yields code 171,
                // value 1, keyName knob, firstArg 7, and the other arguments stay -1.
                String[] values=line.split(":|=|,");
                // A fixed locale keeps lower-casing independent of the device locale.
                String keyword=values[0].trim().toLowerCase(Locale.UK);
                if (keyword.equals("name")) {
                    if (values.length>1)
                        keyboardName=values[1].trim();
                }
                else if (keyword.equals("key")) {
                    if (values.length>1)
                        keyCount=SystemUtils.parseIntOr(values[1].trim(), 61);
                    if (values.length>2)
                        keyOffset=SystemUtils.parseIntOr(values[2].trim(), 36);
                    if (values.length>3)
                        keyShift=SystemUtils.parseIntOr(values[3].trim(), 17);
                }
                else if (keyword.equals("skin")) {
                    if (values.length>1)
                        skinName=values[1].trim();
                }
                else {
                    // A keyword that matches no command name is dropped silently; a match adds
                    // exactly one binding.
                    for (int k=0; k<commandNames.length; k++) {
                        if (keyword.equals(commandNames[k].toLowerCase(Locale.UK))) {
                            KeyEntry e=new KeyEntry();
                            e.code=commandCodes[k];
                            if (values.length>1)
                                e.value=SystemUtils.parseIntOr(values[1].trim(), 0);
                            if (values.length>2)
                                e.keyName=values[2].trim().toLowerCase(Locale.UK);
                            if (values.length>3)
                                e.firstArg=SystemUtils.parseIntOr(values[3].trim(), -1);
                            if (values.length>4)
                                e.secondArg=SystemUtils.parseIntOr(values[4].trim(), -1);
                            if (values.length>5)
                                e.thirdArg=SystemUtils.parseIntOr(values[5].trim(), -1);
                            entries.add(e);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * keyName is lower-cased to match the stored names, so a null keyName throws; the method
     * returns the first binding in file order whose name matches and whose three arguments each
     * equal the query or are -1, and null if none does.
     */
    public KeyEntry findEntry(String keyName, int firstArg, int secondArg, int thirdArg) {
        for (KeyEntry item : entries) {
            if (item.keyName.equals(keyName.toLowerCase(Locale.UK))) {
                if (item.firstArg==firstArg || item.firstArg==-1) {
                    if (item.secondArg==-1 || item.secondArg==secondArg) {
                        if (item.thirdArg==-1 || item.thirdArg==thirdArg) {
                            return item;
                        }
                    }
                }
            }
        }
        return null;
    }
}

package garberex.music;

/**
 * The names of the instrument families, by the family number an instrument keeps (Music.getStyleLevel):
 * 0 is a plain melodic instrument and 1 a drum kit, then the General MIDI families.
 */
public class InstrumentFamilies {
    public static final String[] names = { "Melodic", "Drum", "Chromatic Percussion", "Organ", "Guitar", "Bass", "Strings",
            "Ensemble", "Brass", "Reed", "Pipe", "Synth Lead", "Synth Pad", "Synth Effects", "Ethnic", "Sound Effects" };
}

/*
 * Models an instrument of up to four effect modes and up to sixteen sounds, each sound holding
 * samples indexed by key 0 to 127. writeTo and readFrom mirror each other after the base header:
 * 112 reserved bytes, scalar settings, the active modes, sound 0's header fields, the sound count,
 * then each sound's samples. Sound 0 is always written and read, even when activeSounds is 0.
 * loadSample and setShape act on sound 0, and matches compares sound 0's samples and the name.
 */
package garberex.music;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import lombok.SneakyThrows;

import java.io.IOException;

class Instrument2 extends MusicItem
{
	static int modeCount = 4;
	static int soundCount = 16;
	int volume;
	int pan;
	byte shape;
	byte decay;
	byte release;
	byte activeModes;
	EffectBank[] modes;
	byte activeSounds;
	InstrumentBank[] sounds;
	byte reserved;
	
    /**
     * Fills all four mode slots and all sixteen sound slots with fresh objects; slot 0 is named
     * Default mode or Primary, later slots are numbered, e.g. Mode 2.
     */
    public Instrument2(AudioController audio, Music music, int kind)
    {
        super(audio, music, kind);

        activeModes = 0;
        modes = new EffectBank[modeCount];
        activeSounds = 0;
        sounds = new InstrumentBank[soundCount];
        reserved = 0;

        for (int i = 0; i < modes.length; i++)
        {
            modes[i] = new EffectBank();
            modes[i].title = i == 0 ? "Default mode" : "Mode " + i;
        }
        for (int i = 0; i < sounds.length; i++)
        {
            sounds[i] = new InstrumentBank();
            sounds[i].name = i == 0 ? "Primary" : "Sound " + i;
        }
    }

    /**
     * The base constructor calls this with lite true before modes and sounds are assigned, so the
     * lite path only sets scalar fields and zeroes the counts; the full path also releases each
     * active mode and clears the active sounds.
     */
    @Override
    public void reset(boolean lite)
    {
        name = "";
        volume = 100;
        pan = 0;
        shape = 0;
        decay = 0;
        release = 0;
        if (!lite)
            for (int i = 0; i < activeModes; i++)
                modes[i].release();
        activeModes = 0;
        // Sound 0 is cleared even when activeSounds is 0, matching how writeTo and readFrom always
        // handle it.
        if (!lite)
            for (int i = 0; i < Math.max(activeSounds, 1); i++)
                if (sounds[i] != null) sounds[i].clearAll();
        activeSounds = 0;
    }

    @Override
    @SneakyThrows
    public void writeTo(LittleEndianOutputStream o)
    {
        super.writeTo(o);
        // reserved space
        for (int i = 0; i < 112; i++) o.writeByte(0);
        o.writeIntLE(volume);
        o.writeIntLE(pan);
        o.writeByte(shape);
        o.writeByte(decay);
        o.writeByte(release);
        o.writeByte(activeModes);

        if (activeModes > 0) for (int i = 0; i < activeModes; i++)
        {
            // Mode 0's title is not stored; it keeps Default mode from the constructor.
            if (i != 0) o.writeString(modes[i].title);

            o.writeIntLE(modes[i].mode);
            o.writeIntLE(modes[i].selected);

            o.write(modes[i].channelMap);

            modes[i].output.writeState(o);
            for (int j = 0; j < modes[i].effects.length; j++)
                modes[i].effects[j].writeTo(o);

            // reserved values
            o.writeIntLE(0);
            o.writeIntLE(0);
            o.writeIntLE(0);
            o.writeIntLE(0);
        }

        // Sound 0's polyphony, size and enabled flag come before the sound count and are skipped
        // inside the loop; readFrom holds them in locals until it reaches sound 0.
        o.writeByte(sounds[0].maxPolyphony);
        o.writeByte(sounds[0].size);
        o.writeBoolean(sounds[0].enabled);
        
        o.writeByte(activeSounds);

        // Runs at least once, so with activeSounds 0, sound 0's samples are still written.
        for (int i = 0; i < Math.max(activeSounds, 1); i++)
        {
            if (i != 0)
            {
                o.writeString(sounds[i].name);
                o.writeByte(sounds[i].maxPolyphony);
                o.writeByte(sounds[i].size);
                o.writeBoolean(sounds[i].enabled);
            }

            // The count is a byte, so a full set of 128 samples wraps to -128; readFrom turns any
            // negative count back into 128.
            byte count = 0;
            for (int k = 0; k < 128; k++)
                if (sounds[i].hasSample(k)) count++;

            o.writeByte(count);

            for (int j = 0; j < 128; j++)
                if (sounds[i].hasSample(j))
                {
                    o.writeByte(j);
                    sounds[i].samples[j].writeTo(o, music);
                }
        }
    }
    
    @Override
    @SneakyThrows
    public void readFrom( LittleEndianInputStream i, boolean lite )
    {
        super.readFrom(i, lite);
        // reserved space
        for (int k = 0; k < 28; k++) i.readInt();
        volume = i.readIntLE();
        pan = i.readIntLE();
        shape = i.readByte();
        decay = i.readByte();
        release = i.readByte();
        byte modeTotal = i.readByte();
        // A count above the four mode slots aborts the read with an IOException, which loadFile
        // and loadStream report as a message.
        if (modeTotal > modes.length)
            throw new IOException("Invalid mode count: " + modeTotal);
        activeModes = modeTotal;

        if (activeModes > 0) for (int k = 0; k < activeModes; k++)
        {
            if (k != 0) modes[k].title = i.readString();
            
            modes[k].mode = i.readIntLE();
            modes[k].selected = i.readIntLE();
            
            i.read( modes[k].channelMap );
            // files older than 1.2.7 store 0 where -1 is expected now
            if (version.compareToIgnoreCase("1.2.7") < 0)
                for (int x = 1; x < modes[k].channelMap.length; x++)
                    if (modes[k].channelMap[x] == 0) modes[k].channelMap[x] = -1;
            
            modes[k].output.readState(i);
            for (int j = 0; j < modes[k].effects.length; j++)
                modes[k].effects[j].readFrom(i);

            // reserved values
            i.readIntLE();
            i.readIntLE();
            i.readIntLE();
            i.readIntLE();
        }

        // Applied to sound 0 in the loop below.
        byte maxPolyphony = i.readByte();
        byte size = i.readByte();
        boolean enabled = i.readBoolean();

        byte soundTotal = i.readByte();
        if (soundTotal > sounds.length)
            throw new IOException("Invalid sound count: " + soundTotal);
        activeSounds = soundTotal;

        for (int k = 0; k < Math.max(activeSounds, 1); k++)
        {
            if (k != 0)
            {
                sounds[k].name = i.readString();
                sounds[k].maxPolyphony = i.readByte();
                sounds[k].size = i.readByte();
                sounds[k].enabled = i.readBoolean();
            }
            else
            {
                sounds[k].maxPolyphony = maxPolyphony;
                sounds[k].size = size;
                sounds[k].enabled = enabled;
            }

            int samples = i.readByte();
            // Any negative count means 128, undoing the byte wrap in writeTo.
            if (samples < 0) samples = 128;

            for (int z = 0; z < samples; z++)
            {
                byte j = i.readByte();
                // Negative keys fall back to slot 0.
                if (j < 0) j = 0;
                
                // Empty slots get a new Instrument before its data is read; existing ones are read
                // into in place.
                if (sounds[k].samples[j] == null)
            		sounds[k].samples[j] = new Instrument();
                
                sounds[k].samples[j].readFrom( i, version, false, music );
            }
        }
    }

    /**
     * Loads a file into sound 0 at the given key. On success the item takes the sample's name plus
     * (Audio), default volume and pan and the given shape, and every other key of sound 0 is
     * cleared, so only this sample remains. On failure it shows an unsupported-type message and
     * returns false.
     */
    public boolean loadSample(byte defaultShape, int midiIndex, String path, byte format) throws IOException
    {
    	if (sounds[0].samples[midiIndex] == null)
    		sounds[0].samples[midiIndex] = new Instrument();
    	
        boolean isLoaded = sounds[0].samples[midiIndex].loadFile(path, format, audio);

        if (isLoaded)
        {
            name = sounds[0].samples[midiIndex].name + " (Audio)";
            volume = 100;
            pan = 0;
            shape = defaultShape;
            for (int j = 0; j < 128; j++)
                if (j != midiIndex) sounds[0].clearSample(j);
        }
        else
        	showMessage( "Sorry", "This file type is not supported." );

        return isLoaded;
    }

    /**
     * Equal when sound 0 has samples at the same keys, each pair has equal data.position, and the
     * names match; other sounds and scalar settings are not compared.
     */
    public boolean matches(Instrument2 ins)
    {
        for (int i = 0; i < 128; i++)
        {
            if (sounds[0].samples[i] != null && ins.sounds[0].samples[i] == null) return false;
            else if (sounds[0].samples[i] == null && ins.sounds[0].samples[i] != null) return false;
            else if (sounds[0].samples[i] != null && ins.sounds[0].samples[i] != null)
            	if (sounds[0].samples[i].data.position != ins.sounds[0].samples[i].data.position) return false;
        }
        return name.equals( ins.name );
    }

    public void setShape(byte value)
    {
        shape = value;
        // Maps shape to a size value: 0 gives 0, 1 gives 2, 2 gives 1, anything else 0.
        int polyMode = value == 0 ? 0 : value == 1 ? 2 : value == 2 ? 1 : 0;
        sounds[0].size = (byte) polyMode;
        // Sound 0 is set above even when no sounds are active; this loop covers the active ones.
        for (int i = 0; i < activeSounds; i++)
            sounds[i].size = (byte) polyMode;
    }

    @Override
    public String getTypeName()
    {
        // Forms the file header Music Studio Instrument, used by saveFile and loadFile.
        return "Instrument";
    }
}

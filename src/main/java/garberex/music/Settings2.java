/*
 * Holds one set of style settings: indexes, volume, variation, mode, transpose, chord type and
 * map, a three-byte code, an effect chain and eight modulator settings. writeTo and readFrom use
 * the same field order, and readFrom takes the file version to decide whether a chord map is
 * present.
 */
package garberex.music;

import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import lombok.SneakyThrows;
import garberex.audio.EffectChain;

class Settings2
{
	int styleIndex;
	int settingIndex;
	short volume;
	short variation;
	short mode;
	byte transpose;
	byte chordType;
	boolean active = false;
	
	byte[] code = new byte[3];
    short[] chordMap = new short[12];
    ModulatorSettings[] params = new ModulatorSettings[8];
    
    EffectChain chain = new EffectChain();
    
    public Settings2()
    {
    	// Each modulator is built with its own index, 0 to 7.
    	for (int i = 0; i < params.length; i++)
    		params[i] = new ModulatorSettings( i );
    }
    
    @SneakyThrows
    public void writeTo( LittleEndianOutputStream o )
    {
        o.writeBoolean(active);
        o.write( code );
        o.writeIntLE( styleIndex );
        o.writeIntLE( settingIndex );
        o.writeShortLE(volume);
        o.writeShortLE(variation);
        o.writeShortLE(mode);
        o.writeByte(transpose);
        o.writeByte(chordType);
        
        // The chord map is written only for non-zero chord types, so readFrom must see the same
        // chordType before deciding to read it.
        if (chordType != 0)
        	for (int i = 0; i < chordMap.length; i++)
        		o.writeShortLE(chordMap[i]);

        chain.writeState(o);

        for (int i = 0; i < params.length; i++)
        	params[i].writeTo(o);
    }

    @SneakyThrows
    public void readFrom( LittleEndianInputStream i, String version )
    {
        active = i.readBoolean();
        i.read( code );
        styleIndex = i.readIntLE();
        settingIndex = i.readIntLE();
        volume = i.readShortLE();
        variation = i.readShortLE();
        mode = i.readShortLE();
        transpose = i.readByte();
        // Read before the map because it decides whether the map follows; when no map is read,
        // chordMap keeps its existing values, all zero on a fresh object.
        chordType = i.readByte();
        
        // the chordMap is only stored from version 1.2.5 on
        if (version.compareToIgnoreCase("1.2.5") >= 0 && chordType != 0)
        	for (int x = 0; x < chordMap.length; x++)
        		chordMap[x] = i.readShortLE();

        chain.readState(i);

        for (int j = 0; j < params.length; j++)
        	params[j].readFrom( i );
    }
}

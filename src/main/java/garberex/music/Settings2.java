package garberex.music;

import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import lombok.SneakyThrows;
import garberex.audio.EffectChain;

class Settings2
{
	int low;
	int high;
	short attack;
	short decay;
	short sustain;
	byte waveform;
	byte mode;
	boolean enabled = false;
	
	byte[] code = new byte[3];
    short[] table = new short[12];
    ModulatorSettings[] channels = new ModulatorSettings[8];
    
    EffectChain filter = new EffectChain();
    
    public Settings2()
    {
    	for (int i = 0; i < channels.length; i++)
    		channels[i] = new ModulatorSettings( i );
    }
    
    @SneakyThrows
    public void writeTo( LittleEndianOutputStream o )
    {
        o.writeBoolean(enabled);
        o.write( code );
        o.writeIntLE( low );
        o.writeIntLE( high );
        o.writeShortLE(attack);
        o.writeShortLE(decay);
        o.writeShortLE(sustain);
        o.writeByte(waveform);
        o.writeByte(mode);
        
        if (mode != 0)
        	for (int i = 0; i < table.length; i++)
        		o.writeShortLE(table[i]);

        filter.writeState(o);

        for (int i = 0; i < channels.length; i++)
        	channels[i].copyFrom(o);
    }

    @SneakyThrows
    public void readFrom( LittleEndianInputStream i, String version )
    {
        enabled = i.readBoolean();
        i.read( code );
        low = i.readIntLE();
        high = i.readIntLE();
        attack = i.readShortLE();
        decay = i.readShortLE();
        sustain = i.readShortLE();
        waveform = i.readByte();
        mode = i.readByte();
        
        // the table is only stored from version 1.2.5 on
        if (version.compareToIgnoreCase("1.2.5") >= 0 && mode != 0)
        	for (int x = 0; x < table.length; x++)
        		table[x] = i.readShortLE();

        filter.readState(i);

        for (int j = 0; j < channels.length; j++)
        	channels[j].readFrom( i );
    }
}

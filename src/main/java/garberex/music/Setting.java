/*
 * Setting is a MusicItem that holds a flag byte, a tempo, a 28-byte padding block and a 24-value
 * curve, and it reports its type name as "System". writeTo and readFrom handle these fields after
 * the base fields, in the same order, so the two methods must change together. reset clears the
 * name and zeroes the curve.
 */
package garberex.music;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import lombok.SneakyThrows;

class Setting extends MusicItem
{
    byte flag;
    int tempo;
    byte[] padding = new byte[28];
    Curve curve = new Curve();

    public Setting(AudioController audio, Music music, int kind)
    {
        super(audio, music, kind);
    }

    @Override
    public void reset(boolean lite)
    {
        name = "";
        // called from the base constructor before the curve is initialised
        if (curve != null)
            for (int i = 0; i < 24; i++)
                curve.values[i] = 0.0;
    }

    @Override
    @SneakyThrows
    public void writeTo(LittleEndianOutputStream o)
    {
        super.writeTo(o);
        o.writeByte(flag);
        o.writeIntLE(tempo);
        // The padding goes out whole, so each record keeps a fixed length and readFrom reads it
        // back at the same offsets.
        o.write( padding, 0, padding.length );
        for (int i = 0; i < 24; i++)
            o.writeDoubleLE(curve.values[i]);
    }

    @Override
    @SneakyThrows
    public void readFrom(LittleEndianInputStream i, boolean lite)
    {
        super.readFrom(i, lite);
        flag = i.readByte();
        tempo = i.readIntLE();
        i.read( padding, 0, padding.length );        
        for (int j = 0; j < 24; j++)
            curve.values[j] = i.readDoubleLE();
    }

    @Override
    public String getTypeName()
    {
        return "System";
    }
}

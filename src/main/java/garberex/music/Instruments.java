/*
 * Holds the group's Instrument2 items, with typed access and a create that appends to the list.
 */
package garberex.music;

import app.util.io.AudioController;

class Instruments extends ItemGroup
{
    public Instruments(AudioController audio, Music music)
    {
        // The ItemGroup constructor creates the Master as item 0, which the next line gives shape
        // 1.
        super(audio, music);
        get(0).shape = 1;
    }

    public Instrument2 get(int i)
    {
    	return (Instrument2)super.getItem(i);
    }

    @Override
    public Instrument2 create(int kind)
    {
    	Instrument2 ins = new Instrument2(audio, music, kind);
        items.add(ins);
        return ins;
    }

    public void set(int i, Instrument2 ins)
    {
        items.set(i, ins);
    }

    @Override
    public String getTypeName()
    {
        return "Instruments";
    }
}

package garberex.music;

import app.util.io.AudioController;

class Instruments extends ItemGroup
{
    public Instruments(AudioController host, Music music)
    {
        super(host, music);
        getInstrument(0).shape = 1;
    }

    public Instrument2 getInstrument(int i)
    {
    	return (Instrument2)super.getItem(i);
    }

    @Override
    public Instrument2 create(int kind)
    {
    	Instrument2 ins = new Instrument2(host, music, kind);
        items.add(ins);
        return ins;
    }

    public void setInstrument(int i, Instrument2 ins)
    {
        items.set(i, ins);
    }

    @Override
    public String getTypeName()
    {
        return "Instruments";
    }
}

package garberex.music;

import app.util.io.AudioController;

class Systems extends ItemGroup
{
    public Systems(AudioController host, Music music)
    {
        super(host, music);
    }

    public System getSystem(int i)
    {
        return (System)super.getItem(i);
    }

    @Override
    public System create(int kind)
    {
        System sys = new System(host, music, kind);
        items.add(sys);
        return sys;
    }

    public void setSystem(int i, System sys)
    {
        items.set(i, sys);
    }

    @Override
    public String getTypeName()
    {
        return "Systems";
    }
}

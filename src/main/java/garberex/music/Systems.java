/*
 * Groups Setting items in the shared ItemGroup list, with typed get, create and set.
 */
package garberex.music;

import app.util.io.AudioController;

class Systems extends ItemGroup
{
    public Systems(AudioController audio, Music music)
    {
        super(audio, music);
    }

    public Setting get(int i)
    {
        // Indexes past the end return the Master setting, item 0.
        return (Setting)super.getItem(i);
    }

    @Override
    public Setting create(int kind)
    {
        Setting sys = new Setting(audio, music, kind);
        items.add(sys);
        return sys;
    }

    public void set(int i, Setting sys)
    {
        items.set(i, sys);
    }

    @Override
    public String getTypeName()
    {
        return "Systems";
    }
}

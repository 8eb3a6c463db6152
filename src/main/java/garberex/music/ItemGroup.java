/*
 * Keeps an ordered list of MusicItems behind a group item that starts with one Master entry.
 * Saving writes the group header, the item count and then each item in order. Loading creates one
 * item per stored record through the subclass's create.
 */
package garberex.music;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;

import java.util.ArrayList;

abstract class ItemGroup extends MusicItem
{
    ArrayList<MusicItem> items = new ArrayList<MusicItem>();

    public ItemGroup(AudioController audio, Music music)
    {
        super(audio, music, -1);
        // The items list is already initialised here, so create can append the Master as element
        // 0.
        MusicItem domain = create(0);
        domain.name = "Master";
    }

    @Override
    public void reset(boolean lite)
    {
        // called from the base constructor before the list is initialised
        if (items != null)
        {
            for (MusicItem item : items)
                item.reset(lite);
            items.clear();
        }
    }

    public int countByKind(int kind)
    {
        if (kind == -1)
        {
            return items.size();
        }
        else
        {
            int i = 0;
            for (MusicItem item : items)
                if (item.kind == kind) i++;
            return i;
        }
    }

    public boolean removeAt(int index)
    {
    	// Fully resets the item before dropping it; returns false for an index past the end.
    	if (items.size() > 0 && index < items.size())
        {
    		items.get(index).reset(false);
    		items.remove(index);
            return true;
        }
    	else
    		return false;
    }

    public MusicItem getItem(int i)
    {
        // Out-of-range indexes return the Master; getItem(5) on three items gives item 0.
        if (i >= items.size()) return items.get(0);
        else return items.get(i);
    }

    abstract public MusicItem create(int kind);

    @Override
    public void writeTo(LittleEndianOutputStream o)
    {
        super.writeTo(o);
        o.writeIntLE(items.size());
        for (MusicItem item : items)
            item.writeTo(o);
    }

    @Override
    public void readFrom(LittleEndianInputStream i, boolean lite)
    {
        super.readFrom(i, lite);
        SystemUtils.forceGc();
        int itemCount = i.readIntLE();
        // With lite false, super.readFrom resets the group, which clears the list including
        // Master, so only stored items remain. Each item is created with kind -1 and takes its
        // kind from the stream.
        for (int j = 0; j < itemCount; j++) create(-1).readFrom(i, false);
    }
}

/*
 * Wraps an ArrayList of SongEntry items with positional access, insertion and removal, plus a
 * lookup by title.
 */
package com.garberex.android.musicstudio9;

import java.util.ArrayList;

class ItemList
{
	ArrayList<SongEntry> items;
	final MainActivity activity;

	
	ItemList(MainActivity activity)
	{
		this.activity=activity;
		items = new ArrayList<SongEntry>();
	}

	public SongEntry getItem(int position)
	{
		// Positions out of range throw IndexOutOfBoundsException from the list.
		return items.get(position);
	}

	public int size()
	{
		return items.size();
	}

	public void clear()
	{
		items.clear();
	}

	public void removeItem(int position)
	{
		items.remove(position);
	}

	public void addItem(SongEntry e)
	{
		items.add(e);
	}

	public void insertItem(int position,SongEntry e)
	{
		items.add(position,e);
	}

	/**
	 * Returns the index of the first exact, case-sensitive title match, or -1 when none; an entry
	 * with a null title throws.
	 */
	public int indexOfName(String name)
	{
		int i;
		for ( i = 0; i < items.size(); i++ )
			if (items.get(i).title.equals(name))
				return i;
		return -1;
	}
	
	
}

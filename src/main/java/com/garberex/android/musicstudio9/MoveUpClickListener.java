/*
 * Click handler for a page list row. With up set, it swaps the current song with the nearest
 * earlier entry of type 0 whose altIndex test passes, then rebuilds the adapter's paged
 * shortcutIds and styleIds lists. Otherwise it selects the style at position. The rebuild matches
 * the one in MoveDownClickListener, with one header per 8 songs.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

 class MoveUpClickListener implements View.OnClickListener
 {
	final PageListAdapter owner;
	final boolean up;
	final int position;
	MoveUpClickListener(PageListAdapter owner, boolean up, int position)
	{
		this.owner = owner;
		this.up = up;
		this.position = position;
	}
	public void onClick(View v)
	{
	    if (up)
	    {
	        int index = owner.activity.music.getSongPlayIndex(owner.activity.currentSong);
	        if (index > 0)
	        {
	            // The scan stops above 0, so entry 0 is never a swap target. When index is 1 the
	            // loop does not run and nothing moves.
	            for (int i = index - 1; i > 0; i--)
	            {
		            if (owner.activity.music.getSong(i).type == 0)
		            {
				        // Same test as when moving down: the entry has no altIndex, or the entry
				        // its altIndex points to has a negative altIndex.
				        if ((owner.activity.music.getSong(i).altIndex == -1)||(owner.activity.music.getSongByIndex(owner.activity.music.getSong(i).altIndex).altIndex < 0))
				        {
				        	owner.activity.music.swapSongs(index, i);
					        owner.shortcutIds.clear();
					        owner.styleIds.clear();
					        for (int j = 1; j < owner.activity.music.getSongCount(); j++)
					        {
					    	    if (owner.shortcutIds.size() % 9 == 0)
					    	    {
					    	    	owner.shortcutIds.add(" PAGE " + (owner.shortcutIds.size() / 9 + 1));
					    	    	owner.styleIds.add(0);
					    	    }
					            if (owner.activity.music.getSong(j).type == 0)
					            {
					            	owner.shortcutIds.add(owner.activity.music.getSong(j).name);
					            	owner.styleIds.add(j);
					            }
					        }
					        if (((String) owner.shortcutIds.get(owner.shortcutIds.size() - 1)).startsWith(" PAGE "))
					        	owner.shortcutIds.remove(owner.shortcutIds.size() - 1);
					        owner.notifyDataSetChanged();
					        break;
				        }
		            }
	            }
	        }
	    }
	    else
	        owner.activity.selectStyle(position);
	}
 }

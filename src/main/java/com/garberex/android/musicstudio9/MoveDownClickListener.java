/*
 * Click handler for a page list row, with three behaviours chosen by the down flag and by
 * position. With down set, it swaps the current song with the nearest later entry of type 0 whose
 * altIndex test passes, then rebuilds the adapter's paged lists. Otherwise, if position is the
 * first patch, it asks the user to confirm removal with code 5. For any other position it pins
 * that style, pausing and resuming playback around the change, and rebuilds the lists the same
 * way. shortcutIds and styleIds stay parallel, holding labels and song indexes, with index 0
 * marking a page header.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

 class MoveDownClickListener implements View.OnClickListener
 {
	final PageListAdapter owner;
	final boolean down;
	final int position;
	MoveDownClickListener(PageListAdapter owner, boolean down, int position)
	{
		this.owner = owner;
		this.down = down;
		this.position = position;
	}
	public void onClick(View v)
	{
	    if (down)
	    {
	        int index = owner.activity.music.getSongPlayIndex(owner.activity.currentSong);
	        // Item 0 is never moved. A -1 from getSongPlayIndex (no such song) is also rejected here.
	        if (index > 0)
	        {
	            for (int i = index + 1; i < owner.activity.music.getSongCount(); i++)
	            {
		            if (owner.activity.music.getSong(i).type == 0)
		            {
				        // An entry qualifies only if it has no container (a style) or its container
				        // has none.
				        if ((owner.activity.music.getSong(i).altIndex == -1)||(owner.activity.music.getSongByIndex(owner.activity.music.getSong(i).altIndex).altIndex < 0))
				        {
					        // After swapSongs the lists are rebuilt from scratch so that each
					        // row's stored song index matches the new order.
					        owner.activity.music.swapSongs(index, i);
					        owner.shortcutIds.clear();
					        owner.styleIds.clear();
					        // The scan starts at 1, so song 0 never appears as a row.
					        for (int j = 1; j < owner.activity.music.getSongCount(); j++)
					        {
					    	    // The header check runs before the type check, so a header can
					    	    // be added with no visible item after it. The check below removes
					    	    // such a trailing header.
					    	    if (owner.shortcutIds.size() % 9 == 0)
					    	    {
					    	        // A header is inserted whenever the list length is a multiple
					    	        // of 9, so each page holds one header and 8 songs. Sizes 0, 9
					    	        // and 18 give PAGE 1, PAGE 2 and PAGE 3 (for example, 9 / 9 +
					    	        // 1 = 2).
					    	        owner.shortcutIds.add(" PAGE " + (owner.shortcutIds.size() / 9 + 1));
					    	        // styleIds gets 0 for each header so that it stays the same
					    	        // length as shortcutIds.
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
					        // The break stops after the first qualifying entry, so one click swaps
					        // with only the nearest later match.
					        break;
				        }
		            }
	            }
	        }
	    }
	    else if (owner.activity.music.getFirstPatch() == position)
	    	owner.activity.showConfirmDialog(owner.activity.getString(R.string.pattern_remove), owner.activity.confirmListener, owner.activity.music.getSongName(position), 5, position, 0xffff5252);
	    else
	    {
	        // playing is read before and again after pinStyle, so the restart depends on the
	        // flag's value once pinStyle has run.
	        if (owner.activity.playing)
	            owner.activity.music.stopPlayback();
	        owner.activity.pinStyle(position);
	        if (owner.activity.playing)
	            owner.activity.music.startPlayback();
	        owner.shortcutIds.clear();
	        owner.styleIds.clear();
	        // This is the same paged rebuild as in the swap branch: one header per 8 songs, with a
	        // trailing header dropped.
	        for (int i = 1; i < owner.activity.music.getSongCount(); i++)
	        {
	    	    if (owner.shortcutIds.size() % 9 == 0)
	    	    {
	    	        owner.shortcutIds.add(" PAGE " + (owner.shortcutIds.size() / 9 + 1));
	    	        owner.styleIds.add(0);
	    	    }
	            if (owner.activity.music.getSong(i).type == 0)
	            {
	    	        owner.shortcutIds.add(owner.activity.music.getSong(i).name);
	    	        owner.styleIds.add(i);
	            }
	        }
	        if (((String) owner.shortcutIds.get(owner.shortcutIds.size() - 1)).startsWith(" PAGE "))
		        owner.shortcutIds.remove(owner.shortcutIds.size() - 1);
	        owner.notifyDataSetChanged();
	    }
	}
 }

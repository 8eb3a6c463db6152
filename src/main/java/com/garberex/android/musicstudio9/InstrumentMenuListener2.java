/*
 * Acts on the menu from InstrumentClickListener, taking the style id from Music.styleIds at the
 * holder's position. Item 0 plays the style, 1 auto plays it for registered users, and 2 opens a
 * remove file dialog for the current song's part.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.music.Music;

class InstrumentMenuListener2 implements DialogInterface.OnClickListener {
	  final InstrumentClickListener holder;

		
  		InstrumentMenuListener2(InstrumentClickListener hldr)
    	{
    		holder= hldr;
    	}
    	
    		  @Override
			  public void onClick(DialogInterface dialog, int i) {
				switch (i) {
				  case 0:
				  // Without the access nothing is played, and this handler shows no message.
				  if (holder.adapter.activity.checkAccess(MainActivity.REQUIRED_ACCESS))
					holder.adapter.activity.playSong(Music.styleIds[holder.position], false); 
				  
				  
				  break;
				  case 1:
				  // Auto play needs the feature to be allowed and also the full version. Otherwise the
				  // upgrade dialog appears.
				  if (holder.adapter.activity.checkAccess(MainActivity.REQUIRED_ACCESS))
					if (holder.adapter.activity.isRegistered())
						holder.adapter.activity.playSong(Music.styleIds[holder.position], true);
					else holder.adapter.activity.showUpgradeDialog();
				  break;
				  case 2:
				  // findSong is checked again here; the file dialog gets mode 6, the part's index
				  // and a name of song name, dash, row name, e.g. Demo-Rock for song Demo and row
				  // Rock. Unregistered users see the upgrade dialog.
				  if (holder.adapter.activity.music.findSong(holder.adapter.activity.currentSong,Music.styleIds[holder.position]) != null)
				  if (holder.adapter.activity.isRegistered())
				   holder.adapter.activity.showFileDialog(holder.adapter.activity.getString(R.string.pop_remove)
					,holder.adapter.activity.styleFolder,
					  holder.adapter.activity.music.getSongName(holder.adapter.activity.currentSong)+"-"+holder.nameView.getText().toString()
						,6,holder.adapter.activity.music.findSong(holder.adapter.activity.currentSong,Music.styleIds[holder.position]).index,0xffff5252);
				  else
				   holder.adapter.activity.showUpgradeDialog();
				  break;
					}
			  }
    	}
